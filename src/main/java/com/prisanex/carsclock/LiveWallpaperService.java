/*
 * Runs an AndEngine live wallpaper that shows one of 45 background images full screen, six firefly
 * particle layers and, optionally, a clock overlay built from clock.png, glass.png and tiled digit
 * sprites held on the camera HUD. The engine calls onCreateEngineOptions, then onCreateResources,
 * then onCreateScene, and each step relies on fields the previous one set, such as the screen
 * size, the loaded regions, util and mScene. Shared preferences choose the image, the firefly
 * count and whether the clock and fireflies show. onSharedPreferenceChanged reloads the sky
 * texture or rebuilds the clock at once, but only flags the fireflies, which the per-frame handler
 * in onCreateScene rebuilds. Touch drags pan the camera, the orientation sensor rotates it, each
 * frame passes its position to the wave shader, and a surface size change rebuilds every sprite.
 */
package com.prisanex.carsclock;

import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.util.Random;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.input.sensor.orientation.IOrientationListener;
import org.andengine.input.sensor.orientation.OrientationData;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.ui.IGameInterface;

/**
 * Acts as its own preference and orientation listener. Both registrations happen in
 * onCreateResources, so neither kind of callback reaches this object before that point.
 */
public class LiveWallpaperService extends BaseLiveWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener, IOrientationListener
{
    /**
     * Created in onCreateScene. LoadResources(false) attaches the sky sprite to it and sorts it,
     * so it must exist before that call, including the call made from onSurfaceChanged.
     */
    private Scene mScene;
    
    private static int CAMERA_WIDTH = 480;
    private static int CAMERA_HEIGHT = 720;
    /**
     * Pixel size of the display, read in onCreateEngineOptions and replaced by the surface size in
     * onSurfaceChanged. The camera, sky, clock, firefly and shader sizes are all derived from
     * these two values.
     */
    int screenWidth;
    int screenHeight;
    
