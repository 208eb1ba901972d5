/* Stand-in for AndEngine (not served by any registry here): only what Cars Clock calls, no rendering. */
package org.andengine.opengl.util;

import android.opengl.Matrix;

public class GLState {
	private final float[] mModelViewProjectionGLMatrix = new float[16];

	public GLState() {
		Matrix.setIdentityM(this.mModelViewProjectionGLMatrix, 0);
	}

	public float[] getModelViewProjectionGLMatrix() {
		// This is always the identity here, while AndEngine multiplies its projection and
		// modelview stacks into it.
		return this.mModelViewProjectionGLMatrix;
	}
}
