/*
 * Runs a batched particle system of small sprites that spawn across the whole camera rectangle and
 * can be pushed aside by touches. The constructor sets each particle's lifetime, starting
 * velocity, random acceleration and a size scaled to the shorter screen side. It also adds a
 * modifier that, on every update, adds a particle's scatter speed to its position and decays that
 * speed. touch gives each live particle under the touch point a scatter speed that points away
 * from the touch. onManagedUpdate checks one random live particle every few seconds and expires it
 * if it has left the screen.
 */
package com.prisanex.carsclock;

import java.util.Random;

import org.andengine.engine.LimitedFPSEngine;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

public class ParticleFireflies extends BatchedSpriteParticleSystem  {
	/**
	 * Scratch values for touch, overwritten for each particle it tests.
	 */
	float particleX;
	float particleY;

	int mR;
	float screenWidth,screenHeight,_skyWidth;

	
	final float INC=0.02f;
	final float MAX_ALPHA=0.6f;
	
	

	/**
	 * Bounds and gain for the push that touch gives. POWER_KOEF turns pixel distance into speed
	 * per update, and the attenuation is taken off that speed on each update.
	 */
	private final float MAX_SCATTER_SPEED=3.0f;
	private final float MIN_SCATTER_SPEED=-3.0f;
	private final float POWER_KOEF=0.1f;
	private final float SCATER_SPEED_ATENUATION=0.04f;
	
	VertexBufferObjectManager vertexBuffer;
	Scene scn;


	LimitedFPSEngine eng;
	Random mRandom=new Random();

	public ParticleFireflies(int quantity, float pCameraMinX, float pCameraMaxX, float pCameraMaxY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pBufferObjectManager, Scene mScene, LimitedFPSEngine mEngine, float skyWidth) {
		// Emitter is centred at half the camera size and covers its full width and height; quantity/6
		// serves as both min and max rate and as the particle cap, so quantity below 6 gives zero
		// particles.
		super(new RectangleParticleEmitter(pCameraMaxX / 2, pCameraMaxY/2, pCameraMaxX - pCameraMinX, pCameraMaxY), quantity/6, quantity/6, quantity/6, pTextureRegion, pBufferObjectManager);
		screenWidth=pCameraMaxX - pCameraMinX;
		screenHeight=pCameraMaxY;
		
		_skyWidth  = skyWidth;
		
		
		float minSize=screenWidth;
		if(screenHeight<minSize)minSize=screenHeight;
		// The scale follows the shorter screen side, so 720x1280 gives 0.72 and particle scales of
		// 0.72 to 1.08.
		float scale=minSize/1000.0f;
		
		
		eng=mEngine;
		vertexBuffer=pBufferObjectManager;
		scn=mScene;
		

		// The first off-screen check comes 3.5 to 5 seconds after creation.
		TIMER_RESET=MathUtils.random(3.5f, 5f);
		
		
		if(screenWidth >= 750) speedFactor = SPEED_FACTOR_XHDPI;
		else speedFactor = SPEED_FACTOR_HDPI;
		
	

		// Each particle lives 10 to 60 seconds and starts with velocity (0, -10). Its acceleration
		// is random, -7..7 on x and 30..70 on y.
		addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(10, 60));
		addParticleInitializer(new VelocityParticleInitializer<UncoloredSprite>(-0, -10));
		addParticleInitializer(new AccelerationParticleInitializer<UncoloredSprite>(-7, 7,30,70));
		

	

		
		addParticleInitializer(new ScaleParticleInitializer<UncoloredSprite>(1.0f*scale,1.5f*scale));

