// Stand-in for mobile-ffmpeg, which no registry here serves: it runs the machine's own ffmpeg (Debian's package) with the given arguments.
package com.arthenica.mobileffmpeg;

public class LogMessage {
    private final String text;

    public LogMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
