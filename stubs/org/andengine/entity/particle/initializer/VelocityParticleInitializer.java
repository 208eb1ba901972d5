/* Stand-in for AndEngine (not served by any registry here): only what Cars Clock calls, no rendering. */
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

/** Gives each particle the same velocity, in units per second. */
public class VelocityParticleInitializer<T extends Entity> implements IParticleInitializer<T> {
	private final float mVelocityX;
	private final float mVelocityY;

	public VelocityParticleInitializer(final float pVelocityX, final float pVelocityY) {
		this.mVelocityX = pVelocityX;
		this.mVelocityY = pVelocityY;
	}

	@Override
	public void onInitializeParticle(final Particle<T> pParticle) {
		pParticle.setVelocity(this.mVelocityX, this.mVelocityY);
	}
}
