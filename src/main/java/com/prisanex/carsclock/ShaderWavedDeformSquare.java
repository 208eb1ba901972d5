/*
 * Runs a GLSL program that samples a texture with small sine and cosine wobbles that shift over
 * time. The vertex shader turns clip-space position into texture coordinates through four uniforms
 * that bind picks from the stored screen size and offset. The fragment shader then moves those
 * coordinates by functions of y and time. link caches uniform locations in static fields, bind
 * uploads them with the matrix, texture unit and time, and unbind restores the colour attribute.
 * setup stores the screen size; one overload also registers the handler that advances the shared
 * time.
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

public class ShaderWavedDeformSquare extends ShaderProgram {
	private static final String UNIFORM_TIME = "time";
	public static float scrWidth=480,scrHeight=800;
	public static float time=6.28f;
	public static float [] arr=new float[8] ;

	/**
	 * v_fragdivres is the clip xy scaled by multiply_x/y and shifted by plus_x/y. The fragment
	 * shader samples with it instead of the passed-through a_textureCoordinates.
	 */
	public static final String VERTEXSHADER =
			"uniform mat4 u_modelViewProjectionMatrix;\n" +
					"attribute vec4 a_position;\n" +
					"attribute vec2 a_textureCoordinates;\n" +

					"varying vec2 v_textureCoordinates;\n"+
					"varying vec2 v_fragdivres;\n"+
					"uniform float multiply_x;"+
					"uniform float multiply_y;"+
					"uniform float plus_x;"+
					"uniform float plus_y;"+

					"void main() {\n" +
					"\tv_textureCoordinates = a_textureCoordinates;\n" +
					"\t v_fragdivres= (u_modelViewProjectionMatrix * a_position).xy;"+
					"v_fragdivres.x=multiply_x*v_fragdivres.x+plus_x;"+
					"v_fragdivres.y=multiply_y*v_fragdivres.y+plus_y;"+

					"gl_Position = u_modelViewProjectionMatrix * a_position;\n" +
					"}";




	/**
	 * Both offsets depend only on uv.y and time, so whole rows shift together. y moves by cosine
	 * terms of amplitude 0.003 and 0.002, x by sine terms of 0.0015 and 0.002, for at most 0.005
	 * in y and 0.0035 in x.
	 */
	public static final String FRAGMENTSHADER =


			"precision highp float;\n" +
					"uniform sampler2D u_texture_0;\n" +
					"varying mediump vec2 v_textureCoordinates;\n" +
					"varying vec2 v_fragdivres;\n" +
					"uniform float time; " +
					"void main(void) {" +
					"vec2 uv =v_fragdivres;"	+
					"uv.y += (cos((uv.y + (time * 0.04)) * 200.0) * 0.0030) +"+
					"(cos((uv.y + (time * 0.2)) * 10.0) * 0.002);  "+
					"uv.x += (sin((uv.y + (time * 0.07)) * 50.0) * 0.0015) +"+
					"(sin((uv.y + (time * 0.2)) * 15.0) * 0.002); " +
					"gl_FragColor = texture2D(u_texture_0,uv);" +
					"}";


	private static ShaderWavedDeformSquare instance;



	int mCurrentWaveLength=0;
	public ShaderWavedDeformSquare() {
		super(VERTEXSHADER, FRAGMENTSHADER);
	}


	public static ShaderWavedDeformSquare getInstance() {
		if (instance== null) {
			instance= new ShaderWavedDeformSquare();
		}
		return instance;
	}


	@Override
	public void bind(GLState pGLState, VertexBufferObjectAttributes pBufferObjectAttributes) {
		GLES20.glDisableVertexAttribArray(ShaderProgramConstants.ATTRIBUTE_COLOR_LOCATION);


		super.bind(pGLState, pBufferObjectAttributes);
		GLES20.glUniformMatrix4fv(sUniformModelViewPositionMatrixLocation, 1, false, pGLState.getModelViewProjectionGLMatrix(), 0);
		GLES20.glUniform1i(sUniformTexture0Location, 0);

		// map projected coordinates to texture space, depending on orientation
		float mult_x=0.10f;
		float mult_y=-1f;
		float plus_x=0.5f;
		float plus_y=0f;
		// In portrait, clip x from -1 to 1 maps to 0.35..0.65 and y maps to 0.6..-0.4. In
		// landscape, x maps to 0.4..0.6 and y to 1..-1.
		if(scrHeight>scrWidth){
			mult_x=0.15f;
			mult_y=-0.5f;
			plus_x=0.5f;
			plus_y=0.1f;
		}
		else{
			plus_x=0.5f;
			mult_x=0.1f;
		}
		GLES20.glUniform1f(sUniform_multiply_x,mult_x);
		GLES20.glUniform1f(sUniform_multiply_y,mult_y);
		// The offset is subtracted from the x shift. For example, offset 0.1 in landscape moves
		// the sampled x range from 0.4..0.6 to 0.3..0.5.
		GLES20.glUniform1f(sUniform_plus_x,plus_x-offset);
		GLES20.glUniform1f(sUniform_plus_y,plus_y);

		GLES20.glUniform1f(sUniformTime,time);
	}

	/**
	 * Stores only the screen size, which bind reads to choose the portrait or landscape mapping.
	 * Time advances only if the other overload has registered its handler.
	 */
	public void setup( float scrWidth2, float scrHeight2) {
		scrWidth=scrWidth2;
		scrHeight=scrHeight2;


	}

	/**
	 * Also registers a handler that raises time by 0.5 per second and resets it to 0 after 251200.
	 */
	public void setup(LimitedFPSEngine mEngine, float scrWidth2, float scrHeight2) {
		scrWidth=scrWidth2;
		scrHeight=scrHeight2;
		mEngine.registerUpdateHandler(new IUpdateHandler(){

			@Override
			public void onUpdate(float pSecondsElapsed) {

				time+=0.5f*pSecondsElapsed;
				if(time>2512.0*100){
					time=0.0f;
				}
			}

			@Override
			public void reset() {

			}});


	}
	float offset=0f;
	/**
	 * The value is read on the next bind, so it shows on the next draw with this program.
	 */
	public void setOffset(float pOffset){

		offset=pOffset;
	}
	/**
	 * Binds attributes before the base link and queries the four mapping uniforms by name after
	 * it, since bind uploads to those locations.
	 */
	@Override
	protected void link(final GLState pGLState) throws ShaderProgramLinkException {
		GLES20.glBindAttribLocation(this.mProgramID, ShaderProgramConstants.ATTRIBUTE_POSITION_LOCATION, ShaderProgramConstants.ATTRIBUTE_POSITION);
		GLES20.glBindAttribLocation(this.mProgramID, ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES_LOCATION, ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES);



		super.link(pGLState);
		sUniformModelViewPositionMatrixLocation = this.getUniformLocation(ShaderProgramConstants.UNIFORM_MODELVIEWPROJECTIONMATRIX);
		sUniformTexture0Location = this.getUniformLocation(ShaderProgramConstants.UNIFORM_TEXTURE_0);
		sUniformTime= this.getUniformLocation(UNIFORM_TIME);

		sUniform_multiply_x= this.getUniformLocation("multiply_x");
		sUniform_multiply_y= this.getUniformLocation("multiply_y");
		sUniform_plus_x= this.getUniformLocation("plus_x");
		sUniform_plus_y= this.getUniformLocation("plus_y");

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

	public static int sUniform_multiply_x=-1;
	public static int sUniform_multiply_y=-1;
	public static int sUniform_plus_x=-1;
	public static int sUniform_plus_y=-1;





}
