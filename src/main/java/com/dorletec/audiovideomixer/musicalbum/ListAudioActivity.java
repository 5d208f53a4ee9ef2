package com.dorletec.audiovideomixer.musicalbum;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dorletec.audiovideomixer.R;

/**
 * Hosts the song picker; MusicFragment sets the "musicpath" result and closes it.
 */
public class ListAudioActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_listaudioactivity);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.root_frame, new MusicFragment()).commit();
        }
    }
}
