package app.callbacks;

import java.io.File;

/**
 * Stand-in for the loader of Facebook SDK's on-device ML files (the SDK is not used here; the code
 * names it FileLoader). A Slave waits for its file: CallbackDispatcher kind 1 sets its source and
 * file, then runs onReady (if any).
 */
public final class FileLoader {
    private FileLoader() {
    }

    public static final class Slave {
        public FileSource source;
        public File file;
        public Runnable onReady;
    }
}
