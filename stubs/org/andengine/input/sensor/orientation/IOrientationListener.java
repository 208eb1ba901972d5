/* Stand-in for AndEngine (not served by any registry here): only what Cars Clock calls, no rendering. */
package org.andengine.input.sensor.orientation;

public interface IOrientationListener {
	public void onOrientationChanged(final OrientationData pOrientationData);

	public void onOrientationAccuracyChanged(final OrientationData pOrientationData);
}
