/* Stand-in for AndEngine (not served by any registry here): only what Cars Clock calls, no rendering. */
package org.andengine.entity.particle;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

/**
 * Spawns sprite particles at random points of its emitter, at a rate between the two rates per
 * second and up to its maximum, and moves and expires them. mParticles holds the alive ones first.
 */
public class BatchedSpriteParticleSystem extends Entity {
	private final RectangleParticleEmitter mParticleEmitter;
	private final float mRateMinimum;
	private final float mRateMaximum;
	private final ITextureRegion mTextureRegion;
	private final VertexBufferObjectManager mVertexBufferObjectManager;
	private final ArrayList<IParticleInitializer<UncoloredSprite>> mParticleInitializers = new ArrayList<IParticleInitializer<UncoloredSprite>>();
	private final ArrayList<IParticleModifier<UncoloredSprite>> mParticleModifiers = new ArrayList<IParticleModifier<UncoloredSprite>>();
	private final float[] mPosition = new float[2];
	private float mParticlesDueToSpawn;

	protected final Particle<UncoloredSprite>[] mParticles;
	protected int mParticlesAlive;

	@SuppressWarnings("unchecked")
	public BatchedSpriteParticleSystem(final RectangleParticleEmitter pParticleEmitter, final float pRateMinimum, final float pRateMaximum, final int pParticlesMaximum, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this.mParticleEmitter = pParticleEmitter;
		this.mRateMinimum = pRateMinimum;
		this.mRateMaximum = pRateMaximum;
		this.mParticles = new Particle[pParticlesMaximum];
		this.mTextureRegion = pTextureRegion;
		this.mVertexBufferObjectManager = pVertexBufferObjectManager;
	}

	public void addParticleInitializer(final IParticleInitializer<UncoloredSprite> pParticleInitializer) {
		this.mParticleInitializers.add(pParticleInitializer);
	}

	public void addParticleModifier(final IParticleModifier<UncoloredSprite> pParticleModifier) {
		this.mParticleModifiers.add(pParticleModifier);
	}

	public int getParticlesAlive() {
		return this.mParticlesAlive;
	}

	public Particle<UncoloredSprite> getParticle(final int pIndex) {
		return this.mParticles[pIndex];
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for(int i = this.mParticlesAlive - 1; i >= 0; i--) {
			final Particle<UncoloredSprite> particle = this.mParticles[i];
			if(!particle.isExpired()) {
				particle.onUpdate(pSecondsElapsed);
				for(final IParticleModifier<UncoloredSprite> modifier : this.mParticleModifiers) {
					modifier.onUpdateParticle(particle);
				}
			}
			if(particle.isExpired()) {
				this.mParticlesAlive--;
				this.mParticles[i] = this.mParticles[this.mParticlesAlive];
				// Nulls the freed slot, whereas AndEngine swaps the expired particle into it so
				// that a later spawn can reuse it.
				this.mParticles[this.mParticlesAlive] = null;
			}
		}

		this.mParticlesDueToSpawn += MathUtils.random(this.mRateMinimum, this.mRateMaximum) * pSecondsElapsed;
		final int due = (int) this.mParticlesDueToSpawn;
		this.mParticlesDueToSpawn -= due;
		for(int i = Math.min(due, this.mParticles.length - this.mParticlesAlive); i > 0; i--) {
			this.spawnParticle();
		}
		super.onManagedUpdate(pSecondsElapsed);
	}

	private void spawnParticle() {
		this.mParticleEmitter.getPositionOffset(this.mPosition);
		final float x = this.mPosition[0] - this.mTextureRegion.getWidth() / 2;
		final float y = this.mPosition[1] - this.mTextureRegion.getHeight() / 2;
		// A new particle and sprite are made for each spawn; AndEngine instead reuses the expired
		// particle left in that slot, resetting it and moving its entity.
		final Particle<UncoloredSprite> particle = new Particle<UncoloredSprite>(new UncoloredSprite(x, y, this.mTextureRegion, this.mVertexBufferObjectManager));
		for(final IParticleInitializer<UncoloredSprite> initializer : this.mParticleInitializers) {
			initializer.onInitializeParticle(particle);
		}
		for(final IParticleModifier<UncoloredSprite> modifier : this.mParticleModifiers) {
			modifier.onInitializeParticle(particle);
		}
		this.mParticles[this.mParticlesAlive++] = particle;
	}
}
