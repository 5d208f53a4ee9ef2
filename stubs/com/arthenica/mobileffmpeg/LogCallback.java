// Stand-in for mobile-ffmpeg, which no registry here serves: it runs the machine's own ffmpeg (Debian's package) with the given arguments.
package com.arthenica.mobileffmpeg;

public interface LogCallback {
    void apply(LogMessage message);
}
