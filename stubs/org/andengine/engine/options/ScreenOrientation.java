/* Stand-in for AndEngine (not served by any registry here): only what Cars Clock calls, no rendering. */
package org.andengine.engine.options;

public enum ScreenOrientation {
	/**
	 * AndEngine's enum also has landscape and sensor orientations.
	 */
	PORTRAIT_FIXED
}
