package com.punchbox;

/**
 * Stand-in for the PunchBox ad SDK's log switch.
 */
public final class PBLog {

	static boolean logging;

	public static void enableLogging(boolean enable) {
		logging = enable;
	}
}
