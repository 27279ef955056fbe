package v2;

import java.io.File;

/**
 * Stand-in for the callback of Facebook SDK's on-device ML that is told a fetched rule file (the SDK
 * is not used here), known to the code only by this minified name: it hands the file and the model to
 * the model's use.
 */
public final class b_2 implements a3.g_2.a_2 {
    private final app.callbacks.c_2.b_2 use;
    private final app.callbacks.b_2 model;

    public b_2(app.callbacks.c_2.b_2 use, app.callbacks.b_2 model) {
        this.use = use;
        this.model = model;
    }

    @Override
    public void g(File file) {
        use.model = model;
        use.file = file;
    }
}
