/* Stand-in for AndEngine (not served by any registry here): only what Cars Clock calls, no rendering. */
package org.andengine.opengl.shader;

import java.util.ArrayList;
import java.util.List;

/** Keeps the shader programs loaded into it. */
public class ShaderProgramManager {
	private final ArrayList<ShaderProgram> mShaderProgramsManaged = new ArrayList<ShaderProgram>();

	public void loadShaderProgram(final ShaderProgram pShaderProgram) {
		this.mShaderProgramsManaged.add(pShaderProgram);
	}

	public List<ShaderProgram> getShaderPrograms() {
		return this.mShaderProgramsManaged;
	}
}