		addParticleModifier(new IParticleModifier<UncoloredSprite>(){
			@Override
			public void onInitializeParticle(Particle<UncoloredSprite> pParticle) {
				pParticle.valueb1=true;
				pParticle.valuef1=0.0f;
			}

			@Override
			public void onUpdateParticle(final Particle<UncoloredSprite> pParticle) {
				
				final UncoloredSprite entity = pParticle.getEntity();
				float x=entity.getX();
				float y=entity.getY();


				// scatter speed decays towards zero each update
				if(pParticle.scater_speed_x!=0){
					x+=pParticle.scater_speed_x;
					if(pParticle.scater_speed_x>0){
						pParticle.scater_speed_x-=SCATER_SPEED_ATENUATION;
					}
					if(pParticle.scater_speed_x<0){
						pParticle.scater_speed_x+=SCATER_SPEED_ATENUATION;
					}
					

					// The speed is snapped to 0 once its size falls below one attenuation step, so
					// it cannot flip sign around zero; a push of 3.0 dies out after about 75
					// updates.
					if(pParticle.scater_speed_x<SCATER_SPEED_ATENUATION&&pParticle.scater_speed_x>-SCATER_SPEED_ATENUATION)
						pParticle.scater_speed_x=0;
				}
				if(pParticle.scater_speed_y!=0){
					y+=pParticle.scater_speed_y;
					if(pParticle.scater_speed_y>0){
						pParticle.scater_speed_y-=SCATER_SPEED_ATENUATION;
					}
					if(pParticle.scater_speed_y<0){
						pParticle.scater_speed_y+=SCATER_SPEED_ATENUATION;
					}
					
					if(pParticle.scater_speed_y<SCATER_SPEED_ATENUATION&&pParticle.scater_speed_y>-SCATER_SPEED_ATENUATION)
						pParticle.scater_speed_y=0;
				}

				// When both scatter speeds are 0 this writes back the unchanged position.
				entity.setPosition(x,y);

			}});
	
		
		
	}
	private final static int SPEED_FACTOR_HDPI=2;
	private final static int SPEED_FACTOR_XHDPI=4;
	private float Timer=0f;
	private int speedFactor;
	private float TIMER_RESET;

	/**
	 * Once Timer passes TIMER_RESET, it picks a random live index. A particle on or beyond any
	 * screen edge (x or y at most 0, x at least screenWidth, y at least screenHeight) is expired;
	 * otherwise a fresh interval of 3.5 to 5 s is drawn. With no live particles the timer just
	 * restarts. The base update runs on every frame after this check.
	 */
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		Timer+= pSecondsElapsed;
		if(Timer>=TIMER_RESET){
			Timer=0.0f;
			int pos=-1;
			Particle<UncoloredSprite> mPartToReset;
			Particle<UncoloredSprite>[] particles=mParticles;
		if(mParticlesAlive>0){
			// nextInt gives 0 to mParticlesAlive-1, the same index range that touch scans.
			pos=mRandom.nextInt(mParticlesAlive);
			if(pos>=0){
				mPartToReset=particles[pos];
				if(mPartToReset.getEntity().getX()<=0||mPartToReset.getEntity().getX()>=screenWidth||mPartToReset.getEntity().getY()<=0||mPartToReset.getEntity().getY()>=screenHeight){
					mPartToReset.setExpired(true);
				}
				else{
					TIMER_RESET=MathUtils.random(3.5f, 5f);
				}	
			}
		}
	}

		super.onManagedUpdate(pSecondsElapsed);
	}


	
	
	/**
	 * Hit-tests the point against each live sprite's box, edges included. On a hit, each axis
	 * speed is 0.1 times the distance from the touch to the sprite centre, clamped to ±3. Example:
	 * a sprite at x 100 with width 40, touched at x 110, has centre 120, so (120-110)*0.1 gives +1
	 * per update along x before decay.
	 */
	public void touch(float x, float y){
	
		boolean onRange;
		Particle<UncoloredSprite>[] particles=mParticles;
	
	for(int i = mParticlesAlive - 1; i >= 0; i--) {
		particleX=particles[i].getEntity().getX();
		particleY=particles[i].getEntity().getY();
		onRange=x>=particleX&&x<=(particleX+particles[i].getEntity().getWidth())&&y>=particleY&&y<=(particles[i].getEntity().getHeight()+particleY);
		if(onRange){
			particles[i].scater_speed_x=Math.max(MIN_SCATTER_SPEED,Math.min(MAX_SCATTER_SPEED,(particleX+particles[i].getEntity().getWidth()/2-x)*POWER_KOEF));
			particles[i].scater_speed_y=Math.max(MIN_SCATTER_SPEED,Math.min(MAX_SCATTER_SPEED,(particleY+particles[i].getEntity().getHeight()/2-y)*POWER_KOEF));
		}	}
}

}
