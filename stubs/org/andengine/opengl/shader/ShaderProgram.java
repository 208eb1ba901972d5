/* Stand-in for AndEngine (not served by any registry here): only what Cars Clock calls, no rendering. */
package org.andengine.opengl.shader;

import android.opengl.GLES20;

import org.andengine.opengl.shader.exception.ShaderProgramException;
import org.andengine.opengl.shader.exception.ShaderProgramLinkException;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

/** Keeps a vertex and a fragment shader source; its GL calls go to GLES20. */
public class ShaderProgram {
	protected final String mVertexShaderSource;
	protected final String mFragmentShaderSource;
	protected int mProgramID;

	public ShaderProgram(final String pVertexShaderSource, final String pFragmentShaderSource) {
		this.mVertexShaderSource = pVertexShaderSource;
		this.mFragmentShaderSource = pFragmentShaderSource;
	}

	public void bind(final GLState pGLState, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
		// Unlike AndEngine, whose bind compiles and links the program first, this stub's bind
		// never does.
		GLES20.glUseProgram(this.mProgramID);
	}

	public void unbind(final GLState pGLState) throws ShaderProgramException {
		GLES20.glUseProgram(0);
	}

	protected void link(final GLState pGLState) throws ShaderProgramLinkException {
		GLES20.glLinkProgram(this.mProgramID);
	}

	public int getUniformLocation(final String pUniformName) {
		return GLES20.glGetUniformLocation(this.mProgramID, pUniformName);
	}
}
