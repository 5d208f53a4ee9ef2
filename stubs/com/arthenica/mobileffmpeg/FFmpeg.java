// Stand-in for mobile-ffmpeg, which no registry here serves: it runs the machine's own ffmpeg (Debian's package) with the given arguments.
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class FFmpeg {
    private static final AtomicLong nextExecutionId = new AtomicLong(3000);
    private static final Map<Long, Process> running = new ConcurrentHashMap<>();
    private static final Set<Long> cancelled = ConcurrentHashMap.newKeySet();

    /**
     * Starts ffmpeg on a background thread; each line it writes to stderr (split on \r and \n)
     * goes to the log callback, and its return code (255 once cancelled) to the callback on the
     * main thread.
     */
    public static long executeAsync(String[] arguments, ExecuteCallback callback) {
        long id = nextExecutionId.incrementAndGet();
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.addAll(List.of(arguments));
        LogCallback log = Config.logCallback;
        new Thread(() -> {
            int returnCode;
            try {
                Process process;
                synchronized (running) {
                    if (cancelled.contains(id)) {
                        throw new InterruptedException("cancelled before the start");
                    }
                    // Runs ffmpeg as a separate OS process with empty input and discarded stdout.
                    // The real mobile-ffmpeg runs its bundled ffmpeg inside the app through native
                    // code.
                    process = new ProcessBuilder(command)
                            .redirectInput(new File("/dev/null")).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
                    running.put(id, process);
                }
                readLines(process.getErrorStream(), log);
                returnCode = process.waitFor();
            } catch (IOException | InterruptedException e) {
                returnCode = 1;
            }
            running.remove(id);
            int code = cancelled.remove(id) ? Config.RETURN_CODE_CANCEL : returnCode;
            new Handler(Looper.getMainLooper()).post(() -> callback.apply(id, code));
        }, "ffmpeg-" + id).start();
        return id;
    }

    public static void cancel(long executionId) {
        synchronized (running) {
            cancelled.add(executionId);
            Process process = running.get(executionId);
            if (process != null) {
                process.destroyForcibly();
            }
        }
    }

    private static void readLines(InputStream in, LogCallback log) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != -1; c = in.read()) {
            if (c == '\r' || c == '\n') {
                if (line.length() > 0 && log != null) {
                    log.apply(new LogMessage(line.toString()));
                }
                line.setLength(0);
            } else {
                line.append((char) c);
            }
        }
    }
}
