/*
 * Binds a list of VideoData to album rows: each row shows a MediaStore thumbnail, the title,
 * duration, size and extension. A tap starts VideoPlayActivity with the file path, and a long
 * press opens a popup whose open, share and delete items lead to the same play method, the share
 * helper, or a confirm dialog. The adapter works on the caller's own list, so a confirmed delete
 * removes the entry from that list before refreshing. When the last entry goes, it shows
 * MyVideoFragment's static empty-state view.
 */
package com.dorletec.audiovideomixer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dorletec.audiovideomixer.videoalbum.SelectVideoAdapter;
import com.dorletec.audiovideomixer.videoalbum.VideoData;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Rows of My Album: a tap plays the video, a long press offers open, share and delete.
 */
public class AdapterMyVideo extends RecyclerView.Adapter<AdapterMyVideo.ViewHolder> {
    private final Activity mContext;
    /**
     * Held by reference, so the removals in delete also change the list the caller passed in.
     */
    private final ArrayList<VideoData> videoList;
    private final ImageLoader imgLoader;

    public AdapterMyVideo(Activity context, ArrayList<VideoData> videoList, ImageLoader imgLoader) {
        this.mContext = context;
        this.videoList = videoList;
        this.imgLoader = imgLoader;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.album_video_itemvideo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VideoData video = videoList.get(position);
        Uri thumbnail = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + video.Id);
        imgLoader.displayImage(thumbnail.toString(), holder.image_preview);
        holder.file_name.setText(video.Title);
        // Duration is in milliseconds and is divided by 1000 before formatting, so 125000 is
        // passed on as 125 seconds.
        holder.duration.setText(Utils.formatDuration(mContext, video.Duration / 1000));
        // Size is stored as text and parsed here, so a value that is not a number throws
        // NumberFormatException while the row is bound.
        holder.video_size.setText(SelectVideoAdapter.videoSize(Long.parseLong(video.Size)));
        holder.formate_text.setText(Utils.extractExtension(video.Data));
        // The listeners are set again on every bind, and each lambda captures this position's
        // video, so a recycled holder acts on the row it now shows.
        holder.itemView.setOnClickListener(v -> play(video));
        holder.itemView.setOnLongClickListener(v -> {
            PopupMenu popup = new PopupMenu(mContext, v);
            popup.getMenuInflater().inflate(R.menu.list_menu, popup.getMenu());
            popup.setOnMenuItemClickListener(item -> {
                if (item.getItemId() == R.id.item_open) {
                    play(video);
                } else if (item.getItemId() == R.id.item_share) {
                    Utils.shareVideo(mContext, video.Data);
                } else if (item.getItemId() == R.id.item_delete) {
                    delete(video);
                }
                return true;
            });
            popup.show();
            // Returning true consumes the long press, so the tap listener does not also start
            // playback.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    private void play(VideoData video) {
        mContext.startActivity(new Intent(mContext, VideoPlayActivity.class).putExtra("path", video.Data));
    }

    private void delete(VideoData video) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete, null);
        AlertDialog dialog = new AlertDialog.Builder(mContext).setView(view).create();
        view.findViewById(R.id.btn_no).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.btn_yes).setOnClickListener(v -> {
            dialog.dismiss();
            // The file is deleted first, then the entry is removed from the shared list, and only
            // then is the adapter refreshed, so the row stays visible until the delete call
            // returns.
            Utils.deleteVideoFile(video.Data, mContext);
            videoList.remove(video);
            notifyDataSetChanged();
            // The empty-state view is a static field of MyVideoFragment and is shown only after
            // the last entry has been deleted here.
            if (videoList.isEmpty()) {
                MyVideoFragment.no_data_relative.setVisibility(View.VISIBLE);
            }
        });
        dialog.show();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image_preview;
        TextView file_name, duration, video_size, formate_text;

        ViewHolder(View view) {
            super(view);
            image_preview = view.findViewById(R.id.image_preview);
            file_name = view.findViewById(R.id.file_name);
            duration = view.findViewById(R.id.duration);
            video_size = view.findViewById(R.id.video_size);
            formate_text = view.findViewById(R.id.formate_text);
        }
    }
}
