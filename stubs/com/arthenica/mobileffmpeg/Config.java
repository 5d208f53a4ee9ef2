// Stand-in for mobile-ffmpeg, which no registry here serves: it runs the machine's own ffmpeg (Debian's package) with the given arguments.
package com.arthenica.mobileffmpeg;

public class Config {
    public static final int RETURN_CODE_CANCEL = 255;
    static volatile LogCallback logCallback;

    public static void enableLogCallback(LogCallback callback) {
        logCallback = callback;
    }
}
