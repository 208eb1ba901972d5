/* Stand-in for AndEngine (not served by any registry here): only what Cars Clock calls, no rendering. */
package org.andengine.entity.particle;

import org.andengine.entity.Entity;

/** One particle: its entity moved by velocity and acceleration until its lifetime ends. */
public class Particle<T extends Entity> {
	private final T mEntity;
	private float mVelocityX;
	private float mVelocityY;
	private float mAccelerationX;
	private float mAccelerationY;
	private float mLifeTime;
	private float mExpireTime = -1;
	private boolean mExpired;

	/** This engine's extras: a push that the app's modifiers add to the position, and free per-particle values. */
	public float scater_speed_x;
	public float scater_speed_y;
	public boolean valueb1;
	public float valuef1;

	public Particle(final T pEntity) {
		this.mEntity = pEntity;
	}

	public T getEntity() {
		return this.mEntity;
	}

	public void setVelocity(final float pVelocityX, final float pVelocityY) {
		this.mVelocityX = pVelocityX;
		this.mVelocityY = pVelocityY;
	}

	public void setAcceleration(final float pAccelerationX, final float pAccelerationY) {
		this.mAccelerationX = pAccelerationX;
		this.mAccelerationY = pAccelerationY;
	}

	/** Seconds after its spawn at which the particle expires; negative never. */
	public void setExpireTime(final float pExpireTime) {
		this.mExpireTime = pExpireTime;
	}

	public boolean isExpired() {
		return this.mExpired;
	}

	public void setExpired(final boolean pExpired) {
		this.mExpired = pExpired;
	}

	void onUpdate(final float pSecondsElapsed) {
		this.mLifeTime += pSecondsElapsed;
		if(this.mExpireTime >= 0 && this.mLifeTime >= this.mExpireTime) {
			this.mExpired = true;
			return;
		}
		this.mVelocityX += this.mAccelerationX * pSecondsElapsed;
		this.mVelocityY += this.mAccelerationY * pSecondsElapsed;
		this.mEntity.setPosition(this.mEntity.getX() + this.mVelocityX * pSecondsElapsed, this.mEntity.getY() + this.mVelocityY * pSecondsElapsed);
	}
}
