/* Stand-in for AndEngine (not served by any registry here): only what Cars Clock calls, no rendering. */
package org.andengine.entity.particle.emitter;

import org.andengine.util.math.MathUtils;

/** Emits at random points of a rectangle given by its centre and size. */
public class RectangleParticleEmitter {
	private final float mCenterX;
	private final float mCenterY;
	private final float mWidth;
	private final float mHeight;

	public RectangleParticleEmitter(final float pCenterX, final float pCenterY, final float pWidth, final float pHeight) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public void getPositionOffset(final float[] pOffset) {
		pOffset[0] = this.mCenterX + MathUtils.random(-this.mWidth / 2, this.mWidth / 2);
		pOffset[1] = this.mCenterY + MathUtils.random(-this.mHeight / 2, this.mHeight / 2);
	}
}
