/*
 * Drives a full-screen ripple distortion. setup registers an engine update handler that advances
 * the shared static time. The single WaterMaskEffectShaderProgram reads time, time2, scrWidth and
 * scrHeight on every bind and passes them to the shader as uniforms. link resolves the uniform
 * locations into static fields that bind then uses, so link must run before the first bind. time2
 * sets the ripple strength, so while it stays 0 the texture is sampled undistorted.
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

/**
 * Static manage class for shader effect.
 *
 */
public class Water2DSurface {

    private static final Water2DSurface INSTANCE = new Water2DSurface();

    /**
     * Phase passed to the shader as time.x; setup's update handler advances it each engine update.
     */
    public static float time = 0.0f;
    /**
     * Passed as time.y, which scales both ring frequency (18 * time.y) and amplitude (0.05 *
     * time.y); a value of 0 leaves the image undistorted.
     */
    public static float time2 = 0.0F;

    /**
     * At 0.5, one second adds 0.5 to time, and the shader's time.x * 4.0 turns that into 2 radians
     * of ring phase per second.
     */
    public static float speed = 0.5f;

    /**
     * These must match the render surface in pixels, because the shader divides gl_FragCoord by
     * them to get texture coordinates from 0 to 1.
     */
    public static float scrWidth = 480f;
    public static float scrHeight = 800f;

    public static Water2DSurface getInstance() {
        return INSTANCE;
    }

    /**
     * Return the shared shader program with effect.
     */
    public WaterMaskEffectShaderProgram getShaderProgram() {
        return WaterMaskEffectShaderProgram.getInstance();
    }

    /**
     * Start manager of shader effect.
     */
    public void setup(final LimitedFPSEngine pEngine) {
        pEngine.registerUpdateHandler(new IUpdateHandler() {

            @Override
            public void reset() { }

            @Override
            public void onUpdate(float pSecondsElapsed) {
                time += speed * pSecondsElapsed;
            }
        });
    }

    /**
     * Expansion of ShaderProgram.
     */
    public static class WaterMaskEffectShaderProgram extends ShaderProgram {

        public static final String VERTEXSHADER = 
            "uniform mat4 u_modelViewProjectionMatrix;\n" + 
            "attribute vec4 a_position;\n" + 
            "attribute vec2 a_textureCoordinates;\n" + 
            "varying vec2 v_textureCoordinates;\n" + 
            "void main() {\n" + 
            "\tv_textureCoordinates = a_textureCoordinates;\n" + 
            "\tgl_Position = u_modelViewProjectionMatrix * a_position;\n" + 
            "}";

        /**
         * bind passes the centre (w/2, h/2) as resolution.zw, so tPos is (0, 0) and cPos is the
         * fragment position mapped to -1..1. Each pixel's sample point is then shifted along its
         * direction from the centre by cos(cLength * radius - time.x * 4) * amplitude.
         */
        public static final String FRAGMENTSHADER = 
            "precision mediump float;\n" + 
            "uniform sampler2D u_texture_0;\n" + 
            "varying mediump vec2 v_textureCoordinates;\n" + 
            "uniform vec4 resolution;\n" + 
            "uniform vec2 time;\n" + 

            "void main() {\n" + 
            "\tvec2 tap = resolution.zw;\n" + 
            "\ttap.x = resolution.x - tap.x;\n" + 
            "\tvec2 tPos = -1.0 + 2.0 * tap.xy / resolution.xy;\n" + 
            "\tvec2 cPos = -1.0 + 2.0 * gl_FragCoord.xy / resolution.xy;\n" + 
            "\tcPos = cPos + tPos;\n" + 
            "\tfloat cLength = length(cPos);\n" + 
            "\tfloat radius = 18.0 * time.y;\n" + 
            "\tfloat amplitude = 0.05 * time.y;\n" + 
            "\tvec2 uv = gl_FragCoord.xy/resolution.xy+(cPos/cLength)*cos(cLength*radius-time.x *4.0)*amplitude;\n" + 
            "\tvec3 col = texture2D(u_texture_0,uv).xyz;\n" + 
            "\tgl_FragColor = vec4(col, 1.0); \n" + 
            "}";


        // member vars
        public static int sUniformModelViewPositionMatrixLocation = -1;
        /**
         * Stays -1 until link fills it in; GL ignores glUniform calls made at location -1.
         */
        public static int sUniformTexture0Location = -1;
        public static int sUniformResolution = -1;
        public static int sUniformTime = -1;

        private static final String UNIFORM_TIME = "time";
        private static final String UNIFORM_RESOLUTION	= "resolution";

        private static WaterMaskEffectShaderProgram instance;

        private WaterMaskEffectShaderProgram() {
            super(VERTEXSHADER,FRAGMENTSHADER);
        }

        /**
         * Check if Instance is created.
         * <br>
         * YES - return current
         * <br>
         * NO - create new.
         */

        public static WaterMaskEffectShaderProgram getInstance() {
            // Creates the one program on first use; every caller of getShaderProgram then shares
            // it.
            if (instance == null) {
                instance = new WaterMaskEffectShaderProgram();
            }
            return instance;
        }


        /**
         * The shader declares no color attribute, so the color array stays disabled for as long as
         * this program is bound and is restored in unbind.
         */
        @Override
        public void bind(GLState pGLState, VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
            // disable vertex attribute 1 while this shader is bound
            GLES20.glDisableVertexAttribArray(ShaderProgramConstants.ATTRIBUTE_COLOR_LOCATION);
            super.bind(pGLState, pVertexBufferObjectAttributes);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glUniformMatrix4fv(sUniformModelViewPositionMatrixLocation, 1, false, pGLState.getModelViewProjectionGLMatrix(),0);
            GLES20.glUniform1i(sUniformTexture0Location, 0);
            // The static values are read on every bind, so changes to them take effect on the next
            // draw that binds this program.
            GLES20.glUniform2f(sUniformTime,  Water2DSurface.time, Water2DSurface.time2);
            // The zw pair is the ripple centre in pixels; the shader mirrors its x, which leaves
            // the centre unchanged.
            GLES20.glUniform4f(sUniformResolution, scrWidth, scrHeight, scrWidth / 2f , scrHeight / 2f);

        }

        @Override
        protected void link(GLState pGLState) throws ShaderProgramLinkException {
            // Attribute locations only take effect when the program is linked, so they are bound
            // before super.link.
            GLES20.glBindAttribLocation(this.mProgramID, ShaderProgramConstants.ATTRIBUTE_POSITION_LOCATION, ShaderProgramConstants.ATTRIBUTE_POSITION);
            GLES20.glBindAttribLocation(this.mProgramID, ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES_LOCATION, ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES);

            super.link(pGLState);

            // The locations are stored in static fields and overwritten on every link of the
            // shared instance.
            sUniformModelViewPositionMatrixLocation = this.getUniformLocation("u_modelViewProjectionMatrix");
            sUniformTexture0Location = this.getUniformLocation("u_texture_0");
            sUniformTime = this.getUniformLocation(UNIFORM_TIME);
            sUniformResolution = this.getUniformLocation(UNIFORM_RESOLUTION);
        }		
        
		@Override
		public void unbind(GLState pGLState)
				throws ShaderProgramException {
			// re-enable vertex attribute 1
			GLES20.glEnableVertexAttribArray(ShaderProgramConstants.ATTRIBUTE_COLOR_LOCATION);
			super.unbind(pGLState);
		}
    }
}
