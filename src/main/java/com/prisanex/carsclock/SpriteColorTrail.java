/*
 * Moves a sprite down the Y axis toward 0 from a start above it, at a random 2 to 4 units per
 * frame. Once Y reaches 0 it fades by 0.01 per frame. When alpha would drop below 0, it respawns
 * the sprite at a random X above the screen with full alpha and a new speed.
 */
package com.prisanex.carsclock;

import java.util.Random;

import org.andengine.engine.LimitedFPSEngine;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteColorTrail extends Sprite {
        private float mScale=0.1f;
        private float mAlpha=1.0f;

        private float mSpeed;

		private float Y=0.0f;

		Random mRandom=new Random();
		
        public SpriteColorTrail(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion,
        		VertexBufferObjectManager pVertexBufferObjectManager, LimitedFPSEngine mEngine, int screenWidth) {
                super(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager);
                mScale=0.1f;
                eng=mEngine;
                screenW=screenWidth;
                // nextInt(3) gives 0 to 2, so the speed is 2, 3 or 4 per frame regardless of
                // elapsed time.
                mSpeed=mRandom.nextInt(3)+2.0f;
                setAlpha(mAlpha);
                // The start is pY minus the height minus a random 0 to height/2-1. With pY 0 and
                // height 100, Y lands between -100 and -149. The height must be at least 2,
                // because nextInt rejects a bound of 0.
                Y=pY-pHeight-mRandom.nextInt((int)pHeight/2);
        		setY(Y);
}
        
		LimitedFPSEngine eng;
		int screenW;
        
        @Override
        protected void onManagedUpdate(float pSecondsElapsed) {
        		
        		Y+=mSpeed;

                // Clamped so the sprite stops exactly at 0 and the fade check below sees it.
                if(Y>=0){
                   Y=0;
                }
                setY(Y);
                // once at the top, fade out and then respawn above the screen
                if(Y>=0){
                	mAlpha-=0.01f;
                	// Starting from 1.0, the fade lasts about 100 frames before the respawn branch
                	// runs.
                	if(mAlpha>=0){
                		
                	setAlpha(mAlpha);
                	}
                	else{
                		Y=-getHeight()-mRandom.nextInt((int)getHeight()/2);
                		// screenW must be positive for nextInt; the new X is anywhere from 0 to
                		// screenW-1.
                		setX(mRandom.nextInt(screenW));
                		setY(Y);
                		mAlpha=1.0f;
                		 setAlpha(mAlpha);
                		 mSpeed=2.0f+mRandom.nextInt(3);
                	}
                }

                super.onManagedUpdate(pSecondsElapsed);
        }

        private float getRadomLittleScale() {
                float randomScale=0.01f;
                return (mScale+randomScale);
        }
}
