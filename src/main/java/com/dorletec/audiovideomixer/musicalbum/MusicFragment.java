/*
 * Lists the device's audio files from MediaStore in a RecyclerView and lets a tap return the
 * chosen file's path to the hosting activity. A long-press menu offers preview, rename, delete,
 * share and set-as for a track. onCreate loads the list once, and each onCreateView builds a
 * SelectMusicAdapter that holds a copy of that list and one MediaPlayer; the menu actions edit
 * only the adapter's copy. The preview dialog, seek bar and player are shared adapter state:
 * showPopup sets path before play_popup, which prepares and starts the player and keeps a 10 ms
 * handler loop refreshing the seek bar until resetPlayer stops it.
 */
package com.dorletec.audiovideomixer.musicalbum;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorletec.audiovideomixer.Helper;
import com.dorletec.audiovideomixer.R;
import com.dorletec.audiovideomixer.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class MusicFragment extends Fragment {
    /**
     * Rebuilt by populateRecyclerView on every onCreateView, so it always belongs to the current
     * view; showPopup and onDestroyView both go through it.
     */
    SelectMusicAdapter adapter;
    /**
     * Filled once in onCreate. The adapter copies it, so later deletes and renames never reach
     * this list.
     */
    public ArrayList<MusicData> musicList = new ArrayList<>();
    /**
     * Order matters: getMusicList reads columns by index 0..10 in the MusicData constructor order,
     * and projection[8] must stay "_data".
     */
    private final String[] projection = {"_id", "title", "artist", "album", "duration", "track", "artist_id", "album_id", "_data", "year", "composer"};
    private RecyclerView recyclerView;

    /**
     * Turns raw touches on the list into click and long-click callbacks, each carrying the adapter
     * position of the row under the finger, without consuming the events.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private ClickListener clickListener;
        private GestureDetector gestureDetector;

        public RecyclerTouchListener(final Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                // Returning true here makes the detector report a tap's release as handled, which
                // onInterceptTouchEvent then treats as a click.
                public boolean onSingleTapUp(MotionEvent motionEvent) {
                    return true;
                }

                // Runs after a hold without release, so it looks up the row under the press itself
                // instead of relying on onInterceptTouchEvent.
                public void onLongPress(MotionEvent motionEvent) {
                    View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
            // The || chain short-circuits, so the detector is fed an event only while a row is
            // under the touch and a listener exists; onClick runs only when the detector also
            // reports that event handled.
            if (!(child == null || this.clickListener == null || !this.gestureDetector.onTouchEvent(motionEvent))) {
                this.clickListener.onClick(child, recyclerView.getChildPosition(child));
            }
            // Returning false means the listener never intercepts, so the RecyclerView still
            // scrolls and each row's own click listener still runs.
            return false;
        }

        public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        }

        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    /**
     * Positions passed to these methods come from getChildPosition of the touched child view.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Loads the list before any view exists, so the adapter built in onCreateView starts with the
     * full list; the clear keeps a repeated onCreate on the same instance from appending
     * duplicates.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        musicList.clear();
        getMusicList();
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.album_musicfragment, viewGroup, false);
        this.recyclerView = view.findViewById(R.id.rvMusicAlbum);
        // The adapter must exist before the touch listener is added, because the long-press path
        // reads adapter.musicList in showPopup.
        populateRecyclerView();
        this.recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), this.recyclerView, new ClickListener() {
            // Left empty because taps are handled by each row's cell_layout listener, which is set
            // in onBindViewHolder.
            public void onClick(View view, int position) {
            }

            public void onLongClick(View view, int position) {
                showPopup(view, position);
            }
        }));
        return view;
    }

    /**
     * The adapter and its MediaPlayer are made anew with each view, so this view's player is
     * released with it.
     */
    public void onDestroyView() {
        super.onDestroyView();
        this.adapter.resetPlayer();
        this.adapter.mp.release();
    }

    /**
     * The long-press menu of a song: play, rename, delete, share and set as.
     */
    private void showPopup(View view, int position) {
        // Reads the row from the adapter's list, whose positions match what the RecyclerView
        // shows, not from the fragment's musicList.
        MusicData musicData = this.adapter.musicList.get(position);
        PopupMenu popup = new PopupMenu(getActivity(), view);
        popup.getMenuInflater().inflate(R.menu.menu_music_popup, popup.getMenu());
        popup.setOnMenuItemClickListener(item -> {
            int id = item.getItemId();
            if (id == R.id.play_pause) {
                // path must be set before play_popup is called, because play_popup prepares the
                // player from it.
                this.adapter.path = musicData._Data;
                this.adapter.play_popup();
            } else if (id == R.id.rename) {
                this.adapter.rename(musicData, position);
            } else if (id == R.id.action_delete) {
                this.adapter.delete(musicData, position);
            } else if (id == R.id.action_share) {
                this.adapter.share(musicData);
            } else if (id == R.id.set_as) {
                setAs(musicData);
            }
            return true;
        });
        popup.show();
    }

    private void setAs(MusicData musicData) {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_set_as, null);
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(dialogView).create();
        // Each pair links a button id in the dialog to the RingtoneManager type that is passed on
        // to Utils.setAsRingtone.
        int[][] choices = {{R.id.set_as_ringtone, RingtoneManager.TYPE_RINGTONE}, {R.id.set_as_notificationtone, RingtoneManager.TYPE_NOTIFICATION}, {R.id.set_as_alarmtone, RingtoneManager.TYPE_ALARM}};
        for (int[] choice : choices) {
            // Each lambda captures its own choice array, so each button sends its own type; the
            // dialog is dismissed before the call.
            dialogView.findViewById(choice[0]).setOnClickListener(v -> {
                dialog.dismiss();
                Utils.setAsRingtone(getActivity(), musicData._Data, choice[1]);
            });
        }
        dialog.show();
    }

    private void populateRecyclerView() {
        this.adapter = new SelectMusicAdapter(getActivity(), this.musicList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
    }

    private void getMusicList() {
        try {
            // A null cursor raises NullPointerException, which the catch swallows and the list
            // stays empty. A row with no path is skipped.
            Cursor cursor = getContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, this.projection, null, null, "title ASC");
            // Walked from the last row backwards, so the list ends up in descending title order
            if (cursor.moveToLast()) {
                do {
                    // Thread.interrupted also clears the interrupt flag, and the cursor is closed
                    // before the early return so it is not left open.
                    if (Thread.interrupted()) {
                        cursor.close();
                        return;
                    }
                    String data = cursor.getString(cursor.getColumnIndex(this.projection[8]));
                    // Also skips any row whose path no longer names an existing file.
                    if (data != null && new File(data).exists()) {
                        this.musicList.add(new MusicData(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getLong(7), cursor.getString(8), cursor.getInt(9), cursor.getString(10)));
                    }
                } while (cursor.moveToPrevious());
            }
            cursor.close();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    /**
     * Binds its own copy of the list to rows and owns the preview player and its dialog. It is an
     * inner class so it can reach the fragment's resources, inflater and activity.
     */
    public class SelectMusicAdapter extends RecyclerView.Adapter<SelectMusicAdapter.MyViewHolder> {
        /**
         * Screen size is read once in the constructor; play_popup scales its sizes from a
         * 1080x1920 layout by these values.
         */
        int screenWidth;
        int screenHeight;
        Dialog dialog;
        /**
         * Built with the no-argument constructor, so it posts to the looper of the thread that
         * created the adapter.
         */
        Handler seekHandler = new Handler();
        /**
         * A single player is reused for every preview; resetPlayer returns it to idle before each
         * new source is set.
         */
        MediaPlayer mp;
        /**
         * File path of the track to preview, set by showPopup before play_popup runs.
         */
        String path;
        /**
         * seekUpdation posts this Runnable so that it repeats itself; removing this exact instance
         * in resetPlayer is what stops the loop.
         */
        Runnable run = new Runnable() {
            public void run() {
                SelectMusicAdapter.this.seekUpdation();
            }
        };
        /**
         * These point to the views of the most recent preview dialog, and seekUpdation and the
         * play button listener write to them.
         */
        ImageView play_pause;
        SeekBar player_seek;
        TextView start_time, end_time;
        private Context mContext;
        private ArrayList<MusicData> musicList = new ArrayList<>();

        public SelectMusicAdapter(Context context, ArrayList<MusicData> arrayList) {
            this.mContext = context;
            // Copies the items, so changes made in the adapter do not show in the fragment's
            // musicList.
            this.musicList.addAll(arrayList);
            this.screenWidth = MusicFragment.this.getResources().getDisplayMetrics().widthPixels;

            this.screenHeight = MusicFragment.this.getResources().getDisplayMetrics().heightPixels;

            mp = new MediaPlayer();
        }

        @NonNull
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.album_music_itemmusic, viewGroup, false));
        }

        public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
            // Glide shows album_music_thumb while the album art for the row loads.
            Glide.with(this.mContext).load(getAlbumArtUri(this.musicList.get(position).Id, this.musicList.get(position).Album_id)).placeholder(R.drawable.album_music_thumb).centerCrop().into(myViewHolder.image_preview);
            // Alternates row shades, with even positions getting #2f2f2f and odd ones #212121; the
            // shade is set on every bind, so recycled rows always get the right one.
            if (position % 2 == 0) {
                myViewHolder.cell_layout.setBackgroundColor(Color.parseColor("#2f2f2f"));
            } else {
                myViewHolder.cell_layout.setBackgroundColor(Color.parseColor("#212121"));
            }
            myViewHolder.file_name.setText("" + this.musicList.get(position).Title);
            // Duration is stored in milliseconds, so dividing by 1000 gives whole seconds; for
            // example, 215400 ms becomes 215.
            myViewHolder.duration.setText(Utils.formatDuration(this.mContext, this.musicList.get(position).Duration / 1000));
            myViewHolder.cell_layout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Intent intent = new Intent();

                    // Returns the file path under "musicpath" with RESULT_OK and closes the picker.
                    intent.putExtra("musicpath", SelectMusicAdapter.this.musicList.get(position)._Data);
                    MusicFragment.this.getActivity().setResult(Activity.RESULT_OK, intent);
                    MusicFragment.this.getActivity().finish();
                }
            });
            File file = new File(this.musicList.get(position)._Data);
            float length = file.length();
            // Files under 1 MB show KB, e.g. 512000 bytes gives "500 KB"; 3500000 bytes gives
            // "3 MB". Every size sets a label, so a recycled row never keeps its previous one.
            if (length < 1048576.0f) {
                myViewHolder.video_size.setText(Math.round(length / 1024.0f) + " KB");
            } else {
                myViewHolder.video_size.setText(Math.round(length / 1048576.0f) + " MB");
            }
            myViewHolder.formate_text.setText(Utils.extractExtension(this.musicList.get(position)._Data));
        }

        public int getItemCount() {
            return this.musicList.size();
        }

        public Uri getAlbumArtUri(Long songId, Long albumId) {
            Uri parse = Uri.parse("content://media/external/audio/albumart");
            if (albumId >= 0) {
                return ContentUris.withAppendedId(parse, albumId);
            }
            return Uri.parse(albumId.toString());
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView image_preview;
            TextView file_name;
            TextView duration;
            TextView video_size;
            TextView formate_text;
            LinearLayout cell_layout;

            public MyViewHolder(@NonNull View view) {
                super(view);
                this.image_preview = view.findViewById(R.id.image_preview);
                this.file_name = view.findViewById(R.id.file_name);
                this.duration = view.findViewById(R.id.duration);
                this.video_size = view.findViewById(R.id.video_size);
                this.formate_text = view.findViewById(R.id.formate_text);
                this.cell_layout = view.findViewById(R.id.cell_layout);
            }
        }

        /**
         * FileProvider needs this authority string to match a provider the app declares, and the
         * file must lie in one of that provider's configured paths; otherwise getUriForFile throws
         * and the catch only logs it.
         */
        public void share(MusicData musicData) {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("audio/*");
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this.mContext, "com.dorletec.audiovideomixer.provider", new File(musicData._Data)));
                intent.putExtra(Intent.EXTRA_TEXT, this.mContext.getResources().getString(R.string.share_string) + " " + Helper.package_name);
                MusicFragment.this.startActivity(Intent.createChooser(intent, "Share"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * Asks for confirmation first. Only a true result from Utils.deleteAudioFiles removes the
         * row, and any failure while removing it is silently ignored.
         */
        public void delete(MusicData musicData, int position) {
            View dialogView = LayoutInflater.from(this.mContext).inflate(R.layout.dialog_delete, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this.mContext);
            builder.setView(dialogView);
            AlertDialog deleteDialog = builder.create();
            dialogView.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    deleteDialog.dismiss();
                    // The dialog closes before the delete runs, so it is gone whether or not the
                    // delete succeeds.
                    if (Utils.deleteAudioFiles(SelectMusicAdapter.this.mContext, new long[]{musicData.Id})) {
                        try {
                            // position is the one captured when the menu opened;
                            // notifyDataSetChanged redraws every row, so later rows rebind with
                            // their shifted positions.
                            SelectMusicAdapter.this.musicList.remove(position);
                            SelectMusicAdapter.this.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    }
                }
            });
            dialogView.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    deleteDialog.dismiss();
                }
            });
            deleteDialog.show();
        }

        /**
         * Changes only the title column in MediaStore; the file on disk and its path stay as they
         * are.
         */
        public void rename(final MusicData musicData, final int position) {
            View dialogView = MusicFragment.this.getLayoutInflater().inflate(R.layout.dialog_rename, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(MusicFragment.this.getActivity());
            builder.setView(dialogView);
            final AlertDialog renameDialog = builder.create();
            final EditText editText = dialogView.findViewById(R.id.edtRename);
            editText.setText(musicData.Title);
            editText.setSelection(editText.getText().length());
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
            dialogView.findViewById(R.id.btn_yes_rename).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    String newTitle = editText.getText().toString();
                    // Empty input shows a toast and leaves the dialog open so the user can try
                    // again.
                    if (newTitle.isEmpty()) {
                        Toast.makeText(SelectMusicAdapter.this.mContext, "FileName Required", Toast.LENGTH_LONG).show();
                        return;
                    }
                    renameDialog.dismiss();
                    ContentResolver contentResolver = SelectMusicAdapter.this.mContext.getContentResolver();
                    ContentValues contentValues = new ContentValues();
                    String[] selectionArgs = {Long.toString(musicData.Id)};
                    contentValues.put("title", newTitle);
                    // The list is updated only when exactly one MediaStore row changed, matched by
                    // the song's _id.
                    if (contentResolver.update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, contentValues, "_id =? ", selectionArgs) == 1) {
                        try {
                            // A new MusicData carrying the new title replaces the old entry, so
                            // the original object keeps its old title.
                            MusicData renamed = new MusicData(musicData.Id, newTitle, musicData.Artist, musicData.Album, musicData.Duration, musicData.Track, musicData.Artist_id, musicData.Album_id, musicData._Data, musicData.Year, musicData.Composer);
                            SelectMusicAdapter.this.musicList.set(position, renamed);
                            SelectMusicAdapter.this.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    }
                }
            });
            dialogView.findViewById(R.id.btn_no_rename).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    renameDialog.dismiss();
                }
            });
            renameDialog.show();
        }

        /**
         * Builds a fresh dialog on each call. The steps must run in this order: prepareMedia needs
         * player_seek already found, and the final performClick needs the player prepared.
         */
        public void play_popup() {

            try {
                this.dialog = new Dialog(this.mContext);
                this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                this.dialog.setContentView(R.layout.dialog_play);


                RelativeLayout relativeLayout = this.dialog.findViewById(R.id.mainlay);
                GradientDrawable gradientDrawable = (GradientDrawable) relativeLayout.getBackground().getCurrent();
                // The corner radius is 20 px at 1080 px wide, scaled with integer division; for
                // example, a 720 px screen gives 14400 / 1080 = 13.
                float dimension = (this.screenWidth * 20) / 1080;
                // The eight values are the x and y radii of the four corners, all set equal.
                gradientDrawable.setCornerRadii(new float[]{dimension, dimension, dimension, dimension, dimension, dimension, dimension, dimension});


                this.start_time = this.dialog.findViewById(R.id.start_time);
                this.end_time = this.dialog.findViewById(R.id.end_time);

                this.play_pause = this.dialog.findViewById(R.id.play_pause);
                this.player_seek = this.dialog.findViewById(R.id.player_seek);

                prepareMedia(this.play_pause);

                // The button is 80x80 px at 1080x1920, scaled per axis; for example, a 720x1280
                // screen gives 53x53.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((this.screenWidth * 80) / 1080, (this.screenHeight * 80) / 1920);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                this.play_pause.setLayoutParams(layoutParams);
                Bitmap thumb = BitmapFactory.decodeResource(MusicFragment.this.getResources(), R.drawable.thumb2);
                // Scales the thumb bitmap's width by screen width and makes the result square; for
                // example, a 60 px thumb on a 720 px screen becomes 40x40.
                int width = (thumb.getWidth() * this.screenWidth) / 1080;
                this.player_seek.setThumb(new BitmapDrawable(MusicFragment.this.getResources(), Bitmap.createScaledBitmap(thumb, width, width, true)));


                new RelativeLayout.LayoutParams((this.screenWidth * 282) / 1080, (this.screenHeight * 85) / 1920).addRule(RelativeLayout.CENTER_IN_PARENT);
                this.play_pause.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // Toggles on the player's actual state, so the icon follows it: pausing
                        // shows play5 and starting shows pause5.
                        if (SelectMusicAdapter.this.mp.isPlaying()) {
                            SelectMusicAdapter.this.mp.pause();
                            SelectMusicAdapter.this.play_pause.setImageResource(R.drawable.play5);
                            return;
                        }
                        SelectMusicAdapter.this.mp.start();
                        SelectMusicAdapter.this.play_pause.setImageResource(R.drawable.pause5);
                    }
                });
                this.player_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Only user drags seek the player. seekUpdation's own setProgress calls
                        // arrive with fromUser false and would otherwise loop back into seekTo.
                        if (fromUser) {
                            SelectMusicAdapter.this.mp.seekTo(progress);
                        }
                    }

                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
                // The player is prepared but not yet playing here, so this click starts playback
                // and shows the pause icon.
                this.play_pause.performClick();
                // Cancelling the dialog stops playback and the seek loop through resetPlayer.
                this.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialogInterface) {
                        SelectMusicAdapter.this.resetPlayer();
                    }
                });
                this.dialog.show();
            } catch (Exception e) {
                e.toString();
            }
        }

        /**
         * reset returns the player to the idle state that setDataSource requires, and
         * removeCallbacks ends the seek loop. It is called before each new source, on cancel, and
         * before release in onDestroyView.
         */
        void resetPlayer() {
            if (this.mp != null) {
                this.mp.reset();
                this.seekHandler.removeCallbacks(this.run);
            }
        }

        void prepareMedia(final ImageView imageView) {
            resetPlayer();
            try {
                this.mp.setDataSource(this.path);
                // prepare is synchronous, so the calling thread waits until the file is ready.
                this.mp.prepare();
                this.mp.setVolume(1.0f, 1.0f);
                this.mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // On completion only the icon changes; the seek loop keeps running until
                        // resetPlayer stops it.
                        imageView.setImageResource(R.drawable.play5);
                    }
                });
                // The maximum is the duration in milliseconds, so seek-bar progress and seekTo use
                // the same unit.
                this.player_seek.setMax(this.mp.getDuration());
                // Starts the refresh loop that seekUpdation keeps alive by reposting itself.
                seekUpdation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        void seekUpdation() {
            int duration = this.mp.getDuration();
            int currentPosition = this.mp.getCurrentPosition();
            // Formats mm:ss without wrapping minutes into hours: 125000 ms gives 2 min and 125 -
            // 120 = 5 s, so 02:05, and 3725000 ms gives 62:05.
            String format = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(duration), TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
            this.start_time.setText(String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(currentPosition), TimeUnit.MILLISECONDS.toSeconds(currentPosition) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(currentPosition))));
            this.end_time.setText(format);
            this.player_seek.setProgress(this.mp.getCurrentPosition());
            // Reschedules itself every 10 ms; only removeCallbacks in resetPlayer breaks the
            // cycle.
            this.seekHandler.postDelayed(this.run, 10);
        }
    }
}
