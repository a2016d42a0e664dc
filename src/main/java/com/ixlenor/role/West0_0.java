/*
 * AI returns at once for every roleType, leaving theRole unchanged.
 */
package com.ixlenor.role;

import com.ixlenor.object.BaseRole;

public class West0_0 {

	public West0_0(){
		
	}

	public void AI(BaseRole theRole) {
		switch (theRole.roleType) {
		default:
			return;
		}
	}
}
