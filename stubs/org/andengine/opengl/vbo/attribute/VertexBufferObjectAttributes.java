/* Stand-in for AndEngine (not served by any registry here): only what Cars Clock calls, no rendering. */
package org.andengine.opengl.vbo.attribute;

/** The vertex layout handed to a shader's bind. */
public class VertexBufferObjectAttributes {
}
