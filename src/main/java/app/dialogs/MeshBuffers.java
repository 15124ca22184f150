package app.dialogs;

import java.nio.FloatBuffer;

/**
 * Groups the per-mesh position, transform, vertex, normal and texture buffers, plus the indices.
 */
public final class MeshBuffers {
    public float[][] positions;

    public boolean dirty;

    public float[][] transforms;

    public FloatBuffer[] vertexBuffers;

    public FloatBuffer[] normalBuffers;

    public FloatBuffer[] texCoordBuffers;

    public int[] indices;
}