    @Override
    public EngineOptions onCreateEngineOptions()
    {
		getScreenWidthHeight();
    	// The camera covers the whole screen. Its SmoothCamera limits are 0.2083 times the width
    	// per second horizontally, 120 vertically, and a zoom change of 5. On a 1080 wide screen
    	// the horizontal limit is about 225 pixels per second, which paces the pans started by
    	// smoothMoveSprites.
    	mCamera = new SmoothCamera(0, 0, screenWidth, screenHeight, 0.2083f * screenWidth, 120, 5);
		// setCenterDirect jumps straight to the middle without the smooth move, for example to
		// (540, 960) on a 1080 by 1920 display.
		mCamera.setCenterDirect(screenWidth/2, screenHeight/2);
		mCamera.setResizeOnSurfaceSizeChanged(true);
        // The clock, digit and firefly entities are children of this HUD, so they are drawn
        // relative to the camera view rather than placed in the scene.
        mCamera.setHUD(mhud);
        mhud.setPosition(0,0);
        
        // Fullscreen engine fixed to portrait, with the view filling the surface whatever its
        // aspect ratio.
        final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(), mCamera);
        engineOptions.getRenderOptions().setDithering(true);
        return engineOptions;
    }

    Sprite spriteSky;
    private SmoothCamera mCamera;
    private TiledTextureRegion region_heli;
    AnimatedSprite sprite_heli;
    ITextureRegion region_car_light[] = new ITextureRegion[3];
    Sprite sprite_car_light[] = new Sprite[3];
    Sprite spriteClock;
    Sprite spriteClockGlass;
    /**
     * Two digit sprites each for hours, minutes and seconds, and one for AM/PM. createClock fills
     * them, and every teardown path detaches and nulls them.
     */
    BatteryAnimation spriteHourInfo[] = new BatteryAnimation[2];
    BatteryAnimation spriteMinuteInfo[] = new BatteryAnimation[2];
    BatteryAnimation spriteSecondInfo[] = new BatteryAnimation[2];
    BatteryAnimation spriteAM_PMInfo[] = new BatteryAnimation[1];
    /**
     * Parent of the clock, digit and firefly entities. They are attached to and detached from
     * here, not from mScene.
     */
    HUD mhud = new HUD();
    /**
     * Last touch position. ACTION_MOVE measures each drag step against mTouchX and then overwrites
     * it.
     */
    float mTouchX = 0.0f;
    float mTouchY = 0.0f;
	/**
	 * Shared loop counter for the destroy loops in AtlasesLoad and LoadResources. Its value after
	 * those loops carries no meaning.
	 */
	int i = 1;
    int mback = 3;
    int part_Q = 100;
    int fireflies_quantity = 30;
    boolean clockOnOff = true;
    boolean firefliesOnOff = true;
    boolean res = false;
    Random rnd = new Random();
    String str1;
    
    /**
     * One particle system per drop texture, with the same index as regionfire. Slots are null
     * while fireflies are off or torn down, so each use checks for null first.
     */
    ParticleFireflies[] fireflies = new ParticleFireflies[6];
    
    ITextureRegion regionSky;

    ITextureRegion regionClockGlass;
    ITextureRegion regionClock;
    private TiledTextureRegion regionHour_MinuteInfo;
    private TiledTextureRegion regionSecondInfo;
    private TiledTextureRegion regionAM_PMInfo;
    
    private BitmapTextureAtlas atlasSky;
    private BitmapTextureAtlas atlasClock, atlasClockGlass;
    private BitmapTextureAtlas atlasHour_MinuteInfo, atlasSecondInfo, atlasAM_PMInfo;
    public ITextureRegion[] regionfire = new ITextureRegion[6];
    BitmapTextureAtlas[] atlasfire = new BitmapTextureAtlas[6];
    ITextureRegion region_firework;
    ITextureRegion regionStar;

    /**
     * Set in onCreateResources to the instance this service registers itself on as a change
     * listener.
     */
    private static SharedPreferences mPrefs = null;
    public final String SHARED_PREFS_NAME = "BeachWaterfallLiveWallpaper";
    private static int SPR_COLUMN = 2;
    /**
     * Row count passed for every tiled region below, so each digit strip is a single row.
     */
    private static int SPR_ROWS = 1;
    
    public static int pref_particle_color = Color.rgb(255, 255, 255);
    public static boolean m_pref_particle_color = false;
    /**
     * Rebuild request for the fireflies. onSharedPreferenceChanged sets it when the count or the
     * on/off preference differs, and the frame handler in onCreateScene acts on it.
     */
    public static boolean m_pref_fireflies_color = false;
    
    Random mRandom = new Random();
    
    float mforeX;
    float mforeY;

    @Override
    public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception
    {
        // Fields are filled from the stored preferences before the change handler is called. The
        // handler only acts on differences, so the call below triggers no reload, no receiver
        // registration and no firefly rebuild at startup. Those branches would otherwise run while
        // atlasSky and util are still null.
        mPrefs = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
        mPrefs.registerOnSharedPreferenceChangeListener(this);
        // Integer.parseInt throws NumberFormatException if the stored backPref string is not a
        // number.
        mback = Integer.parseInt(mPrefs.getString("backPref", "13"));
        clockOnOff = mPrefs.getBoolean("clockOnOffPref", true);
        fireflies_quantity = mPrefs.getInt("firefliesQuantity", 30);
        firefliesOnOff = mPrefs.getBoolean("firefliesOnOffPref", true);
        onSharedPreferenceChanged(mPrefs, "");

    	// AtlasesLoad picks the sky image from mback, so it must run after the preference reads
    	// above.
    	AtlasesLoad(false);
		this.getShaderProgramManager().loadShaderProgram(ShaderWavedDeformSquare.getInstance());
	    // The shader is set up with the screen size found in onCreateEngineOptions.
	    ShaderWavedDeformSquare.getInstance().setup(this.getEngine(), screenWidth, screenHeight);
	    // util must exist before onCreateScene, because LoadResources and createClock pass it on and
	    // register its receiver.
	    util = new BatteryInformation();
	    // From here on the engine calls onOrientationChanged with sensor data, which rotates the
	    // camera.
	    mEngine.enableOrientationSensor(this, this);
        // Tells the engine the resources are ready, after which it proceeds to onCreateScene.
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    /**
     * A press is passed to each firefly system, and a drag turns its horizontal step into a camera
     * pan. Every event then goes on to the base class. Null events are ignored entirely.
     */
    @Override
    public void _onTouch(MotionEvent paramMotionEvent) 
    {
		if(paramMotionEvent != null)
		{
            if(paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {mTouchX = paramMotionEvent.getX(); mTouchY = paramMotionEvent.getY();
                // Fireflies get the raw event coordinates. Null slots, such as when fireflies are
                // off, are skipped.
                for(int i = 0;i<6;i++) if(fireflies[i] != null) fireflies[i].touch(paramMotionEvent.getX(), paramMotionEvent.getY());
            }

            if(paramMotionEvent.getAction() == MotionEvent.ACTION_MOVE)
            {
                float foreX = paramMotionEvent.getX();
                float foreY = paramMotionEvent.getY();
                // Only horizontal movement matters. On a 1080 wide screen, a step from x 600 to
                // 546 gives move -54, so smoothMoveSprites(true, 0.25) is called. A step of +54
                // gives smoothMoveSprites(false, 0.25).
                float move = foreX - mTouchX;
                mTouchX = foreX;
                mTouchY = foreY;
                if(move < 0) smoothMoveSprites(true, -(move / screenWidth) * 5);
                else smoothMoveSprites(false, (move / screenWidth) * 5);
            }
			super._onTouch(paramMotionEvent);
		}
	}
    
	/**
	 * Moves the camera target a quarter of the screen width, to the right when right is true and
	 * to the left otherwise. Speed only decides whether to move, not how far.
	 */
	void smoothMoveSprites(boolean right, float speed)
	{
		// Speed is the drag step as a fraction of the screen width, times five. Steps under 2
		// percent of the width, about 21 pixels on a 1080 wide screen, are therefore ignored.
		if(speed < 0.10f)
			return;
		float x_cur = mCamera.getCenterX(); 
		float y_cur = mCamera.getCenterY();
		float x_new = 0;
		if(right == true)
	    {
        	// screenWidth/4 is integer division, so 1080 gives 270 and 1081 also gives 270.
        	x_new = x_cur + screenWidth/4;
	    }
	    else
	    {
        	x_new = x_cur - screenWidth/4;
	    }
		// On a SmoothCamera, setCenter sets a target that the camera reaches at the speeds given
		// in onCreateEngineOptions. The bounds set in LoadResources limit where it may go.
		mCamera.setCenter(x_new, y_cur);
	}
	
    /**
     * Fills screenWidth and screenHeight from the default display's metrics. onCreateEngineOptions
     * calls it before building the camera.
     */
    void getScreenWidthHeight()
    {
	    DisplayMetrics outMetrics = new DisplayMetrics(); 
	    WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);
	    wm.getDefaultDisplay().getMetrics(outMetrics);
	    screenWidth = outMetrics.widthPixels;
	    screenHeight = outMetrics.heightPixels;
    }
    
    /**
     * When destroy is false, loads every texture atlas and region. When destroy is true, detaches
     * the sprites that use them, then unloads, clears and nulls each atlas. The region fields are
     * left as they are in both cases.
     */
    void AtlasesLoad(boolean destroy)
    {
	    // All asset names below resolve under gfx/, and the base path is set before any
	    // createFromAsset call.
	    BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
    	if(destroy == true)
    	{
        	// Sprites are detached before their atlases are unloaded further down. Every step
        	// checks for null, so this branch can run even when nothing was loaded.
        	if(spriteSky != null) { spriteSky.detachSelf(); spriteSky = null; }
	        if(sprite_heli != null) { sprite_heli.detachSelf(); sprite_heli = null; }
    		for(int k = 0; k < 3; k++){if(sprite_car_light[k] != null) {sprite_car_light[k].detachSelf(); sprite_car_light[k] = null;} }
	        if(spriteClock != null){spriteClock.detachSelf(); spriteClock = null;}
	        if(spriteClockGlass != null){spriteClockGlass.detachSelf(); spriteClockGlass = null;}
	        for(i = 0; i < 2; i++){if(spriteHourInfo[i] != null) {spriteHourInfo[i].detachSelf(); spriteHourInfo[i] = null;}}
	        for(i = 0; i < 2; i++){if(spriteMinuteInfo[i] != null) {spriteMinuteInfo[i].detachSelf(); spriteMinuteInfo[i] = null;}}
	        for(i = 0; i < 2; i++){if(spriteSecondInfo[i] != null) {spriteSecondInfo[i].detachSelf(); spriteSecondInfo[i] = null;}}
	        for(i = 0; i < 1; i++){if(spriteAM_PMInfo[i] != null) {spriteAM_PMInfo[i].detachSelf(); spriteAM_PMInfo[i] = null;}}
	        // Each atlas is unloaded, its sources cleared and its field nulled, so a later
	        // AtlasesLoad(false) builds fresh atlases.
	        if(atlasSky != null) {atlasSky.unload(); atlasSky.clearTextureAtlasSources(); atlasSky = null; }
	        for(int k = 0; k < 6; k++) {if(atlasfire[k] != null) {atlasfire[k].unload(); atlasfire[k].clearTextureAtlasSources(); atlasfire[k] = null; } }
	        if(atlasClock != null) {atlasClock.unload(); atlasClock.clearTextureAtlasSources(); atlasClock = null; }
	        if(atlasClockGlass != null) {atlasClockGlass.unload(); atlasClockGlass.clearTextureAtlasSources(); atlasClockGlass = null; }
	        if(atlasHour_MinuteInfo != null) {atlasHour_MinuteInfo.unload(); atlasHour_MinuteInfo.clearTextureAtlasSources(); atlasHour_MinuteInfo = null; }
	        if(atlasSecondInfo != null) {atlasSecondInfo.unload(); atlasSecondInfo.clearTextureAtlasSources(); atlasSecondInfo = null; }
	        if(atlasAM_PMInfo != null) {atlasAM_PMInfo.unload(); atlasAM_PMInfo.clearTextureAtlasSources(); atlasAM_PMInfo = null; }
    	}
    	else
    	{
    		// A 720 by 1280 atlas holds the single background image at its top left corner.
    		atlasSky = new BitmapTextureAtlas(this.getTextureManager(), 720, 1280, TextureOptions.BILINEAR);
    	    // A value n from 0 to 44 selects bg(n+1).jpg, so mback 13 loads bg14.jpg. Any other
    	    // value leaves regionSky as it was, which is null on the first start.
    	    if(mback == 0)
    	    	regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg1.jpg", 0, 0);
    	    else if(mback == 1)
    	    	regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg2.jpg", 0, 0);
    	    else if(mback == 2)
    	    	regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg3.jpg", 0, 0);
    	    else if(mback == 3)
    	    	regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg4.jpg", 0, 0);
    	    else if(mback == 4)
    	    	regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg5.jpg", 0, 0);
    	    else if(mback == 5)
    	    	regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg6.jpg", 0, 0);
    	    else if(mback == 6)
    	    	regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg7.jpg", 0, 0);
    	    else if(mback == 7)
    	    	regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg8.jpg", 0, 0);
    	    else if(mback == 8)
    	    	regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg9.jpg", 0, 0);
    	    else if(mback == 9)
    	    	regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg10.jpg", 0, 0);
    	    else if(mback == 10)
    	    	regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg11.jpg", 0, 0);
    	    else if(mback == 11)
    	    	regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg12.jpg", 0, 0);
    	    else if(mback == 12)
    	    	regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg13.jpg", 0, 0);
    	    else if(mback == 13)
    	    	regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg14.jpg", 0, 0);
    	    else if(mback == 14)
    	    	regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg15.jpg", 0, 0);
    	    else if(mback == 15)
    	    	regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg16.jpg", 0, 0);
    	    else if(mback == 16)
    	    	regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg17.jpg", 0, 0);
    	    else if(mback == 17)
    	    	regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg18.jpg", 0, 0);
    	    else if(mback == 18)
    	    	regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg19.jpg", 0, 0);
    	    else if(mback == 19)
    	    	regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg20.jpg", 0, 0);
    	    else if(mback == 20)
    	    	regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg21.jpg", 0, 0);
    	    else if(mback == 21)
    	    	regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg22.jpg", 0, 0);
    	    else if(mback == 22)
    	    	regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg23.jpg", 0, 0);
    	    else if(mback == 23)
    	    	regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg24.jpg", 0, 0);
    	    else if(mback == 24)
    	    	regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg25.jpg", 0, 0);
    	    else if(mback == 25)
    	    	regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg26.jpg", 0, 0);
    	    else if(mback == 26)
    	    	regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg27.jpg", 0, 0);
    	    else if(mback == 27)
    	    	regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg28.jpg", 0, 0);
    	    else if(mback == 28)
    	    	regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg29.jpg", 0, 0);
    	    else if(mback == 29)
    	    	regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg30.jpg", 0, 0);
    	    else if(mback == 30)
    	    	regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg31.jpg", 0, 0);
    	    else if(mback == 31)
    	    	regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg32.jpg", 0, 0);
    	    else if(mback == 32)
    	    	regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg33.jpg", 0, 0);
    	    else if(mback == 33)
    	    	regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg34.jpg", 0, 0);
    	    else if(mback == 34)
    	    	regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg35.jpg", 0, 0);
    	    else if(mback == 35)
    	    	regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg36.jpg", 0, 0);
    	    else if(mback == 36)
    	    	regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg37.jpg", 0, 0);
    	    else if(mback == 37)
    	    	regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg38.jpg", 0, 0);
    	    else if(mback == 38)
    	    	regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg39.jpg", 0, 0);
    	    else if(mback == 39)
    	    	regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg40.jpg", 0, 0);
    	    else if(mback == 40)
    	    	regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg41.jpg", 0, 0);
    	    else if(mback == 41)
    	    	regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg42.jpg", 0, 0);
    	    else if(mback == 42)
    	    	regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg43.jpg", 0, 0);
    	    else if(mback == 43)
    	    	regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg44.jpg", 0, 0);
    	    else if(mback == 44)
    	    	regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg45.jpg", 0, 0);
    		// The atlas is loaded only after its region has been added, so the image is part of
    		// the upload.
    		atlasSky.load();
    		
    		// The clock face and glass atlases use premultiplied alpha, like the digit and firefly
    		// atlases.
    		atlasClock = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    		regionClock = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasClock, this, "clock.png", 0, 0);
    	    atlasClock.load();
    	    
    	    // Ten columns by one row on a 1920 by 192 atlas leave room for ten 192 by 192 tiles.
    	    // Hours and minutes share this one region.
    	    atlasHour_MinuteInfo = new BitmapTextureAtlas(this.getTextureManager(), 1920, 192, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    		regionHour_MinuteInfo = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlasHour_MinuteInfo, getAssets(), "hm_digits.png", 0, 0, 10, SPR_ROWS);
    		atlasHour_MinuteInfo.load();
    	    
    	    // Seconds use ten tiles of up to 48 by 48 from a 480 by 48 atlas.
    	    atlasSecondInfo = new BitmapTextureAtlas(this.getTextureManager(), 480, 48, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    		regionSecondInfo = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlasSecondInfo, getAssets(), "sec_digits.png", 0, 0, 10, SPR_ROWS);
    		atlasSecondInfo.load();
    	    
    	    // Three tiles of up to 96 by 48 each from a 288 by 48 atlas.
    	    atlasAM_PMInfo = new BitmapTextureAtlas(this.getTextureManager(), 288, 48, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    		regionAM_PMInfo = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlasAM_PMInfo, getAssets(), "am_pm.png", 0, 0, 3, SPR_ROWS);
    		atlasAM_PMInfo.load();
    		
    		atlasClockGlass = new BitmapTextureAtlas(this.getTextureManager(), 512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    		regionClockGlass = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasClockGlass, this, "glass.png", 0, 0);
    	    atlasClockGlass.load();

    		// fireflies textures
    		for(int k = 0; k < 6; k++)
    		{
    			// Six 69 by 65 atlases, one per drop image, so each firefly system in
    			// LoadResources draws its own texture.
    			atlasfire[k] = new BitmapTextureAtlas(this.getTextureManager(), 69, 65, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    		}
    		regionfire[0] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasfire[0], this, "drop_1.png", 0, 0);
    		regionfire[1] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasfire[1], this, "drop_2.png", 0, 0);
    		regionfire[2] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasfire[2], this, "drop_3.png", 0, 0);
    		regionfire[3] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasfire[3], this, "drop_4.png", 0, 0);
    		regionfire[4] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasfire[4], this, "drop_5.png", 0, 0);
    		regionfire[5] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasfire[5], this, "drop_6.png", 0, 0);

    		// Loaded only after all six regions have been created.
    		for(int k = 0; k < 6; k++) 
    		{
    			atlasfire[k].load();
    		}
    	}
    }

    /**
     * Created in onCreateResources and shared by every digit sprite in createClock. Its receiver
     * is registered in LoadResources(false) and registered or unregistered in
     * onSharedPreferenceChanged. Exceptions from those calls are caught and dropped.
     */
    BatteryInformation util = null;
    /**
     * When destroy is false, builds the scene and HUD content from the loaded regions. When
     * destroy is true, detaches every sprite, including the firefly systems, but leaves the
     * atlases loaded. onSurfaceChanged calls both modes in turn to lay everything out again for a
     * new size.
     */
    void LoadResources(boolean destroy)
    {
    	if(destroy == true)
    	{
        	if(spriteSky != null) { spriteSky.detachSelf(); spriteSky = null; }
	        if(sprite_heli != null) { sprite_heli.detachSelf(); sprite_heli = null; }
    		for(int k = 0; k < 3; k++){if(sprite_car_light[k] != null) {sprite_car_light[k].detachSelf(); sprite_car_light[k] = null;} }
	        if(spriteClock != null){spriteClock.detachSelf(); spriteClock = null;}
	        if(spriteClockGlass != null){spriteClockGlass.detachSelf(); spriteClockGlass = null;}
	        for(i = 0; i < 2; i++){if(spriteHourInfo[i] != null) {spriteHourInfo[i].detachSelf(); spriteHourInfo[i] = null;}}
	        for(i = 0; i < 2; i++){if(spriteMinuteInfo[i] != null) {spriteMinuteInfo[i].detachSelf(); spriteMinuteInfo[i] = null;}}
	        for(i = 0; i < 2; i++){if(spriteSecondInfo[i] != null) {spriteSecondInfo[i].detachSelf(); spriteSecondInfo[i] = null;}}
	        for(i = 0; i < 1; i++){if(spriteAM_PMInfo[i] != null) {spriteAM_PMInfo[i].detachSelf(); spriteAM_PMInfo[i] = null;}}
	        // Unlike AtlasesLoad, this also detaches the six firefly systems.
	        for(i = 0; i < 6; i++){if(fireflies[i] != null) {fireflies[i].detachSelf(); fireflies[i] = null;}}
    	}
    	else
    	{
    		// Runs only when the clock is shown. An exception from the registration is swallowed,
    		// and loading continues.
    		if(clockOnOff) try {util.registerBroadcastReceiver(this); } catch (Exception e) {}
    	    float spr_fact_y = 0;
    	    // Resets the wave shader offset before the frame handler sets it again from the camera
    	    // position.
    	    ShaderWavedDeformSquare.getInstance().setOffset(0f);

    	    float spr_fact_x = 0; 
    	    if(screenWidth < screenHeight) spr_fact_y = spr_fact_x = 1.25f * screenHeight;
    	    else spr_fact_y = spr_fact_x = screenWidth;
    	    spr_fact_y = screenHeight;
    	    // Black fills whatever the sky sprite does not cover.
    	    mScene.setBackground(new Background(0.0f, 0.0f, 0.0f));
    	    // The sky sprite sits at the origin, screenWidth wide and spr_fact_y high. Its width,
    	    // equal to screenWidth, is reused below for the camera bounds, the firefly systems and
    	    // the clock sizes.
    	    spriteSky = new Sprite(0, 0, screenWidth, spr_fact_y, regionSky, this.getVertexBufferObjectManager());
    		spriteSky.setZIndex(0);
    	    mScene.attachChild(spriteSky);
    	    
	        mCamera.setBoundsEnabled(true);
    	    
	        // The bounds span x from 0 to the sky width and collapse to the single height
	        // screenHeight/2.
	        mCamera.setBounds(0, screenHeight/2, spriteSky.getWidth(), screenHeight/2);

    			if(firefliesOnOff == true)
    			{
    	    		for(int i = 0; i < 6; i++)
    	    		{
    	    			// The frame handler in onCreateScene builds the systems with these same
    	    			// arguments when it rebuilds them after a preference change.
    	    			fireflies[i] = new ParticleFireflies(fireflies_quantity, 0, screenWidth, screenHeight, regionfire[i], this.getVertexBufferObjectManager(), mhud, mEngine, spriteSky.getWidth());
        	    		// Z index 200 is above the clock layers, which use 61 to 64.
        	    		fireflies[i].setZIndex(200);
    	    			mhud.attachChild(fireflies[i]);
    	    		}
    			}
    		// createClock sizes everything from spriteSky, so it runs only after the sky sprite
    		// exists.
    		if(clockOnOff) createClock();
    	    // Orders the scene's children by z index. HUD children are not sorted here.
    	    mScene.sortChildren();
    	}
    }
    
    /**
     * Lays out the clock on the HUD from the sky width. On a 1080 wide screen the face is at x
     * 270, y 0, 540 square. The hour digits sit at x 67.5 and the minute digits at x 555.2, both
     * at y 214 and 270 square. The seconds are at x 513, y 397, 33.75 square, AM/PM at x 507.6, y
     * 286.2, 67.5 by 33.75, and the glass at x 0, 1080 by 540. Each digit sprite gets util, its
     * array index, the HUD, the engine and a last argument of 2, 3, 4 or 5 per group.
     */
    private void createClock()
    {
		spriteClock = new Sprite((screenWidth/2 - spriteSky.getWidth()/4.0f), 0, spriteSky.getWidth()/2.0f, spriteSky.getWidth()/2.0f, regionClock, this.getVertexBufferObjectManager());
		// The face is drawn half transparent.
		spriteClock.setAlpha(0.5f);
		spriteClock.setZIndex(61);
		mhud.attachChild(spriteClock);

		int i;
		for(i = 0;i<2;i++)
		{
			spriteHourInfo[i] = new BatteryAnimation(spriteClock.getX()/4, spriteClock.getY() + spriteClock.getHeight()*0.39625f, spriteClock.getWidth()*0.5f, spriteClock.getWidth()*0.5f, regionHour_MinuteInfo, this.getVertexBufferObjectManager(), util, i, mhud, mEngine, 2);
			spriteHourInfo[i].setZIndex(63);
			mhud.attachChild(spriteHourInfo[i]);
			spriteHourInfo[i].animate(10);
		}

		for(i = 0;i<2;i++)
		{
			spriteMinuteInfo[i] = new BatteryAnimation(spriteClock.getX()+spriteClock.getWidth()*0.5281f, spriteClock.getY() + spriteClock.getHeight()*0.39625f, spriteClock.getWidth()*0.5f, spriteClock.getWidth()*0.5f, regionHour_MinuteInfo, this.getVertexBufferObjectManager(), util, i, mhud, mEngine, 3);
			spriteMinuteInfo[i].setZIndex(63);
			mhud.attachChild(spriteMinuteInfo[i]);
			spriteMinuteInfo[i].animate(10);
		}

		for(i = 0;i<2;i++)
		{
			spriteSecondInfo[i] = new BatteryAnimation(spriteClock.getX()+spriteClock.getWidth()*0.45f, spriteClock.getY() + spriteClock.getHeight()*0.7351f, spriteClock.getWidth()*0.0625f, spriteClock.getWidth()*0.0625f, regionSecondInfo, this.getVertexBufferObjectManager(), util, i, mhud, mEngine, 4);
			spriteSecondInfo[i].setZIndex(63);
			mhud.attachChild(spriteSecondInfo[i]);
			spriteSecondInfo[i].animate(10);
		}

		for(i = 0;i<1;i++)
		{
			spriteAM_PMInfo[i] = new BatteryAnimation(spriteClock.getX()+spriteClock.getWidth()*0.44f, spriteClock.getY() + spriteClock.getHeight()*0.53f, spriteClock.getWidth()*0.125f, spriteClock.getWidth()*0.0625f, regionAM_PMInfo, this.getVertexBufferObjectManager(), util, i, mhud, mEngine, 5);
			spriteAM_PMInfo[i].setZIndex(63);
			mhud.attachChild(spriteAM_PMInfo[i]);
			spriteAM_PMInfo[i].animate(10);
		}

		spriteClockGlass = new Sprite((screenWidth/2 - spriteSky.getWidth()/2.0f), 0, spriteSky.getWidth(), spriteSky.getWidth()/2.0f, regionClockGlass, this.getVertexBufferObjectManager());
		// Z indices 61, 63 and 64 place the digits over the face and the glass over both. The
		// attach order in this method follows the same order.
		spriteClockGlass.setZIndex(64);
		mhud.attachChild(spriteClockGlass);
    }
   
    /**
     * Registers a per-frame handler, then creates the scene and fills it through LoadResources
     * before handing it to the engine.
     */
    @Override
    public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception 
    {
    	  // The handler runs on every engine update with the elapsed time. Its reset does nothing.
    	  mEngine.registerUpdateHandler(new FPSLogger()
    	  {
              @Override
              public void onUpdate(final float elapsed)
              {
            	  if(spriteSky != null)
            	  {
            	  		if(screenWidth < screenHeight)
            	  		{
            	  	  		// In portrait only, the shader offset is (screenWidth - centerX/2)
            	  	  		// divided by the sky width. With width 1080 and the camera centered at
            	  	  		// 540, that is (1080 - 270) / 1080 = 0.75. In landscape the offset
            	  	  		// keeps its last value.
            	  	  		ShaderWavedDeformSquare.getInstance().setOffset((screenWidth - mCamera.getCenterX()/2)/(spriteSky.getWidth()));
            	    	}
            	}
            	  
            	// The preference handler only raises this flag. Detaching and rebuilding the six
            	// systems happens here, in the engine update. All existing systems are removed
            	// first, then rebuilt with the current count if fireflies are on.
            	if(m_pref_fireflies_color == true)
            	{
            			for(int g = 0; g < 6; g++)
            			{
            				if(fireflies[g]!=null)
            				{
            					fireflies[g].detachSelf();
            					fireflies[g] = null;
            				}
            			}
            			if(firefliesOnOff == true)
            			{
                			for(int g = 0; g < 6; g++)
                			{
                				fireflies[g] = new ParticleFireflies(fireflies_quantity, 0, screenWidth, screenHeight, regionfire[g], getVertexBufferObjectManager(), mhud, mEngine, spriteSky.getWidth());
                				fireflies[g].setZIndex(200);
                				mhud.attachChild(fireflies[g]);
                			}
                			// Cleared only after a rebuild, so while fireflies are off the flag
                			// stays set.
                			m_pref_fireflies_color = false;
            			}
            	}
    			// Re-sorts the scene's children by z index on every frame.
    			mScene.sortChildren();
              }

              @Override public void reset() {
              }
    	  });        
        this.mScene = new Scene();
    	// The scene must exist before LoadResources attaches the sky sprite to it.
    	LoadResources(false);
        pOnCreateSceneCallback.onCreateSceneFinished(this.mScene);
    }

    public void setAutoOrientationEnabled (final ContentResolver pContentResolver,
    		final boolean pEnabled)
    {
    }
    
    /**
     * Rebuilds the layout when the surface size differs from the stored size, then resizes the
     * camera viewport and recenters it. Turning 1080 by 1920 into 1920 by 1080 detaches all
     * sprites and recreates them at the new size. A call with the same size only recenters.
     */
    @Override
    public void onSurfaceChanged(GLState pGLState, final int pWidth, final int pHeight) 
    {
    	setAutoOrientationEnabled(getContentResolver(), false);
    	if(screenWidth != pWidth || screenHeight!= pHeight)
    	{
        	screenWidth = pWidth;
        	screenHeight = pHeight;
        	// Destroy runs first, so the old sprites and fireflies are detached before new ones
        	// are attached. The atlases stay loaded and are reused.
        	LoadResources(true);
        	LoadResources(false);
    	}
    	mCamera.setSurfaceSize(0, 0, pWidth, pHeight);
		// After the example above, the center target is (960, 540). setCenter moves the
		// SmoothCamera there at its speed limits rather than jumping.
		mCamera.setCenter(screenWidth/2, screenHeight/2);
        mhud.setPosition(0,0);
        // The base class is called last, after the camera has the new surface size.
        super.onSurfaceChanged(pGLState, pWidth, pHeight);
    }

    /**
     * Nothing is added here, because the scene was filled in onCreateScene.
     */
    @Override
    public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception
    {
        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

    private Integer lastBatteryLevel = -1;
    private boolean lastPowerConnectedState = false;
    /**
     * The event when something in the SharedPreferences changes.<br>
     * It gets called afterwards so its not possible to return false to deny the change!
     */
    @Override
	public void onSharedPreferenceChanged(SharedPreferences prefs,
            String key) 
    {
        // The key is not used. Every call re-reads all preferences and compares each with its
        // field, so only the settings that changed cause work. The defaults match those read in
        // onCreateResources.
        int mBack = Integer.parseInt(prefs.getString("backPref", "13"));
        prefs.getBoolean("partOnOffPref", false);
        boolean clockOnOffPref = prefs.getBoolean("clockOnOffPref", true);
        int fireflies_quantity_pref = prefs.getInt("firefliesQuantity", 30);
        boolean firefliesOnOffPref = prefs.getBoolean("firefliesOnOffPref", true);
        // A new count or on/off state only sets the rebuild flag for the frame handler.
        if(fireflies_quantity != fireflies_quantity_pref)
        {
        	fireflies_quantity = fireflies_quantity_pref;
        	m_pref_fireflies_color = true;
        }

        if(firefliesOnOff != firefliesOnOffPref)
        {
        	firefliesOnOff = firefliesOnOffPref;
        	m_pref_fireflies_color = true;
        }
        
        if(mback != mBack)
        {
        	mback = mBack;
            // mBack n reloads bg(n+1).jpg into the existing atlasSky, after clearing its old source.
            // The same mapping as in AtlasesLoad must be kept, or the startup and changed images
            // would differ. Values outside 0 to 44 only update mback.
            if(mBack == 0){if(atlasSky != null)atlasSky.clearTextureAtlasSources(); regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg1.jpg", 0, 0); atlasSky.load(); }
            else if(mBack == 1){if(atlasSky != null)atlasSky.clearTextureAtlasSources(); regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg2.jpg", 0, 0); atlasSky.load(); }
            else if(mBack == 2){if(atlasSky != null)atlasSky.clearTextureAtlasSources(); regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg3.jpg", 0, 0);	atlasSky.load(); }
            else if(mBack == 3){if(atlasSky != null)atlasSky.clearTextureAtlasSources(); regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg4.jpg", 0, 0); atlasSky.load(); }
            else if(mBack == 4){if(atlasSky != null)atlasSky.clearTextureAtlasSources(); regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg5.jpg", 0, 0); atlasSky.load(); }
            else if(mBack == 5){if(atlasSky != null)atlasSky.clearTextureAtlasSources(); regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg6.jpg", 0, 0); atlasSky.load(); }
            else if(mBack == 6){if(atlasSky != null)atlasSky.clearTextureAtlasSources(); regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg7.jpg", 0, 0); atlasSky.load(); }
            else if(mBack == 7){if(atlasSky != null)atlasSky.clearTextureAtlasSources(); regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg8.jpg", 0, 0); atlasSky.load();}
            else if(mBack == 8){if(atlasSky != null)atlasSky.clearTextureAtlasSources(); regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg9.jpg", 0, 0); atlasSky.load();}
            else if(mBack == 9){if(atlasSky != null)atlasSky.clearTextureAtlasSources(); regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg10.jpg", 0, 0); atlasSky.load();}
            else if(mBack ==10){if(atlasSky != null)atlasSky.clearTextureAtlasSources(); regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg11.jpg", 0, 0); atlasSky.load();}
            else if(mBack ==11){if(atlasSky != null)atlasSky.clearTextureAtlasSources(); regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg12.jpg", 0, 0); atlasSky.load();}
            else if(mBack ==12){if(atlasSky != null)atlasSky.clearTextureAtlasSources(); regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg13.jpg", 0, 0); atlasSky.load();}
            else if(mBack ==13){if(atlasSky != null)atlasSky.clearTextureAtlasSources(); regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg14.jpg", 0, 0); atlasSky.load();}
            else if(mBack ==14){if(atlasSky != null)atlasSky.clearTextureAtlasSources(); regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg15.jpg", 0, 0); atlasSky.load();}
            else if(mBack ==15){if(atlasSky != null)atlasSky.clearTextureAtlasSources(); regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg16.jpg", 0, 0); atlasSky.load();}
            else if(mBack ==16){if(atlasSky != null)atlasSky.clearTextureAtlasSources(); regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg17.jpg", 0, 0); atlasSky.load();}
            else if(mBack ==17){if(atlasSky != null)atlasSky.clearTextureAtlasSources(); regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg18.jpg", 0, 0); atlasSky.load();}
            else if(mBack ==18){if(atlasSky != null)atlasSky.clearTextureAtlasSources(); regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg19.jpg", 0, 0); atlasSky.load();}
            else if(mBack ==19){if(atlasSky != null)atlasSky.clearTextureAtlasSources(); regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg20.jpg", 0, 0); atlasSky.load();}
            else if(mBack ==20){if(atlasSky != null)atlasSky.clearTextureAtlasSources(); regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg21.jpg", 0, 0); atlasSky.load();}
            else if(mBack ==21){if(atlasSky != null)atlasSky.clearTextureAtlasSources(); regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg22.jpg", 0, 0); atlasSky.load();}
            else if(mBack ==22){if(atlasSky != null)atlasSky.clearTextureAtlasSources(); regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg23.jpg", 0, 0); atlasSky.load();}
            else if(mBack ==23){if(atlasSky != null)atlasSky.clearTextureAtlasSources(); regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg24.jpg", 0, 0); atlasSky.load();}
            else if(mBack ==24){if(atlasSky != null)atlasSky.clearTextureAtlasSources(); regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg25.jpg", 0, 0); atlasSky.load();}
            else if(mBack ==25){if(atlasSky != null)atlasSky.clearTextureAtlasSources(); regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg26.jpg", 0, 0); atlasSky.load();}
            else if(mBack ==26){if(atlasSky != null)atlasSky.clearTextureAtlasSources(); regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg27.jpg", 0, 0); atlasSky.load();}
            else if(mBack ==27){if(atlasSky != null)atlasSky.clearTextureAtlasSources(); regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg28.jpg", 0, 0); atlasSky.load();}
            else if(mBack ==28){if(atlasSky != null)atlasSky.clearTextureAtlasSources(); regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg29.jpg", 0, 0); atlasSky.load();}
            else if(mBack ==29){if(atlasSky != null)atlasSky.clearTextureAtlasSources(); regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg30.jpg", 0, 0); atlasSky.load();}
            else if(mBack ==30){if(atlasSky != null)atlasSky.clearTextureAtlasSources(); regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg31.jpg", 0, 0); atlasSky.load();}
            else if(mBack ==31){if(atlasSky != null)atlasSky.clearTextureAtlasSources(); regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg32.jpg", 0, 0); atlasSky.load();}
            else if(mBack ==32){if(atlasSky != null)atlasSky.clearTextureAtlasSources(); regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg33.jpg", 0, 0); atlasSky.load();}
            else if(mBack ==33){if(atlasSky != null)atlasSky.clearTextureAtlasSources(); regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg34.jpg", 0, 0); atlasSky.load();}
            else if(mBack ==34){if(atlasSky != null)atlasSky.clearTextureAtlasSources(); regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg35.jpg", 0, 0);}
            else if(mBack ==35){if(atlasSky != null)atlasSky.clearTextureAtlasSources(); regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg36.jpg", 0, 0);}
            else if(mBack ==36){if(atlasSky != null)atlasSky.clearTextureAtlasSources(); regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg37.jpg", 0, 0);}
            else if(mBack ==37){if(atlasSky != null)atlasSky.clearTextureAtlasSources(); regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg38.jpg", 0, 0);}
            else if(mBack ==38){if(atlasSky != null)atlasSky.clearTextureAtlasSources(); regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg39.jpg", 0, 0);}
            else if(mBack ==39){if(atlasSky != null)atlasSky.clearTextureAtlasSources(); regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg40.jpg", 0, 0);}
            else if(mBack ==40){if(atlasSky != null)atlasSky.clearTextureAtlasSources(); regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg41.jpg", 0, 0);}
            else if(mBack ==41){if(atlasSky != null)atlasSky.clearTextureAtlasSources(); regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg42.jpg", 0, 0);}
            else if(mBack ==42){if(atlasSky != null)atlasSky.clearTextureAtlasSources(); regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg43.jpg", 0, 0);}
            else if(mBack ==43){if(atlasSky != null)atlasSky.clearTextureAtlasSources(); regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg44.jpg", 0, 0);}
            else if(mBack ==44){if(atlasSky != null)atlasSky.clearTextureAtlasSources(); regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "bg45.jpg", 0, 0);}
        }

    	// This block must stay ahead of the assignment to clockOnOff below. After that assignment
    	// the two values are equal, and the receiver would not be switched.
    	if(clockOnOff != clockOnOffPref)
    	{
    		if(clockOnOffPref)
    			try {util.registerBroadcastReceiver(this); } catch (Exception e) {}
    		else
    			try {util.unregisterBroadcastReceiver(); } catch (Exception e) {}
    	}
		
		if(clockOnOff != clockOnOffPref)
		{
			clockOnOff = clockOnOffPref;
			// Turning the clock on or off first detaches every clock sprite and clears the clock
			// atlases' sources. Only turning it on reloads the regions.
			if(spriteClock != null){spriteClock.detachSelf(); spriteClock = null;}
	        if(spriteClockGlass != null){spriteClockGlass.detachSelf(); spriteClockGlass = null;}
	        for(int k = 0; k < 2; k++){if(spriteHourInfo[k] != null) {spriteHourInfo[k].detachSelf(); spriteHourInfo[k] = null;}}
	        for(int k = 0; k < 2; k++){if(spriteMinuteInfo[k] != null) {spriteMinuteInfo[k].detachSelf(); spriteMinuteInfo[k] = null;}}
	        for(int k = 0; k < 2; k++){if(spriteSecondInfo[k] != null) {spriteSecondInfo[k].detachSelf(); spriteSecondInfo[k] = null;}}
	        for(int k = 0; k < 1; k++){if(spriteAM_PMInfo[k] != null) {spriteAM_PMInfo[k].detachSelf(); spriteAM_PMInfo[k] = null;}}
	        // Sources are cleared but the atlas objects stay, so the same atlases are refilled and
	        // loaded again when the clock is turned back on.
	        if(atlasClock != null) atlasClock.clearTextureAtlasSources();
	        if(atlasClockGlass != null) atlasClockGlass.clearTextureAtlasSources();
	        if(atlasHour_MinuteInfo != null) atlasHour_MinuteInfo.clearTextureAtlasSources();
	        if(atlasSecondInfo != null) atlasSecondInfo.clearTextureAtlasSources();
	        if(atlasAM_PMInfo != null) atlasAM_PMInfo.clearTextureAtlasSources();
			// Regions are recreated at the same offsets and tile counts as in AtlasesLoad. Then
			// the sprites are rebuilt through createClock, which needs spriteSky to exist.
			if(clockOnOff == true)
			{
	    		regionClock = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasClock, this, "clock.png", 0, 0);
	    	    atlasClock.load();
	    	    regionHour_MinuteInfo = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlasHour_MinuteInfo, getAssets(), "hm_digits.png", 0, 0, 10, SPR_ROWS);
	    		atlasHour_MinuteInfo.load();
	    		regionSecondInfo = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlasSecondInfo, getAssets(), "sec_digits.png", 0, 0, 10, SPR_ROWS);
	    		atlasSecondInfo.load();
	    		regionAM_PMInfo = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlasAM_PMInfo, getAssets(), "am_pm.png", 0, 0, 3, SPR_ROWS);
	    		atlasAM_PMInfo.load();
	    		regionClockGlass = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasClockGlass, this, "glass.png", 0, 0);
	    	    atlasClockGlass.load();
	    	    createClock();
			}
		}
	}

    /**
     * Rotates the camera by the negated yaw each time the sensor reports, so a yaw of 30 sets a
     * rotation of -30.
     */
    @Override
    public void onOrientationChanged(OrientationData pOrientationData)
    {
    	mCamera.setRotation(-pOrientationData.getYaw());
    }
    /**
     * Accuracy changes are ignored.
     */
    @Override
	public void onOrientationAccuracyChanged(OrientationData pOrientationData) {}
}
