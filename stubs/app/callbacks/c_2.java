package app.callbacks;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Stand-in for the model manager of Facebook SDK's on-device ML (the SDK is not used here), known to
 * the code only by these minified names. b_2 is one use of a model: its name a, the address c of its
 * rule file and its version d; b_2.a_2.a(address, name, callback) fetches a rule file into a local
 * file of that name (on a background thread) and tells the callback the file.
 */
public final class c_2 {
    private c_2() {
    }

    public static final class b_2 {
        public final String a;
        public final String c;
        public final int d;
        /** Set by the callback once the rule file and the model are there. */
        public File file;
        public app.callbacks.b_2 model;

        public b_2(String name, String ruleAddress, int version) {
            this.a = name;
            this.c = ruleAddress;
            this.d = version;
        }

        public static final class a_2 {
            private a_2() {
            }

            public static void a(final String address, final String name, final a3.g_2.a_2 callback) {
                new Thread(() -> {
                    File file = new File(System.getProperty("java.io.tmpdir"), name);
                    try (InputStream in = new URL(address).openStream();
                         OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    } catch (IOException e) {
                        Log.w("ModelManager", "Can't fetch " + address + ": " + e);
                        return;
                    }
                    callback.g(file);
                }, "rule-file-" + name).start();
            }
        }
    }
}
