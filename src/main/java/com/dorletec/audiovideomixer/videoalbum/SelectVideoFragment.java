/*
 * Lists the videos whose path contains the album name held in Helper.BucketName. Each time the
 * view is created, the fragment clears the shared static list and starts a background media-store
 * load behind a modal progress dialog. On success, the main thread wraps the filled list in a new
 * SelectVideoAdapter. When no rows match, no adapter is set.
 */
package com.dorletec.audiovideomixer.videoalbum;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.dorletec.audiovideomixer.Helper;
import com.dorletec.audiovideomixer.R;
import com.dorletec.audiovideomixer.Utils;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

public class SelectVideoFragment extends Fragment {
    ListView videogrid;
    public static RelativeLayout no_data_relative;
    /**
     * Static, so it outlives each fragment instance; it is cleared before every load, and the
     * adapter reads it only through a copy.
     */
    public static ArrayList<VideoData> videoList = new ArrayList<VideoData>();
    String selection;
    String[] selectionArgs;
    ImageLoader imgLoader;

    SelectVideoAdapter adapter;

    private PowerManager pm;
    private PowerManager.WakeLock wl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.album_videoaudiofragment, container, false);
        // The album list stores Helper.BucketName before it opens this fragment.
        ListVideoActivity.TxtTitle.setText(Helper.BucketName);
        pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
                "My Tag");
        initImageLoader();
        videogrid = v.findViewById(R.id.VideogridView);
        no_data_relative = v.findViewById(R.id.no_data_relative);


        // Clearing first stops a recreated view from appending the same videos a second time.
        videoList.clear();
        new loadVideo().execute();

        return v;
    }

    private void initImageLoader() {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity())
                .memoryCache(new WeakMemoryCache())
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                        .cacheInMemory()
                        .cacheOnDisc()
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .displayer(new FadeInBitmapDisplayer(400))
                        .build()).build();

        imgLoader = ImageLoader.getInstance();
        // Configures the ImageLoader singleton with these defaults: weak-reference memory caching,
        // disc caching, RGB_565 decoding and a 400 ms fade-in.
        imgLoader.init(config);
    }

    /**
     * The query runs off the main thread; onPreExecute and onPostExecute run on the main thread,
     * where the dialog and the list are touched.
     */
    private class loadVideo extends AsyncTask<Void, Void, Boolean> {
        ProgressDialog pd = null;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(getActivity());
            pd.setMessage("Loading...");
            // The user cannot dismiss the dialog, so it stays until onPostExecute.
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            return getVideoList();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // A fragment that was detached during the load has lost its activity and its dialog.
            if (getActivity() == null) {
                return;
            }
            pd.dismiss();
            // False means no matching row was found or the fragment had no activity, and the list
            // is left without an adapter.
            if (result) {
                adapter = new SelectVideoAdapter(getActivity(), videoList, imgLoader);
                videogrid.setAdapter(adapter);
            }
        }
    }

    private boolean getVideoList() {
        selection = "_data like?";

        String path = Helper.BucketName;
        // LIKE with the name wrapped in % matches any path containing it anywhere, e.g. album
        // "Camera" also matches "/DCIM/Camera2/a.mp4".
        selection = MediaStore.Video.Media.DATA + " like?";
        selectionArgs = new String[]{"%" + path + "%"};

        // A fragment that was detached before the load has no activity and loads nothing.
        Context context = getActivity();
        if (context == null) {
            return false;
        }
        // Newest ids come first, and the six columns are read below by index in this projection's
        // order.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.TITLE,
                        MediaStore.Video.Media.SIZE,
                        MediaStore.Video.Media.DURATION,
                        MediaStore.Video.Media.RESOLUTION
                }, selection, selectionArgs, " _id DESC");
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        } else {
            if ((cursor != null) && (!cursor.moveToFirst())) {
                cursor.close();
            }
            // Each row becomes a VideoData built in column order: id, path, title, size text,
            // duration, resolution.
            do {
                String filePath = cursor.getString(1);
                if (filePath != null) {
                    // Rows with no path are ignored, and rows whose extension is exactly "gif" are
                    // skipped.
                    if (!Utils.extractExtension(filePath).matches("gif"))
                        videoList.add(new VideoData(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4), cursor.getString(5)));
                }
            } while (cursor.moveToNext());

            if (cursor != null) {
                cursor.close();
            }
            cursor.close();
        }
        return true;
    }

}
