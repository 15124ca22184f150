/*
 * Holds one particle's motion, colour, frame and timing state, which other code reads and writes
 * directly through public fields, plus quad buffers built once in the constructor. The quad is
 * centred on the origin, so a matrix set up by the caller places and rotates it about its middle.
 * draw binds one texture and sends the front quad as a four-vertex triangle fan.
 */
package app.dialogs;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * One particle of an emitter: its textured quad, and the state that the worker (DispatchTask kind
 * 23) births and moves and that the renderer draws.
 */
public final class Particle {
    /** Half the side of the quad per aspect unit, in world units; width and height scale it. */
    private static final float HALF_SIDE = 0.1f;

    /** Quad buffers per side: index 0 faces the camera, index 1 (two-sided only) faces away. */
    public final FloatBuffer[] vertices;
    public final FloatBuffer[] normals;
    public final FloatBuffer[] texCoords;

    public float x;
    public float y;
    public float z;
    public float speedX;
    public float speedY;
    public float speedZ;
    public float accelX;
    public float accelY;
    public float accelZ;
    public float rotationX;
    public float rotationY;
    public float rotationZ;
    public float spinX;
    public float spinY;
    public float spinZ;
    public float red;
    public float green;
    public float blue;
    public float alpha;
    /** Index of the texture drawn; two-sided particles draw the pair at 2 × frame. */
    public int frame;
    public int frameInterval;
    public long frameTime;
    /** 0, or the emitter's mirror mode when this particle was born mirrored. */
    public int mirror;
    public int size;
    public float width;
    public float height;
    /** Birth time in ms, 0 while never born. */
    public long bornTime;
    public long idleSince;
    /** Life in ms from birth, 0 for a particle that lives until its emitter is rebuilt. */
    public float life;
    public float maxLife;
    /** No fade-in and no hold: a particle with a life fades out over all of it. */
    public long fadeInMs = 0L;
    public long holdMs = 0L;

    public Particle(int aspectX, int aspectY, boolean twoSided) {
        // Example: aspect 2 by 1 gives w 0.2 and h 0.1, a quad 0.4 wide and 0.2 tall.
        float w = HALF_SIDE * aspectX;
        float h = HALF_SIDE * aspectY;
        int sides = twoSided ? 2 : 1;
        vertices = new FloatBuffer[sides];
        normals = new FloatBuffer[sides];
        texCoords = new FloatBuffer[sides];
        // Bitmaps have v = 0 at their top row.
        float[] uv = {0f, 1f, 1f, 1f, 1f, 0f, 0f, 0f};
        // Front corners run counter-clockwise from the bottom left, paired with uv so the bottom
        // corners take v = 1, the bitmap's bottom row.
        vertices[0] = BitmapUtils.toFloatBuffer(new float[]{-w, -h, 0f, w, -h, 0f, w, h, 0f, -w, h, 0f});
        // Every front normal is +z, the direction the counter-clockwise front is seen from.
        normals[0] = BitmapUtils.toFloatBuffer(new float[]{0f, 0f, 1f, 0f, 0f, 1f, 0f, 0f, 1f, 0f, 0f, 1f});
        texCoords[0] = BitmapUtils.toFloatBuffer(uv);
        if (twoSided) {
            // The back winds the other way, so culling shows one side at a time, and its image
            // reads the right way round from behind.
            vertices[1] = BitmapUtils.toFloatBuffer(new float[]{w, -h, 0f, -w, -h, 0f, -w, h, 0f, w, h, 0f});
            // Back normals are -z, opposite the front, so lighting treats the back face as facing
            // the other way.
            normals[1] = BitmapUtils.toFloatBuffer(new float[]{0f, 0f, -1f, 0f, 0f, -1f, 0f, 0f, -1f, 0f, 0f, -1f});
            texCoords[1] = BitmapUtils.toFloatBuffer(uv);
        }
    }

    /**
     * Draws the front quad with the given texture, in the current matrix and colour.
     */
    public void draw(GL10 gl, int textureId) {
        // Client arrays are enabled for this call and disabled at its end, so drawing code that
        // expects them off is left as it was.
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
        // Texturing is switched on but not off again, so it stays enabled for whatever draws next.
        gl.glEnable(GL10.GL_TEXTURE_2D);
        // Only the index 0 buffers are used, so draw never shows the back quad.
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices[0]);
        gl.glNormalPointer(GL10.GL_FLOAT, 0, normals[0]);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords[0]);
        // A four-vertex fan makes the triangles 0-1-2 and 0-2-3, which cover the quad.
        gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    }
}
