/* Stand-in for AndEngine (not served by any registry here): only what Cars Clock calls, no rendering. */
package org.andengine.input.sensor.orientation;

import android.hardware.Sensor;
import android.hardware.SensorManager;

/** The device's orientation, worked out from the latest accelerometer and magnetic field readings. */
public class OrientationData {
	private final float[] mAccelerationValues = new float[3];
	private final float[] mMagneticFieldValues = new float[3];
	private final float[] mRotationMatrix = new float[9];
	private final float[] mValues = new float[3];
	private boolean mAccelerationKnown;
	private boolean mMagneticFieldKnown;
	private float mYaw;

	/** Stores a reading; returns true when both sensors have reported and the yaw is new. */
	public boolean setValues(final int pSensorType, final float[] pValues) {
		if(pSensorType == Sensor.TYPE_ACCELEROMETER) {
			System.arraycopy(pValues, 0, this.mAccelerationValues, 0, 3);
			this.mAccelerationKnown = true;
		} else {
			System.arraycopy(pValues, 0, this.mMagneticFieldValues, 0, 3);
			this.mMagneticFieldKnown = true;
		}
		if(!this.mAccelerationKnown || !this.mMagneticFieldKnown || !SensorManager.getRotationMatrix(this.mRotationMatrix, null, this.mAccelerationValues, this.mMagneticFieldValues)) {
			return false;
		}
		SensorManager.getOrientation(this.mRotationMatrix, this.mValues);
		this.mYaw = (float) Math.toDegrees(this.mValues[0]);
		return true;
	}

	/** Degrees from magnetic north, -180 to 180. */
	public float getYaw() {
		return this.mYaw;
	}
}
