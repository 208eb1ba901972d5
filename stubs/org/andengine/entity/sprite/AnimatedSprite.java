/* Stand-in for AndEngine (not served by any registry here): only what Cars Clock calls, no rendering. */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Shows one tile of a tiled region; animate() steps the tile over time. */
public class AnimatedSprite extends Sprite {
	private final int mTileCount;
	private int mCurrentTileIndex;
	private long mFrameDuration;
	private float mFrameMilliseconds;

	public AnimatedSprite(final float pX, final float pY, final float pWidth, final float pHeight, final TiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
		this.mTileCount = pTiledTextureRegion.getTileCount();
	}

	/** Shows the next tile every pFrameDurationEach milliseconds, wrapping after the last. */
	public void animate(final long pFrameDurationEach) {
		this.mFrameDuration = pFrameDurationEach;
		this.mFrameMilliseconds = 0;
	}

	public void stopAnimation(final int pTileIndex) {
		this.mFrameDuration = 0;
		this.mCurrentTileIndex = pTileIndex;
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if(this.mFrameDuration > 0) {
			this.mFrameMilliseconds += pSecondsElapsed * 1000;
			final int frames = (int) (this.mFrameMilliseconds / this.mFrameDuration);
			this.mFrameMilliseconds -= frames * this.mFrameDuration;
			this.mCurrentTileIndex = (this.mCurrentTileIndex + frames) % this.mTileCount;
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
}
