/*
 * Shows one album's videos as rows with a thumbnail, title, duration, size and extension, and
 * returns the tapped video to the calling activity. Each row's thumbnail is loaded asynchronously
 * from the video's media-store content URI. A tap sets the activity result to the file path and
 * finishes the activity. Static helpers format seconds, byte counts and extensions.
 */
package com.dorletec.audiovideomixer.videoalbum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorletec.audiovideomixer.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SelectVideoAdapter extends BaseAdapter
{
	int pos;
	ImageLoader imgLoader;
	 Activity mContext;
	private LayoutInflater infalter;
	ArrayList<VideoData> videoList = new ArrayList<VideoData>();
		
		public SelectVideoAdapter(Activity context, ArrayList<VideoData> videoL,ImageLoader imgLoader) {
			mContext = context;
			this.imgLoader = imgLoader;
			infalter = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Copies the entries, so clearing the caller's list leaves these rows intact.
			videoList.addAll(videoL);		
	}
	@Override
	public int getCount() {
		return videoList.size();
	}
	@Override
	public Object getItem(int position) {
		return videoList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	final ViewHolder holder;
	if(convertView == null)
	{
		convertView = infalter.inflate(R.layout.album_video_itemvideo, null);
		holder = new ViewHolder();
		holder.image_preview=convertView.findViewById(R.id.image_preview);
		holder.file_name=convertView.findViewById(R.id.file_name);
		holder.duration=convertView.findViewById(R.id.duration);
		holder.video_size=convertView.findViewById(R.id.video_size);
		holder.formate_text=convertView.findViewById(R.id.formate_text);
		holder.cell_layout=convertView.findViewById(R.id.cell_layout);
         
		convertView.setTag(holder);
	}
	else
	{
		holder = (ViewHolder) convertView.getTag();
	}
		DisplayImageOptions options;
		options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(0)
			.cacheInMemory(true)
			.showStubImage(R.color.black)
			.cacheOnDisk(true)
			.resetViewBeforeLoading(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.ARGB_8888)
			.delayBeforeLoading(100)
			.postProcessor(new BitmapProcessor() {
				
				@Override
				public Bitmap process(Bitmap bmp) {
					return Bitmap.createScaledBitmap(bmp, 100, 100, false);
				}
			})
			.displayer(new SimpleBitmapDisplayer())
			.build();
		
		// Appends the media id to the external video content URI, e.g. id 42 gives
		// .../video/media/42.
		Uri videoUri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ""+videoList.get(position).Id );
		imgLoader.displayImage(videoUri.toString(), holder.image_preview, options);
		
		convertView.setOnClickListener(new View.OnClickListener() {
		public void onClick(View view) {
			 Intent i = new Intent();
			 // The path travels under the key "videopath" with RESULT_OK to whoever started the
			 // activity for a result.
			 i.putExtra("videopath",videoList.get(position).Data);
		     mContext.setResult(Activity.RESULT_OK, i);
	         mContext.finish();
			
			}
		});
		
		// Even rows get #2f2f2f and odd rows #212121; the colour is set on every bind because
		// recycled views keep their old one.
		int color=position % 2;
		if(color==0)
		{
			holder.cell_layout.setBackgroundColor(Color.parseColor("#2f2f2f"));
		
		}
		if(color!=0)
		{
			holder.cell_layout.setBackgroundColor(Color.parseColor("#212121"));
		}
		holder.file_name.setText(videoList.get(position).Title);
		// Duration is stored in milliseconds, so videoduration receives whole seconds.
		holder.duration.setText(videoduration(mContext, videoList.get(position).Duration / 1000));
		holder.video_size.setText(videoSize(Long.parseLong(videoList.get(position).Size)));
		holder.formate_text.setText(videofomate(videoList.get(position).Data));
	return convertView;
	
}
private class ViewHolder
{
	ImageView image_preview;
	TextView file_name,duration,video_size,formate_text;
	LinearLayout cell_layout;
}


/**
 * Splits seconds into hours, minutes and seconds, using the short format resource under an hour
 * and the long one otherwise; e.g. 3725 gives 1, 2, 5 with the long format, and 125 gives 0, 2, 5
 * with the short one.
 */
public String videoduration(Context context, long millis) {
    long sec = millis % 60;
    long min = millis / 60 % 60;
    long hour = millis / (60 * 60);

    final String strDuration;
    if (hour == 0) {
        strDuration = String.format(
            context.getResources().getString(
                R.string.durationformatshort),
            hour,
            min,
            sec);
    } else {
        strDuration = String.format(
            context.getResources().getString(
                R.string.durationformatlong),
            hour,
            min,
            sec);
    }
    return strDuration;
}
public static String videoSize(long size) {
    String hrSize = "";
    if (size <= 0) {
        hrSize = "0";
        return hrSize;
    }
    final String[] units = new String[] {
            "B",
            "KB",
            "MB",
            "GB",
            "TB"
    };
    // The unit index is the whole part of log base 1024: 1536 bytes gives 1.06, so index 1, and
    // 1536 / 1024 formats as "1.5 KB". Sizes of zero or less returned "0" above, since they have
    // no finite logarithm.
    int unitIndex = (int) (Math.log10(size) / Math.log10(1024));

    DecimalFormat f = new DecimalFormat("#,##0.#");

    hrSize = f.format(size / Math.pow(1024, unitIndex)) + " "
            + units[unitIndex];
    return hrSize;

}
public static String videofomate(String filePath)
{
	if (filePath != null) {
		// Takes the text after the last dot, e.g. "clip.mp4" gives "mp4"; with no dot, lastIndexOf
		// gives -1 and the whole path is returned.
		int point = filePath.lastIndexOf(".");
		return filePath.substring(point + 1, filePath.length());
	}
	return "";
}



}
