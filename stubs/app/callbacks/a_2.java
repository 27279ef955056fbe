package app.callbacks;

/**
 * Stand-in for a tensor of Facebook SDK's on-device models (the SDK is not used here), known to the
 * code only by this minified name: built from its shape, c holds its floats (one per cell).
 */
public final class a_2 {
    public final float[] c;

    public a_2(int[] shape) {
        int size = 1;
        for (int dim : shape) {
            size *= dim;
        }
        this.c = new float[size];
    }
}
