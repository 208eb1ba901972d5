/* Stand-in for AndEngine (not served by any registry here): only what Cars Clock calls, no rendering. */
package org.andengine.opengl.vbo;

/** Owns the vertex buffers of one engine; without a GL context it has nothing to upload. */
public class VertexBufferObjectManager {
}
