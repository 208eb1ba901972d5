/*
 * Runs a GLSL program that draws a texture with ripples spreading from a fixed point, driven by a
 * time value. The constructor passes the vertex and fragment sources to the engine's
 * ShaderProgram. link fixes attribute locations and caches uniform locations in static fields.
 * bind turns off the colour attribute and uploads the matrix, texture unit and time; unbind turns
 * the colour attribute back on. setup registers an engine handler that advances the shared static
 * time, and getInstance returns one lazily created instance.
 */
package com.prisanex.carsclock;

import android.opengl.GLES20;

import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.shader.constants.ShaderProgramConstants;
import org.andengine.opengl.shader.exception.ShaderProgramException;
import org.andengine.opengl.shader.exception.ShaderProgramLinkException;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

public class ShaderWaveFront extends ShaderProgram {
	private static final String UNIFORM_TIME = "time";
	private static final String UNIFORM_RESOLUTION = "resolution";
	private static final String UNIFORM_COORD_DIV_RES = "coorddivres";
	public static float scrWidth=480,scrHeight=800;
	/**
	 * Static, so every instance and every bind reads the same clock. It starts at 6.28 and goes
	 * back to that value once it passes 2512.
	 */
	public static float time=6.28f;
	public static float [] arr=new float[8] ;

	/**
	 * The texture is sampled not at a_textureCoordinates but at the clip-space position remapped
	 * to 0.2x+0.2 and -0.5y. So clip x from -1 to 1 covers 0 to 0.4, and clip y from -1 to 1
	 * covers 0.5 down to -0.5.
	 */
	public static final String VERTEXSHADER =	
				"uniform mat4 u_modelViewProjectionMatrix;\n" +
			
		"attribute vec4 a_position;\n" +
		"attribute vec2 a_textureCoordinates;\n" +		
		
		"varying vec2 v_textureCoordinates;\n"+
		"varying vec2 v_fragdivres;\n"+
		
		"void main() {\n" +
		
		"\tv_textureCoordinates = a_textureCoordinates;\n" +		
		"\t v_fragdivres= (u_modelViewProjectionMatrix * a_position).xy;"+
			"v_fragdivres.y=-0.5*v_fragdivres.y+0.0 ;" +
			"v_fragdivres.x=0.2*v_fragdivres.x+0.2;" +
			
		"gl_Position = u_modelViewProjectionMatrix * a_position;\n" +
		"}";
	
	
	

	/**
	 * For each fragment, len is 5 times the distance from (0.2, 0.5). genWave1 computes sin(8π·len
	 * - 5·time), shifts it into 0..1, subtracts 0.3 and cubes the result. The lookup is then
	 * offset along the unit vector pos2n by -wave/(1+5·len)/5. Example: where the sine is 1 at len
	 * 1, wave is 0.343 and the offset is about 0.0114.
	 */
	public static final String FRAGMENTSHADER =
			
			
			"precision highp float;\n" +
	"uniform sampler2D u_texture_0;\n" +
	"varying mediump vec2 v_textureCoordinates;\n" +
	"varying vec2 v_fragdivres;\n" +

	"uniform float time;" +
			"const float PI = 3.1415926535897932;" +
			"float time2; "+
	
			
			"float genWave1(float len){" +
			"\tfloat wave = sin(8.0 * PI * len + time2);" +
			"\twave = (wave + 1.0) * 0.5; " +
			"\twave -= 0.3;" +
			"\twave *= wave * wave;" +
			"\treturn wave;" +
			"} " +
			"float genWave2(float len){" +
			"\tfloat wave = sin(7.0 * PI * len + time2);" +
			"\tfloat wavePow = 1.0 - pow(abs(wave*1.1), 0.8);" +
			"\twave = wavePow * wave; " +
			"\treturn wave;" +
			"} "+
			
					
			"void main(void) { " +
			"time2 = -time*5.0; " +
			"vec2 uv =v_fragdivres; "	+
			"vec2 so =vec2(0.2,0.5); "+
			"vec2 pos2 = vec2(uv - so);  " +
			"vec2 pos2n = normalize(pos2); "+
			"float len = length(pos2)*5.0; " +
			"float wave = genWave1(len); "+
			"vec2 uv2 = -pos2n * wave/(1.0 + 5.0 * len); "+
			"gl_FragColor =texture2D(u_texture_0, uv + uv2/5.0); "+	"}";
	
	
	private static ShaderWaveFront instance;

	

