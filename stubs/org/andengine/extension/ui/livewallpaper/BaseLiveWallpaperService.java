/* Stand-in for AndEngine (not served by any registry here): only what Cars Clock calls, no rendering. */
package org.andengine.extension.ui.livewallpaper;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.andengine.engine.LimitedFPSEngine;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.shader.ShaderProgramManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

/**
 * A wallpaper service that runs the game: its wallpaper engine creates the resources, scene and
 * population in turn when the surface is first created, hands surface changes and touches to the
 * service, and while visible posts frames on the main looper at the engine's frame rate.
 */
public abstract class BaseLiveWallpaperService extends WallpaperService implements IGameInterface {
	private static final int FRAMES_PER_SECOND = 30;

	protected LimitedFPSEngine mEngine;
	private final TextureManager mTextureManager = new TextureManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final ShaderProgramManager mShaderProgramManager = new ShaderProgramManager();
	private final GLState mGLState = new GLState();

	@Override
	public void onCreate() {
		super.onCreate();
		this.mEngine = new LimitedFPSEngine(this.onCreateEngineOptions(), BaseLiveWallpaperService.FRAMES_PER_SECOND);
	}

	public LimitedFPSEngine getEngine() {
		return this.mEngine;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	public ShaderProgramManager getShaderProgramManager() {
		return this.mShaderProgramManager;
	}

	public void onSurfaceChanged(final GLState pGLState, final int pWidth, final int pHeight) {
	}

	public void _onTouch(final MotionEvent pMotionEvent) {
	}

	@Override
	public Engine onCreateEngine() {
		return new GameWallpaperEngine();
	}

	private class GameWallpaperEngine extends Engine implements OnCreateResourcesCallback, OnCreateSceneCallback, OnPopulateSceneCallback, Runnable {
		private final Handler mHandler = new Handler(Looper.getMainLooper());
		private boolean mGameCreated;
		private long mLastFrame;

		@Override
		public void onSurfaceCreated(final SurfaceHolder pHolder) {
			super.onSurfaceCreated(pHolder);
			if(!this.mGameCreated) {
				this.mGameCreated = true;
				try {
					BaseLiveWallpaperService.this.onCreateResources(this);
				} catch (final Exception e) {
					throw new RuntimeException(e);
				}
			}
		}

		@Override
		public void onCreateResourcesFinished() {
			try {
				BaseLiveWallpaperService.this.onCreateScene(this);
			} catch (final Exception e) {
				throw new RuntimeException(e);
			}
		}

		@Override
		public void onCreateSceneFinished(final Scene pScene) {
			BaseLiveWallpaperService.this.mEngine.setScene(pScene);
			try {
				BaseLiveWallpaperService.this.onPopulateScene(pScene, this);
			} catch (final Exception e) {
				throw new RuntimeException(e);
			}
		}

		@Override
		public void onPopulateSceneFinished() {
		}

		@Override
		public void onSurfaceChanged(final SurfaceHolder pHolder, final int pFormat, final int pWidth, final int pHeight) {
			super.onSurfaceChanged(pHolder, pFormat, pWidth, pHeight);
			BaseLiveWallpaperService.this.onSurfaceChanged(BaseLiveWallpaperService.this.mGLState, pWidth, pHeight);
		}

		@Override
		public void onTouchEvent(final MotionEvent pEvent) {
			BaseLiveWallpaperService.this._onTouch(pEvent);
		}

		@Override
		public void onVisibilityChanged(final boolean pVisible) {
			this.mHandler.removeCallbacks(this);
			if(pVisible) {
				this.mLastFrame = SystemClock.uptimeMillis();
				this.mHandler.post(this);
			}
		}

		@Override
		public void onDestroy() {
			this.mHandler.removeCallbacks(this);
			super.onDestroy();
		}

		/** One frame: the engine is updated with the seconds since the last one. */
		@Override
		public void run() {
			// Frames come from a main-looper Handler here, whereas AndEngine drives its live
			// wallpaper engine from a GL render thread.
			final long now = SystemClock.uptimeMillis();
			BaseLiveWallpaperService.this.mEngine.onUpdate((now - this.mLastFrame) / 1000f);
			this.mLastFrame = now;
			this.mHandler.postDelayed(this, 1000 / BaseLiveWallpaperService.this.mEngine.getFramesPerSecond());
		}
	}
}
