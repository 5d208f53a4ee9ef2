/*
 * Collects a video path and an audio path through two picker activities launched for a result,
 * keeps them in fields and shows each by its file name. The replace button checks that both are
 * set, then asks for an output name. A non-empty name starts ShowProgressActivity with both paths,
 * the name, and the video's length read with MediaMetadataRetriever. No media work happens in this
 * activity itself.
 */
package com.dorletec.audiovideomixer;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dorletec.audiovideomixer.musicalbum.ListAudioActivity;
import com.dorletec.audiovideomixer.videoalbum.ListVideoActivity;

import java.io.File;

/**
 * Picks a video and a song, asks the name of the result, and hands all three to
 * ShowProgressActivity together with the video's duration in milliseconds.
 */
public class ReplaceAudioActivity extends AppCompatActivity {
    /**
     * The two request codes tell the picker results apart in onActivityResult.
     */
    private static final int VIDEO_REQUEST_CODE = 1;
    private static final int AUDIO_REQUEST_CODE = 2;
    /**
     * Null until the matching picker returns; the replace button checks the video before the
     * audio.
     */
    String videopath, musicpath;
    TextView added_video_text, added_audio_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace_audio_in_video);
        added_video_text = findViewById(R.id.added_video_text);
        added_audio_text = findViewById(R.id.added_audio_text);
        findViewById(R.id.AddVideo).setOnClickListener(v ->
                startActivityForResult(new Intent(this, ListVideoActivity.class), VIDEO_REQUEST_CODE));
        findViewById(R.id.AddAudio).setOnClickListener(v ->
                startActivityForResult(new Intent(this, ListAudioActivity.class), AUDIO_REQUEST_CODE));
        findViewById(R.id.replace_audio).setOnClickListener(v -> {
            if (videopath == null) {
                Toast.makeText(this, R.string.no_video_selected, Toast.LENGTH_SHORT).show();
            } else if (musicpath == null) {
                Toast.makeText(this, R.string.no_audio_selected, Toast.LENGTH_SHORT).show();
            } else {
                askFileName();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or a result without data, leaves any earlier selection in place.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == VIDEO_REQUEST_CODE) {
            // The extra names match those set by the pickers: "videopath" from the video picker
            // and "musicpath" from the song picker.
            videopath = data.getStringExtra("videopath");
            added_video_text.setText(new File(videopath).getName());
        } else if (requestCode == AUDIO_REQUEST_CODE) {
            musicpath = data.getStringExtra("musicpath");
            added_audio_text.setText(new File(musicpath).getName());
        }
    }

    private void askFileName() {
        View view = getLayoutInflater().inflate(R.layout.dialog_enter_file_name, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        EditText filename_edittext = view.findViewById(R.id.filename_edittext);
        view.findViewById(R.id.cancel_text).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.ok_text).setOnClickListener(v -> {
            // Trimmed first, so a name of only spaces counts as empty, shows the error toast and
            // keeps the dialog open.
            String fileName = filename_edittext.getText().toString().trim();
            if (fileName.isEmpty()) {
                Toast.makeText(this, R.string.enter_file_name_error, Toast.LENGTH_SHORT).show();
                return;
            }
            dialog.dismiss();
            Intent intent = new Intent(this, ShowProgressActivity.class);
            intent.putExtra("video_input_file_path", videopath);
            intent.putExtra("audio_input_file_path", musicpath);
            intent.putExtra("file_name", fileName);
            // The duration is read on the click itself, in milliseconds, before the next screen
            // starts.
            intent.putExtra("video_duration", videoDuration(videopath));
            startActivity(intent);
        });
        dialog.show();
    }

    /**
     * Returns the length in milliseconds, or 0 when the file cannot be opened or has no duration
     * entry. Both cases raise RuntimeExceptions: setDataSource rejects the path, or parseInt
     * receives null.
     */
    private static int videoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // The metadata value is text, so "125400" gives 125400; a value above
            // Integer.MAX_VALUE also fails to parse and gives 0.
            return Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException e) {
            return 0;
        } finally {
            // The release has its own try, so a failure there cannot replace the value already
            // being returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
