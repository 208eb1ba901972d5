package com.prisanex.carsclock;

import java.util.Calendar;

import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * One digit of the clock. Type 2 shows the hour on a 12-hour dial, 3 the minute, 4 the second:
 * slot 0 the tens digit and slot 1 the units digit, as tiles 0 to 9. Type 5 is the AM/PM marker,
 * tile 0 AM and tile 1 PM.
 */
public class BatteryAnimation extends AnimatedSprite {
	private final BatteryInformation mInfo;
	private final int mSlot;
	private final int mType;

	public BatteryAnimation(float pX, float pY, float pWidth, float pHeight, TiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, BatteryInformation info, int slot, HUD hud, LimitedFPSEngine mEngine, int type) {
		// Both slots of a group get the same position; a digit fills the middle half of its square
		// tile, so slot 1 stands half a tile to the right of slot 0.
		super(pX + slot * pWidth / 2, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
		mInfo = info;
		mSlot = slot;
		mType = type;
	}

	/** The tile that shows the current time. */
	int getTile() {
		Calendar now = mInfo.getTime();
		int value;
		// Calendar.HOUR gives 0 at twelve o'clock, so 0 shows as 12: at 00:05 slot 0 shows 1 and
		// slot 1 shows 2.
		if(mType == 2) value = now.get(Calendar.HOUR) == 0 ? 12 : now.get(Calendar.HOUR);
		else if(mType == 3) value = now.get(Calendar.MINUTE);
		else if(mType == 4) value = now.get(Calendar.SECOND);
		else return now.get(Calendar.AM_PM);
		// Slot 0 takes the tens and slot 1 the units: 47 minutes gives tile 4 and tile 7. Type 5
		// returns before this, so both its slots show the AM/PM tile.
		return mSlot == 0 ? value / 10 : value % 10;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// The current value is shown on every frame, and the animation that createClock() starts is
		// stopped so the digit does not cycle through its tiles.
		stopAnimation(getTile());
		super.onManagedUpdate(pSecondsElapsed);
	}
}
