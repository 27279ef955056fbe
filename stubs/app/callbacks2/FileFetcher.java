package app.callbacks2;

import java.io.File;

/**
 * Stand-in for the file fetcher of Facebook SDK's on-device ML (the SDK is not used here; the code
 * names it FileFetcher); its Callback is told the fetched file.
 */
public final class FileFetcher {
    private FileFetcher() {
    }

    public interface Callback {
        void onFileReady(File file);
    }
}
