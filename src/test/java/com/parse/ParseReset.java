package com.parse;

/**
 * Parse can be set up once per JVM, and Robolectric creates the application for every test: this
 * reaches the SDK's own package-private reset so that the next test can set it up again.
 */
public class ParseReset {
	public static void destroy() {
		Parse.eventuallyQueue = null;
		ParseCorePlugins.getInstance().reset();
		ParsePlugins.reset();
	}
}
