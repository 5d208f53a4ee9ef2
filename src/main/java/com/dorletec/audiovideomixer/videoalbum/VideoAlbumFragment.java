/*
 * Lists the video buckets on external storage as rows with one thumbnail each, leaving out the
 * bucket named after the app. Tapping a row opens SelectVideoFragment for that bucket. A
 * background task reads all video rows sorted by bucket name and then newest id, and takes the
 * first row of each bucket id as its album entry. It also groups the rows into SelectBucketImage
 * objects appended to the static FileUtils.imageUri. The main thread then copies the collected
 * albums into an adapter and clears the fragment's own list for the next load.
 */
package com.dorletec.audiovideomixer.videoalbum;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dorletec.audiovideomixer.Helper;
import com.dorletec.audiovideomixer.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class VideoAlbumFragment extends Fragment {
    /**
     * Holds the ImageLoader singleton, initialised each time the view is created.
     */
    public static ImageLoader imgLoader;
    int tcount = 0;
    ArrayList<AlbumImages> albumdata = null;
    ListView listView;
    RecyclerGallaryAlbumAdapter adapter;
    ArrayList<GallaryAlbum> data = new ArrayList<>();
    public static Uri images;
    /**
     * Bucket id of the group currently being filled in getMedia; a row with a new bucket id
     * flushes that group.
     */
    String lastBucketID = "";

    /**
     * The SelectBucketImage being built for lastBucketID; albumdata collects its videos until the
     * flush.
     */
    SelectBucketImage selection = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.album_albumfragment, container, false);
        initImageLoader();

        listView = v.findViewById(R.id.listView);
        ListVideoActivity.TxtTitle.setText("Album");
        // The load runs again whenever the view is recreated, for example when Back returns from
        // SelectVideoFragment.
        new getMediaAsync().execute();
        return v;
    }

    class getMediaAsync extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            getMedia();
            return null;
        }

        @Override
        protected void onPostExecute(String string) {
            super.onPostExecute(string);
            // A fragment that was detached during the load has no activity to show the list in.
            if (getActivity() == null) {
                return;
            }
            // The adapter copies data in its constructor, so clearing data right afterwards leaves
            // the shown rows intact and lets the next load start from an empty list.
            adapter = new RecyclerGallaryAlbumAdapter(getActivity(), data,
                    imgLoader);
            listView.setAdapter(adapter);
            data.clear();
        }
    }

    /**
     * Sets defaults of memory and disc caching, clearing the view before each load; the options
     * passed with each display call in the adapter take precedence.
     */
    private void initImageLoader() {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity())
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                        .cacheInMemory(true).cacheOnDisc(true)
                        .resetViewBeforeLoading(true).build())
                .build();

        imgLoader = ImageLoader.getInstance();
        imgLoader.init(config);
    }

    private void getMedia() {
        // A fragment that was detached before the load has no activity and loads nothing.
        Context context = getActivity();
        if (context == null) {
            return;
        }
        Uri uri = android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = { MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME };
        ArrayList<String> bucketID = new ArrayList<String>();

        // Excludes the bucket whose display name equals the app's own name resource.
        String skipWhere = MediaStore.Video.Media.BUCKET_DISPLAY_NAME
                + " != ?";
        String skipWhereArgs[] = new String[] { context.getResources().getString(
                R.string.app_name) };

        // Sorting by bucket name and then by id descending puts each bucket's highest-id video
        // first and keeps the rows of one named bucket together.
        Cursor cursor = context.getContentResolver().query(uri, projection,
                skipWhere, skipWhereArgs,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " ASC,"
                        + MediaStore.Video.Media._ID + " DESC");

        if (cursor.moveToFirst()) {
            int bucket_columnindex = cursor
                    .getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
            int bucketid_columnindex = cursor
                    .getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
            int id_columnindex = cursor.getColumnIndex(MediaStore.Video.Media._ID);
            // The first row opens the first group, so the flush inside the loop fires only on a
            // later bucket id.
            lastBucketID = cursor.getString(bucketid_columnindex);
            selection = new SelectBucketImage();
            albumdata = new ArrayList<>();
            selection.bucketid = lastBucketID;

            do {
                GallaryAlbum allAlbum = new GallaryAlbum();
                allAlbum.bucketName = cursor.getString(bucket_columnindex);
                allAlbum.bucketId = cursor.getString(bucketid_columnindex);

                int videoId = cursor.getInt(id_columnindex);
                Uri videoUri = Uri.withAppendedPath(
                        android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        Integer.toString(videoId));

                // Only the first row seen for a bucket id becomes an album entry, so its thumbnail
                // is that bucket's highest-id video.
                if (!bucketID.contains(allAlbum.bucketId)) {
                    bucketID.add(allAlbum.bucketId);
                    allAlbum.imgUri = videoUri;
                    allAlbum.imgId = videoId;
                    data.add(allAlbum);


                    // A new bucket id closes the previous group: its videos are copied into the
                    // SelectBucketImage, which is appended to FileUtils.imageUri, and fresh
                    // holders start. With rows A1, A2, B3: A2 joins A's list, and B3 flushes A
                    // with [A1, A2] and then starts B with [B3]. This assumes each bucket's rows
                    // arrive consecutively.
                    if (!lastBucketID.equals(allAlbum.bucketId)) {
                        selection.bucketid = lastBucketID;
                        selection.imgUri = new ArrayList<>();
                        selection.imgUri.addAll(albumdata);
                        FileUtils.imageUri.add(selection);

                        lastBucketID = allAlbum.bucketId;
                        selection = new SelectBucketImage();
                        albumdata = new ArrayList<>();
                    }
                }
                // Every row, whether or not it is the first of its bucket, joins the current group
                // with position -1.
                AlbumImages allimages = new AlbumImages(videoUri, videoId, -1);
                allimages.imgUri = videoUri;
                allimages.imgId = videoId;
                allimages.imgPos = -1;
                albumdata.add(allimages);

            } while (cursor.moveToNext());

            // The loop never flushes the last bucket, so it is appended here after the final row.
            selection.bucketid = lastBucketID;
            selection.imgUri = new ArrayList<>();
            selection.imgUri.addAll(albumdata);
            FileUtils.imageUri.add(selection);

        }
        cursor.close();
    }

    public class RecyclerGallaryAlbumAdapter extends BaseAdapter {
        ArrayList<GallaryAlbum> data = new ArrayList<>();
        LayoutInflater inflater = null;
        ImageLoader imageLoader;

        public RecyclerGallaryAlbumAdapter(Context context,
                                           ArrayList<GallaryAlbum> videoList, ImageLoader loader) {
            data.addAll(videoList);
            imageLoader = loader;
            this.inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the album entry.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class Holder {
            TextView tvAlbumTitle;
            ImageView ivThumb;
            LinearLayout layList2;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            Holder holder = new Holder();
            // A new row view is inflated on each call, and the recycled view passed in is not
            // reused.
            view = inflater.inflate(R.layout.album_video_itemalbum, null);
            holder.tvAlbumTitle = view
                    .findViewById(R.id.tvAlbumTitle);
            holder.layList2 = view.findViewById(R.id.layList2);
            holder.ivThumb = view.findViewById(R.id.ivThumb);

            int color = position % 2;
            if (color == 0) {
                holder.layList2.setBackgroundColor(Color
                        .parseColor("#2f2f2f"));

            }
            if (color != 0) {
                holder.layList2
                        .setBackgroundColor(Color.parseColor("#212121"));
            }

            // Screen width and height are read into FileUtils only while the stored width is below
            // 1, so later rows reuse them.
            if (FileUtils.width < 1) {
                DisplayMetrics dm = getActivity().getResources()
                        .getDisplayMetrics();
                FileUtils.width = dm.widthPixels;
                FileUtils.height = dm.heightPixels;
            }



            // tcount is reset for each row, then counts the FileUtils.myUri strings containing
            // "/bucketName/", that is, entries inside a folder with exactly this name.
            tcount = 0;

            DisplayImageOptions options;
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(android.R.color.transparent)
                    .resetViewBeforeLoading(true)
                    .showImageForEmptyUri(R.drawable.album_videothumb)
                    .showImageOnFail(R.drawable.album_videothumb)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();

            // Loads the thumbnail from the album's first video URI; an empty URI or a failed load
            // shows the album_videothumb drawable.
            imageLoader.displayImage(data.get(position).imgUri.toString(),
                    holder.ivThumb, options);
            String bucketName = data.get(position).bucketName;
            int size = FileUtils.myUri.size();
            for (int j = 0; j < size; j++) {
                String uri = FileUtils.myUri.get(j);
                if (uri.contains("/" + bucketName + "/")) {
                    tcount++;
                }

            }
            String show = "";
            int size1 = bucketName.length();

            // Names longer than 30 characters are cut to their first 30 plus "..", so a
            // 35-character name shows as 32 characters.
            if (size1 <= 30) {
                show = bucketName;
            } else {
                show = bucketName.substring(0, 30);
                show = show + "..";

            }
            holder.tvAlbumTitle.setText(show);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // SelectVideoFragment reads Helper.BucketName in onCreateView, so the name
                    // must be stored before the transaction commits.
                    Helper.BucketName = data.get(position).bucketName;
                    FragmentTransaction Transaction = getFragmentManager().beginTransaction();
                    Transaction.replace(R.id.root_frame, new SelectVideoFragment());
                    Transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    // The back stack entry lets Back pop SelectVideoFragment and show this list
                    // again.
                    Transaction.addToBackStack(null);
                    Transaction.commit();

                }
            });

            return view;
        }

    }

}
