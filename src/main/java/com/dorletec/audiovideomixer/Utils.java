/*
 * Static helpers with no shared state. They delete files together with their media-store rows, ask
 * the media scanner to reindex paths, read a video's frame rate, parse extensions, format
 * durations, mark audio as a ringtone, show a custom toast and share a video. Each delete path
 * chains a query, a row delete and a rescan, and setAsRingtone ends in showToast.
 */
package com.dorletec.audiovideomixer;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

public class Utils {
    /**
     * Returns the frame rate of the last video track that carries KEY_FRAME_RATE. It returns 24
     * when no video track has it, and 0 when opening or reading the source throws, for example for
     * a missing file. The extractor is released in finally on every path.
     */
    public static int getFrameRate(String videoPath) {
        MediaExtractor mediaExtractor = new MediaExtractor();
        int frameRate = 24; //may be default

        try {
            mediaExtractor.setDataSource(videoPath);
            int numTracks = mediaExtractor.getTrackCount();

            for (int i = 0; i < numTracks; ++i) {
                MediaFormat format = mediaExtractor.getTrackFormat(i);
                if (format.getString(MediaFormat.KEY_MIME).startsWith("video/")) {
                    if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                        frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
                    }
                }
            }
        } catch (Exception e) {
            return 0;
        } finally {
            mediaExtractor.release();
        }

