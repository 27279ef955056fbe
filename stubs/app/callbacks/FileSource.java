package app.callbacks;

/**
 * Stand-in for where a file of Facebook SDK's on-device ML came from (the SDK is not used here; the
 * code names it FileSource). The code only hands it to a FileLoader.Slave.
 */
public final class FileSource {
}
