// Stand-in for mobile-ffmpeg, which no registry here serves: it runs the machine's own ffmpeg (Debian's package) with the given arguments.
package com.arthenica.mobileffmpeg;

public class LogMessage {
    private final long executionId;
    private final String text;

    public LogMessage(long executionId, String text) {
        this.executionId = executionId;
        this.text = text;
    }

    public long getExecutionId() {
        return executionId;
    }

    public String getText() {
        return text;
    }
}