	int mCurrentWaveLength=0;
	public ShaderWaveFront() {
		super(VERTEXSHADER, FRAGMENTSHADER);
	}
	

	/**
	 * Creates the instance on the first call; later calls return that same object.
	 */
	public static ShaderWaveFront getInstance() {
		if (instance== null) {
			instance= new ShaderWaveFront();
		}
		return instance;
	}
	
	
	/**
	 * The program declares no colour attribute, so it is disabled before the base bind. The
	 * uniforms use locations cached by link, and a location of -1 makes GL ignore the upload.
	 */
	@Override
	public void bind(GLState pGLState, VertexBufferObjectAttributes pBufferObjectAttributes) {
		GLES20.glDisableVertexAttribArray(ShaderProgramConstants.ATTRIBUTE_COLOR_LOCATION);

			super.bind(pGLState, pBufferObjectAttributes);	
			GLES20.glUniformMatrix4fv(sUniformModelViewPositionMatrixLocation, 1, false, pGLState.getModelViewProjectionGLMatrix(), 0);
			GLES20.glUniform1i(sUniformTexture0Location, 0);
			
			GLES20.glUniform1f(sUniformTime,time);
			
		}

	/**
	 * Each engine update adds half the elapsed seconds to time, so it rises 0.5 per second. Every
	 * call registers another handler, and each one adds its own increment.
	 */
	public void setup(LimitedFPSEngine mEngine, float scrWidth2, float scrHeight2) {
		scrWidth=scrWidth2;
		scrHeight=scrHeight2;
		mEngine.registerUpdateHandler(new IUpdateHandler(){

			@Override
			public void onUpdate(float pSecondsElapsed) {
				
				time+=0.5f*pSecondsElapsed;
				if(time>2512.0){
					time=6.28f;
				}
			}

			@Override
			public void reset() {
				
			}});
		
		
	}
	
	/**
	 * Attribute bindings only take effect when the program links, so they are set before the base
	 * link. Uniform locations can only be queried after it.
	 */
	@Override
	protected void link(final GLState pGLState) throws ShaderProgramLinkException {
		GLES20.glBindAttribLocation(this.mProgramID, ShaderProgramConstants.ATTRIBUTE_POSITION_LOCATION, ShaderProgramConstants.ATTRIBUTE_POSITION);
		GLES20.glBindAttribLocation(this.mProgramID, ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES_LOCATION, ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES);
		
		

		super.link(pGLState);
		sUniformModelViewPositionMatrixLocation = this.getUniformLocation(ShaderProgramConstants.UNIFORM_MODELVIEWPROJECTIONMATRIX);		
		sUniformTexture0Location = this.getUniformLocation(ShaderProgramConstants.UNIFORM_TEXTURE_0);
		sUniformTime= this.getUniformLocation(UNIFORM_TIME);
		

		
	}

	@Override
	public void unbind(final GLState pGLState) throws ShaderProgramException {
		GLES20.glEnableVertexAttribArray(ShaderProgramConstants.ATTRIBUTE_COLOR_LOCATION);
		super.unbind(pGLState);
	}


	/**
	 * Static locations shared by every instance; they stay -1 until link runs.
	 */
	public static int sUniformModelViewPositionMatrixLocation = -1;
	public static int sUniformTexture0Location = -1;
	public static int sUniformResolution= -1;
	public static int 	sUniformTime= -1;
	public static int sUniformCoordDivRes= -1;



	

}