        return frameRate;
    }

    /**
     * The media-store row is removed before the file is deleted, and the result is only
     * File.delete's.
     */
    public static boolean deleteImageFile(Context context,String delete_path) {
        File fdelete = new File(delete_path);
        removeImageFromMediaStore(delete_path,context);
        return fdelete.delete();
        }

    /**
     * Matches the DATA column exactly against the path. Only the first matching row is deleted, by
     * its id appended to the external images URI, and the path is then rescanned.
     */
    private static void removeImageFromMediaStore(String filePath, Context context) {
        String[] projection = {MediaStore.Images.Media._ID};
        String selection = MediaStore.Images.Media.DATA + " = ?";
        String[] selectionArgs = {filePath};
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);

        if (cursor.moveToFirst()) {
            int columnIndexID = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            long imageID = cursor.getLong(columnIndexID);
            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageID);
            contentResolver.delete(deleteUri, null, null);
            scanMediaFile(filePath,context);

        }
        cursor.close();
    }

    /**
     * The completion listener is empty, so callers get no signal when indexing ends.
     */
    public static void scanMediaFile(String path,Context context) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {

            }
        });
    }


    /**
     * Uses the same rule as extractExtension. "/music/song.mp3" gives "mp3", a name with no dot is
     * returned whole, and null gives "".
     */
    public static String getFileExtension( String fullName) {
        if (fullName != null) {
            return fullName.substring(fullName.lastIndexOf(".") + 1, fullName.length());
        } else {
            return "";
        }
    }

    /**
     * 3725 s gives hours 1, minutes 2 and seconds 5, and uses the long format. 125 s gives hours 0
     * and the short format. All three values are passed to either format string.
     */
    public static final String formatDuration(Context context, long totalSeconds) {
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = (totalSeconds % 3600) % 60;
        long hours = totalSeconds / 3600;
        return String.format(hours == 0 ? context.getResources().getString(R.string.durationformatshort) : context.getResources().getString(R.string.durationformatlong), hours, minutes, seconds);
    }

    /**
     * Truncates to whole seconds and pads each part to two digits, so 3725999 ms gives "01:02:05".
     * Hours do not wrap, so 90000 s gives "25:00:00".
     */
    public static final String formatMillis(int durationMs) {
        int v = durationMs / 1000;
        return String.format("%02d:%02d:%02d", v / 3600, (v / 60) % 60, v % 60);
    }


    /**
     * Context must be an Activity because of the toast cast. The MIME type is always written as
     * audio/mpeg. The default is set only if a media store row matches the path, but the success
     * toast shows either way, unless setting the default fails.
     */
    public static void setAsRingtone(Context context, String path, int type) {
        if (path != null) {
            File mSelectedRingtone = new File(path);
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, mSelectedRingtone.getAbsolutePath());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
            values.put(MediaStore.MediaColumns.SIZE, mSelectedRingtone.length());
            // Picks the audio table for the path's volume. The same URI serves the query, the
            // update and the id given to RingtoneManager.
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(path);
            Cursor cursor = context.getContentResolver().query(uri, null, MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null);
            // With no matching row nothing is written, and the code falls through to the success
            // toast.
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                // With a null projection the first column is taken as the row id. A non-numeric
                // value makes Long.valueOf throw inside the try below.
                String _id = cursor.getString(0);
                // Only the flag for the given type is added. A type matching none of the three
                // still runs the update with just path, MIME type and size.
                if (type == RingtoneManager.TYPE_RINGTONE) {
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                }
                if (type == RingtoneManager.TYPE_NOTIFICATION) {
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                }
                if (type == RingtoneManager.TYPE_ALARM) {
                    values.put(MediaStore.Audio.Media.IS_ALARM, true);
                }
                context.getContentResolver().update(uri, values, MediaStore.MediaColumns.DATA + "=?", new String[]{path});
                try {
                    RingtoneManager.setActualDefaultRingtoneUri(context, type, ContentUris.withAppendedId(uri, Long.valueOf(_id)));
                } catch (Exception e) {
                    e.printStackTrace();
                    cursor.close();
                    return;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            showToast((Activity) context, context.getResources().getString(R.string.set_success));
        }
    }

    /**
     * Inflates toast_custom, puts the message in its text view and shows it near the bottom with a
     * 230-pixel vertical offset.
     */
    public static void showToast(Activity activity, String message) {
        View inflate = activity.getLayoutInflater().inflate(R.layout.toast_custom, null);
        ((TextView) inflate.findViewById(R.id.text)).setText(message);

        Toast toast = new Toast(activity);
        toast.setGravity(Gravity.BOTTOM, 0, 230);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(inflate);
        toast.show();
    }


    public static String extractExtension( String fullName) {
        if (fullName != null) {
            return fullName.substring(fullName.lastIndexOf(".") + 1, fullName.length());
        } else {
            return "";
        }
    }

    public static void shareVideo(Context context, String filePath) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
            shareIntent.setType("video/*");
            // The authority must match the app's declared FileProvider. A file outside its
            // configured paths makes getUriForFile throw IllegalArgumentException, and the catch
            // swallows it, so no chooser opens.
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.dorletec.audiovideomixer.provider", new File(filePath)));
            shareIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.share_string) + " " + Helper.package_name);
            context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.share)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds "_id IN (5,9)" from {5, 9}. Attempts to delete every row's file and returns true once
     * any row's file deletion was attempted, whatever its result; false when no row is processed.
     */
    public static boolean deleteAudioFiles(Context context, long audio[]) {
        final String[] projection = new String[]{MediaStore.Audio.AudioColumns._ID, MediaStore.Audio.AudioColumns.DATA, MediaStore.Audio.AudioColumns.ALBUM_ID};
        // The ids are appended as numbers, so the selection needs no selection args.
        final StringBuilder selection = new StringBuilder();
        selection.append(BaseColumns._ID + " IN (");
        for (int i = 0; i < audio.length; i++) {
            selection.append(audio[i]);
            if (i < audio.length - 1) {
                selection.append(",");
            }
        }
        selection.append(")");
        // The query runs before the delete below, and the cursor is walked again after the delete
        // to read each row's DATA path.
        final Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection.toString(), null, null);
        boolean processed = false;
        if (c != null) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                c.moveToNext();
            }
            context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, selection.toString(), null);
            // Rewinds to visit every row again; column 1 is DATA, per the projection.
            c.moveToFirst();
            while (!c.isAfterLast()) {
                try {
                    if (new File(c.getString(1)).delete()) {
                        c.moveToNext();
                        processed = true;
                    } else {
                        c.moveToNext();
                        processed = true;
                    }
                } catch (Exception e) {
                    // An exception, for example from a null DATA value, advances the cursor
                    // without setting processed.
                    c.moveToNext();
                }

            }
            c.close();
        }

        // Notifies observers of the media provider's root URI, even when the cursor was null.
        context.getContentResolver().notifyChange(Uri.parse("content://media"), null);

        return processed;
    }

    /**
     * The order is the reverse of deleteImageFile: the file is deleted first, then its row is
     * removed by absolute path. The return value is File.delete's.
     */
    public static Boolean deleteVideoFile(String delete_path,Context context) {
        File fdelete = new File(delete_path);
        Boolean deleteFile = fdelete.delete();
        removeVideoFromMediaStore(fdelete.getAbsolutePath(),context);
        return deleteFile;
    }

    /**
     * Same steps as removeImageFromMediaStore, run against the video table.
     */
    private static void removeVideoFromMediaStore(String filePath, Context context) {
        String[] projection = {MediaStore.Video.Media._ID};
        String selection = MediaStore.Video.Media.DATA + " = ?";
        String[] selectionArgs = {filePath};
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);

        if (cursor.moveToFirst()) {
            int columnIndexID = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
            long imageID = cursor.getLong(columnIndexID);
            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, imageID);
            contentResolver.delete(deleteUri, null, null);
            scanVideoFile(filePath,context);
        }
        cursor.close();

    }

    public static void scanVideoFile(String filePath,Context context) {
        MediaScannerConnection.scanFile(context, new String[]{filePath},
                null,
                new MediaScannerConnection.OnScanCompletedListener() {

                    @Override
                    public void onScanCompleted(String path, Uri uri) {



                    }
                });
    }

}
