package com.dorletec.audiovideomixer.videoalbum;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorletec.audiovideomixer.R;

/**
 * Hosts the video picker: the album list first, then the chosen album's videos. The picked path
 * comes back as the "videopath" result.
 */
public class ListVideoActivity extends AppCompatActivity {
    public static TextView TxtTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_listvideoactivity);
        TxtTitle = findViewById(R.id.toolbar_title);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.root_frame, new VideoAlbumFragment()).commit();
        }
    }
}
