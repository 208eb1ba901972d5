/* Stand-in for AndEngine (not served by any registry here): only what Cars Clock calls, no rendering. */
package org.andengine.engine;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.sensor.orientation.IOrientationListener;
import org.andengine.input.sensor.orientation.OrientationData;

/** Runs the game: each update goes to the update handlers, the camera, the scene and the camera's HUD. */
public class Engine implements SensorEventListener {
	private final SmoothCamera mCamera;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final OrientationData mOrientationData = new OrientationData();
	private IOrientationListener mOrientationListener;
	private Scene mScene;

	public Engine(final EngineOptions pEngineOptions) {
		this.mCamera = pEngineOptions.getCamera();
	}

	public SmoothCamera getCamera() {
		return this.mCamera;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	/**
	 * This stub takes the elapsed time as float seconds, whereas AndEngine's Engine.onUpdate takes
	 * the elapsed nanoseconds as a long.
	 */
	public void onUpdate(final float pSecondsElapsed) {
		for(int i = 0; i < this.mUpdateHandlers.size(); i++) {
			this.mUpdateHandlers.get(i).onUpdate(pSecondsElapsed);
		}
		this.mCamera.onUpdate(pSecondsElapsed);
		if(this.mScene != null) {
			this.mScene.onUpdate(pSecondsElapsed);
		}
		if(this.mCamera.getHUD() != null) {
			this.mCamera.getHUD().onUpdate(pSecondsElapsed);
		}
	}

	/** Reports the device's orientation to the listener; false where the device lacks the sensors. */
	public boolean enableOrientationSensor(final Context pContext, final IOrientationListener pOrientationListener) {
		final SensorManager sensorManager = (SensorManager) pContext.getSystemService(Context.SENSOR_SERVICE);
		final Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		final Sensor magneticField = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		if(accelerometer == null || magneticField == null) {
			return false;
		}
		this.mOrientationListener = pOrientationListener;
		sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
		sensorManager.registerListener(this, magneticField, SensorManager.SENSOR_DELAY_GAME);
		return true;
	}

	@Override
	public void onSensorChanged(final SensorEvent pEvent) {
		if(this.mOrientationData.setValues(pEvent.sensor.getType(), pEvent.values)) {
			this.mOrientationListener.onOrientationChanged(this.mOrientationData);
		}
	}

	@Override
	public void onAccuracyChanged(final Sensor pSensor, final int pAccuracy) {
		this.mOrientationListener.onOrientationAccuracyChanged(this.mOrientationData);
	}
}
