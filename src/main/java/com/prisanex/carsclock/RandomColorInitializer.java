/*
 * Gives each new particle a random colour with one channel fixed at full strength, chosen by the
 * mode passed to the constructor.
 */
package com.prisanex.carsclock;

import java.util.Random;

import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.sprite.UncoloredSprite;

public class RandomColorInitializer implements IParticleInitializer<UncoloredSprite>{

	   /**
	    * nextFloat yields values from 0 up to but not including 1 for the two free channels.
	    */
	   private Random random = new Random();
	   int mode;
	   public RandomColorInitializer(int mode){
		   this.mode=mode;
	   }

	    @Override
	    public void onInitializeParticle(Particle<UncoloredSprite> pParticle) {
	        // Mode 0 fixes red and any other mode fixes green at full strength, 1.
	        if(mode==0)
	        	pParticle.getEntity().setColor(1f,random.nextFloat(),random.nextFloat());
	        else
	        	pParticle.getEntity().setColor(random.nextFloat(),1f,random.nextFloat());
	    }

	}
