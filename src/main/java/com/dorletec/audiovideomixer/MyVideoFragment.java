/*
 * Finds device videos through the MediaStore content provider and lists them in a RecyclerView,
 * with a shared image loader for thumbnails. onCreateView inflates the layout and starts
 * LoadVideo. Its background step queries the provider and stores the result in the shared
 * videoList field, and its main-thread step then either hides the list or builds the adapter. The
 * static query helpers take a Context rather than the fragment, so the path prefix match, the name
 * and title filter and the title sort apply to any caller. The add button opens
 * ReplaceAudioActivity from an interstitial-ad close callback.
 */
package com.dorletec.audiovideomixer;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.dorletec.audiovideomixer.videoalbum.VideoData;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

/**
 * Lists videos whose file path starts with MyApplication.replaceaudiovideo, and shows
 * no_data_relative when there are none.
 */
public class MyVideoFragment extends Fragment
{
	ArrayList<VideoData> videoList;
	RecyclerView recycle;
	ImageLoader imgLoader;
	AdapterMyVideo adpater;
	public static RelativeLayout no_data_relative;
	View views;
	private InterstitialAd AdmobInterstitialAd;

	private void PassIntent()
	{

		Intent intent = new Intent(getActivity(), ReplaceAudioActivity.class);
		startActivity(intent);

	}
	/**
	 * Falls back to PassIntent only when no interstitial object is held; when one is held, only
	 * show is called here.
	 */
	private void ShowInterstitial()
	{
		if (AdmobInterstitialAd != null)
		{
			AdmobInterstitialAd.show(getActivity());
		}
		else
		{
			PassIntent();
		}
	}
	@SuppressWarnings("deprecation")
	private void initImageLoader()
	{
		// Weak references let cached bitmaps be released under memory pressure, RGB_565 stores two
		// bytes per pixel instead of four, and each image fades in over 400 ms.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity()).memoryCache(new WeakMemoryCache())
				.defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(400)).build()).build();
		imgLoader = ImageLoader.getInstance();
		imgLoader.init(config);
	}


	private class LoadVideo extends AsyncTask<String, Void, String>
	{

		@Override
		protected void onPreExecute() {

		}



		@Override
		protected String doInBackground(String... params)
		{
			return loadVideos(params);
		}


		@Override
		protected void onPostExecute(String result)
		{
			showResult(result);
		}

		protected String loadVideos(String... param)
		{
			// Runs on a background thread; onPostExecute reads videoList afterwards on the main
			// thread. A fragment that was detached meanwhile has no activity and loads nothing.
			Context context = getActivity();
			videoList = context == null ? null : getVideosInFolder(context, MyApplication.replaceaudiovideo);

			return "Executed";
		}

		protected void showResult(String result)
		{
			// buildVideoList never returns null, so this branch is reached only when the fragment
			// was detached before or during the load. Only the empty case shows the no-data view.
			if (videoList == null || getActivity() == null)
			{
				recycle.setVisibility(View.GONE);
			}
			else if (videoList.size() == 0)
			{
				recycle.setVisibility(View.GONE);
				views.findViewById(R.id.no_data_relative).setVisibility(View.VISIBLE);

			}
			else
			{
				setupRecyclerView();
			}
		}

	}

	public static ArrayList<VideoData> getVideosInFolder(Context context, String matchingText)
	{
		// A bound LIKE argument with a trailing % matches every DATA path that begins with
		// matchingText, so "/x/" matches "/x/a.mp4" and also "/x/sub/b.mp4". Quotes in the path
		// need no escaping because the value is passed as an argument.
		return buildVideoList(queryVideoCursor(context, MediaStore.Video.VideoColumns.DATA + " LIKE ?", new String[] { matchingText + "%" }, null));

	}


	private static Cursor queryVideoCursor(Context context, String selection, String[] selectionArgs, String sortOrder)
	{
		// The display-name and title conditions are always prepended, so even a null or empty
		// selection excludes rows where either is empty.
		if (!TextUtils.isEmpty(selection))
			selection = "_display_name != '' AND title != '' AND " + selection;
		else
			selection = "_display_name != '' AND title != ''";

		System.gc();
		// The projection order fixes the indexes buildVideoList reads: 0 id, 1 path, 2 title, 3
		// size, 4 duration, 5 resolution. Rows come back sorted by title.
		return context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				new String[]{
						MediaStore.Video.Media._ID,
						MediaStore.Video.Media.DATA,
						MediaStore.Video.Media.TITLE,
						MediaStore.Video.Media.SIZE,
						MediaStore.Video.Media.DURATION,
						MediaStore.Video.Media.RESOLUTION
				},
				selection,
				selectionArgs,
				MediaStore.Video.Media.TITLE);
	}

	private static ArrayList<VideoData> buildVideoList(Cursor cursor)
	{
		if (cursor == null)
		{
			// A null cursor and a cursor with no rows both give an empty list, never null, so the
			// caller only needs a size check.
			return new ArrayList<VideoData>();
		}
		else if (!cursor.moveToFirst())
		{
			cursor.close();
			return new ArrayList<VideoData>();
		}
		else
		{
			ArrayList<VideoData> list = new ArrayList<VideoData>();

			do
			{
				// Filter out GIFs.
				if (Utils.extractExtension(cursor.getString(1)).matches("gif"))
					continue;
				// The continue above jumps to the moveToNext condition of the do-while, so a
				// skipped row still advances the cursor. Size is read as a string and duration as
				// an int.
				list.add(new VideoData(
						cursor.getLong(0),
						cursor.getString(1),
						cursor.getString(2),
						cursor.getString(3),
						cursor.getInt(4),
						cursor.getString(5)));
			} while (cursor.moveToNext());

			if (cursor != null)
				cursor.close();
			return list;
		}
	}

	private void setupRecyclerView()
	{
		// The image loader is configured only once a non-empty list has arrived, just before the
		// adapter that uses it is built.
		initImageLoader();

		recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
		// Tells RecyclerView that item changes never change its own size, so it can skip relayout
		// of the list container.
		recycle.setHasFixedSize(true);

		adpater = new AdapterMyVideo(getActivity(), videoList, imgLoader);
		recycle.setAdapter(adpater);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		views = inflater.inflate(R.layout.fragment_my_video, container, false);


		recycle = views.findViewById(R.id.song_recycler);
		// This static field holds the current view's no-data layout and is replaced at each
		// onCreateView.
		no_data_relative = views.findViewById(R.id.no_data_relative);

		// The load starts after views and recycle are assigned, because showResult reads both when
		// it finishes.
		new LoadVideo().execute("");

		ImageButton add_btn = views.findViewById(R.id.add_btn);

		add_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// ReplaceAudioActivity opens only from onAdClosed, so navigation depends on the ad
				// helper calling that callback.
				InterstitialAds.InterstitialKey().Installation(getActivity(), new InterstitialAds.AdsCallback() {
					@Override
					public void onAdClosed() {
						startActivity(new Intent(getActivity(), ReplaceAudioActivity.class));
					}
				},true);
			}
		});



		return views;
	}

    public boolean isOnline() {
        // Must be called while the fragment is attached, since the service comes from the host
        // activity.
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

}
