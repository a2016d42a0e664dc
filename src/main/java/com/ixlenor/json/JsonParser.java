/*
 * Declares an empty class with no fields or methods.
 */
package com.ixlenor.json;

public class JsonParser {
}
