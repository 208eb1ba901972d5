/* Stand-in for AndEngine (not served by any registry here): only what Cars Clock calls, no rendering. */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/** Places asset images, found under the base path, into atlases and makes their regions. */
public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		BitmapTextureAtlasTextureRegionFactory.sAssetBasePath = pAssetBasePath;
	}

	public static ITextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY) {
		final BitmapFactory.Options size = BitmapTextureAtlasTextureRegionFactory.place(pBitmapTextureAtlas, pContext.getAssets(), pAssetPath, pTextureX, pTextureY);
		// The region keeps only the atlas and size, unlike AndEngine's, which also records
		// pTextureX and pTextureY as the region's position in the atlas.
		return new TextureRegion(pBitmapTextureAtlas, size.outWidth, size.outHeight);
	}

	public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final AssetManager pAssetManager, final String pAssetPath, final int pTextureX, final int pTextureY, final int pTileColumns, final int pTileRows) {
		final BitmapFactory.Options size = BitmapTextureAtlasTextureRegionFactory.place(pBitmapTextureAtlas, pAssetManager, pAssetPath, pTextureX, pTextureY);
		return new TiledTextureRegion(pBitmapTextureAtlas, size.outWidth, size.outHeight, pTileColumns, pTileRows);
	}

	/** Reads the image's size and adds it to the atlas; a missing asset fails. */
	private static BitmapFactory.Options place(final BitmapTextureAtlas pBitmapTextureAtlas, final AssetManager pAssetManager, final String pAssetPath, final int pTextureX, final int pTextureY) {
		final String path = BitmapTextureAtlasTextureRegionFactory.sAssetBasePath + pAssetPath;
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = pAssetManager.open(path)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (final IOException e) {
			// A missing or unreadable asset throws here, unlike AndEngine's asset source, which
			// logs the failure and goes on with a zero size.
			throw new IllegalArgumentException("Failed loading asset: " + path, e);
		}
		pBitmapTextureAtlas.addTextureAtlasSource(path, pTextureX, pTextureY, options.outWidth, options.outHeight);
		return options;
	}
}
