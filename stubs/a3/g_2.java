package a3;

import java.io.File;

/**
 * Stand-in for the file download task of Facebook's SDK (not used here), known to the code only by
 * this minified name; a_2 is told the downloaded file with g(file).
 */
public final class g_2 {
    private g_2() {
    }

    public interface a_2 {
        void g(File file);
    }
}
