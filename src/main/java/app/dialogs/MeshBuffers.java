package app.dialogs;

import java.nio.FloatBuffer;

/**
 * Groups a mesh's normals and texture coordinates with their buffers, its vertex buffers, the
 * texture ids it binds, and whether it draws blended.
 */
public final class MeshBuffers {
    public float[][] normals;

    public boolean blended;

    public float[][] texCoords;

    public FloatBuffer[] vertexBuffers;

    public FloatBuffer[] normalBuffers;

    public FloatBuffer[] texCoordBuffers;

    public int[] textureIds;
}
