/*
 * Replaces a video's audio track. onCreate reads both input paths, a base name and a duration from
 * the intent extras. ReplaceAudioVideo then picks an unused output path, and processcommand starts
 * FFmpeg asynchronously. A global FFmpeg log callback hands each log line to the main thread,
 * where its "time=" value becomes a percentage on the circular bar and text. A zero return code
 * scans the output into the media store and passes InterstitialAds a callback that returns to
 * StartActivity; any other code shows the failure layout. Back press uses createfilepath and
 * ffmpeg_id to cancel the run and delete the partial output.
 */
package com.dorletec.audiovideomixer;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * Muxes the video stream of one file with the audio of another into a new file under
 * MyApplication.replaceaudiovideo, showing progress parsed from FFmpeg log lines.
 */
public class ShowProgressActivity extends AppCompatActivity {
    String file_name, file_extension_type, file_title;

    CircularSeekBar seekbarMixing;
    TextView ProgressCountTextView, warningtext;
    ProgressBar progressbar;
    LinearLayout progress_layout, fail_layout;

    /**
     * The progress math treats this as milliseconds. If the extra is missing it stays 0, the
     * percent division throws ArithmeticException, and the catch in ProgressTime.run swallows it,
     * so the bar never moves.
     */
    private long video_duration = 0;
    String video_input_file_path, audio_input_file_path;
    String createfilepath;
    Bundle bundl;
    boolean failed = false;
    /**
     * Holds the id returned by FFmpeg.executeAsync. It stays 0 only when no run was started, and
     * onBackPressed uses that to choose between leaving directly and asking to cancel.
     */
    long ffmpeg_id = 0;
    public Handler handler = new Handler();
    public Runnable runnable = new ProgressRunnable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keep screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_progress);
        progress_layout = findViewById(R.id.progress_layout);
        // init circular seek bar
        seekbarMixing = findViewById(R.id.seekbarMixing);
        seekbarMixing.setIsTouchEnabled(false);
        ProgressCountTextView = findViewById(R.id.ProgressCountTextView);
        progressbar = findViewById(R.id.progressbar);
        warningtext = findViewById(R.id.warningtext);
        fail_layout = findViewById(R.id.fail_layout);
        bundl = getIntent().getExtras();
        if (bundl != null) {
            video_input_file_path = bundl.getString("video_input_file_path");
            audio_input_file_path = bundl.getString("audio_input_file_path");
            file_name = bundl.getString("file_name");
            // Bundle.getInt returns 0 when the key is absent or was stored under another type,
            // such as a long.
            video_duration = bundl.getInt("video_duration");

            // The output keeps the video input's extension, so "/sdcard/clip.mp4" gives "mp4" and
            // the container matches the source.
            file_extension_type = extension(video_input_file_path);

            ReplaceAudioVideo();
        }
    }


    /**
     * Returns everything after the last dot. A name with no dot is returned whole, because
     * lastIndexOf gives -1 and the start becomes 0. A dot in a folder name also counts, so
     * "/a.b/file" gives "b/file". Null gives "".
     */
    public static String extension(String fullName) {
        if (fullName != null) {
            return fullName.substring(fullName.lastIndexOf(".") + 1, fullName.length());
        } else {
            return "";
        }

    }

    private void ReplaceAudioVideo() {
        File file = new File(MyApplication.replaceaudiovideo);
        if (file.exists() == false) {
            file.mkdirs();
        }

        String fileNameDefault = file_name;
        String fileNameExtension = "." + file_extension_type;

        file_title = fileNameDefault;

        File newFile = new File(file, fileNameDefault + fileNameExtension);

        // Probes for a free name by putting a counter before the extension. With "song.mp4" taken
        // it tries "song1.mp4", then "song2.mp4", so an existing file is never overwritten.
        int num_file = 0;
        while (newFile.exists()) {
            num_file++;
            newFile = new File(file, fileNameDefault + num_file + fileNameExtension);
        }
        createfilepath = newFile.getAbsolutePath();

        // Input 0 is the video and input 1 the audio. The two -map options take the first video
        // stream of the one and the first audio stream of the other. Video is copied without
        // re-encoding, audio is encoded to AAC, and -shortest ends the output with the shorter
        // input. If either input lacks the mapped stream, FFmpeg exits non-zero and the failure
        // layout is shown.
        String[] command = new String[]{"-i", video_input_file_path, "-i", audio_input_file_path, "-c:v", "copy", "-c:a", "aac", "-map", "0:v:0", "-map", "1:a:0", "-shortest", "-preset", "ultrafast", createfilepath, "-hide_banner"};

        processcommand(command);
    }


    private void processcommand(String[] command) {

        // returnCode 0 is success; Config.RETURN_CODE_CANCEL is the library's cancel code. Cancel
        // and every other non-zero code show the failure layout the same way.
        ExecuteCallback completionCallback = new ExecuteCallback() {
            @Override
            public void apply(long executionId, int returnCode) {
                if (returnCode == 0) {
                    // ProgressRunnable's run only removes any further pending posts of the same
                    // runnable from handler.
                    handler.postDelayed(runnable, 500);
                    // Asks the media scanner to index the new file so it shows up in media-store
                    // queries.
                    MediaScannerConnection.scanFile(ShowProgressActivity.this, new String[]{
                            createfilepath
                    }, null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });

                    InterstitialAds.InterstitialKey().Installation(ShowProgressActivity.this, new InterstitialAds.AdsCallback() {
                        @Override
                        public void onAdClosed() {
                            // This code runs only from onAdClosed. CLEAR_TOP clears the activities
                            // above an existing StartActivity in the task, and "fragment_postion"
                            // carries 1 to it.
                            Intent intent = new Intent(getApplicationContext(), StartActivity.class);
                            intent.putExtra("fragment_postion", 1);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    }, true);


                } else if (returnCode == Config.RETURN_CODE_CANCEL) {
                    failed = true;
                    progress_layout.setVisibility(View.GONE);
                    progressbar.setVisibility(View.GONE);
                    warningtext.setVisibility(View.GONE);
                    fail_layout.setVisibility(View.VISIBLE);
                } else {
                    failed = true;
                    progress_layout.setVisibility(View.GONE);
                    progressbar.setVisibility(View.GONE);
                    warningtext.setVisibility(View.GONE);
                    fail_layout.setVisibility(View.VISIBLE);
                }


            }
        };

        // The log callback is process-wide and replaces any earlier one. It is installed before
        // executeAsync so the first progress lines are caught.
        Config.enableLogCallback(new Progress(new int[]{0}));
        ffmpeg_id = FFmpeg.executeAsync(command, completionCallback);
    }

    class Progress implements LogCallback {
        int[] progressHolder;

        public Progress(int[] progressHolder) {
            this.progressHolder = progressHolder;
        }

        /**
         * This may run off the main thread, so each line is wrapped in a ProgressTime and posted
         * to the main looper, where run can update views.
         */
        public void apply(LogMessage logMessage) {
            new Handler(Looper.getMainLooper()).post(new ProgressTime(logMessage.getText()));
        }

        class ProgressTime implements Runnable {
            final String TimeBitrate;

            ProgressTime(String logLine) {
                this.TimeBitrate = logLine;
            }

            public void run() {
                SimpleDateFormat simpleDateFormat;
                String timestamp;
                // FFmpeg status lines carry "time=HH:MM:SS.xx bitrate=...". Other lines, such as
                // stream headers, lack a marker and are skipped.
                int timeIndex = this.TimeBitrate.indexOf("time=");
                int bitrateIndex = this.TimeBitrate.indexOf(" bitrate");
                if (timeIndex != -1 && bitrateIndex != -1 && this.TimeBitrate.substring(timeIndex + 5, bitrateIndex) != "") {
                    try {
                        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                        // The time is prefixed with the epoch date and parsed in UTC, so getTime
                        // yields the elapsed duration itself: "00:00:30.00" becomes 30000 ms. A
                        // value like "N/A" makes parse throw, and the catch skips that line.
                        timestamp = "1970-01-01 " + this.TimeBitrate.substring(timeIndex + 5, bitrateIndex);
                        int elapsedMs = (int) simpleDateFormat.parse(timestamp).getTime();

                        // For example, 30000 ms into a 120000 ms video gives 3000000 / 120000 =
                        // 25. The product is int arithmetic and stays exact while elapsedMs is at
                        // most 21,474,836.
                        int percent = (elapsedMs * 100) / ((int) video_duration);
                        // When the written time passes the stored duration the percentage goes
                        // above 100, and the bar and text are left unchanged.
                        if (percent <= 100) {
                            seekbarMixing.setProgress(percent);
                            ProgressCountTextView.setText(percent + "%");

                            // Splits the elapsed time into parts: 3725000 ms is 3725 s, which
                            // gives 1 hour, then 2 minutes and 5 seconds.
                            int elapsedSeconds = elapsedMs / 1000;
                            long hours = elapsedSeconds / 3600;
                            elapsedSeconds %= 3600;
                            long minutes = elapsedSeconds / 60;
                            int seconds = elapsedSeconds % 60;
                            String.format(getResources().getString(R.string.durationformatprogress), hours, minutes, seconds);
                            Utils.formatMillis((int) video_duration);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    class ProgressRunnable implements Runnable {

        public void run() {
            handler.removeCallbacks(runnable);
        }
    }


    @Override
    public void onBackPressed() {
        // No run was started, so the keep-screen-on flag is cleared and the activity closes
        // normally.
        if (ffmpeg_id == 0) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            super.onBackPressed();
        } else {
            // createfilepath was set before the run started, so this File points at the output
            // being written.
            String deleteMsg = getResources().getString(R.string.cancel_process_alert);
            stopprocess(deleteMsg, new File(createfilepath));
        }
    }


    /**
     * The close icon only dismisses the dialog. The "yes" text cancels the FFmpeg run by its id,
     * deletes the output and finishes the activity. Touches outside the dialog do not close it.
     */
    public void stopprocess(String deleteMsg, final File delete_file) {
        final Dialog dialog = new Dialog(ShowProgressActivity.this, R.style.NewDialog);
        dialog.setContentView(R.layout.dialog_permission_alert);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView message_text = dialog.findViewById(R.id.message_text);
        TextView cancel_text = dialog.findViewById(R.id.ok_text);

        ImageView cancel_image = dialog.findViewById(R.id.cancel_image);
        cancel_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView processname = dialog.findViewById(R.id.processname);
        ImageView convert_image = dialog.findViewById(R.id.convert_image);
        convert_image.setImageResource(R.drawable.ic_audiovideomixer);

        processname.setText(getResources().getString(R.string.Replace_Audio));
        cancel_text.setText(getResources().getString(R.string.yes));
        message_text.setText(deleteMsg);
        cancel_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                FFmpeg.cancel(ffmpeg_id);
                deleteRecursively(delete_file);
                finish();
            }
        });

        dialog.show();
    }


    /**
     * Deletes depth-first, children before their parent, because File.delete fails on a non-empty
     * directory. The first failing child stops the walk and returns false. A null list falls
     * through to deleting the directory itself.
     */
    public static boolean deleteRecursively(File file) {
        if (file.isDirectory()) {
            String[] list = file.list();
            if (list != null) {
                for (String child : list) {
                    if (!deleteRecursively(new File(file, child))) {
                        return false;
                    }
                }
            }
        }
        return file.delete();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The log callback is global; a destroyed screen drops its own.
        Config.enableLogCallback(null);
    }
}
