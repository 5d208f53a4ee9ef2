package com.dorletec.audiovideomixer;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The device's media store for the tests: Robolectric's FakeMediaProvider, with two things a device
 * does that the fake does not. An update or delete on a whole collection applies to the rows its
 * selection matches (the fake only matches item URIs), and a row's bucket is the folder that holds
 * its file (the fake names the top folder). Rows are put in as the device's scanner would. It also
 * keeps the cursors it hands out, so a test can see that the app closed them.
 */
public class DeviceMediaStore extends ContentProvider {
    private static final List<Cursor> cursors = new CopyOnWriteArrayList<>();
    private final ContentProvider fake;

    private DeviceMediaStore(ContentProvider fake) {
        this.fake = fake;
    }

    /**
     * Also forgets the FileProvider roots that an earlier test cached: each test has its own
     * external storage folder, while a device keeps one.
     */
    public static void install() throws ReflectiveOperationException {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        cursors.clear();
        ContentProvider fake = ShadowContentResolver.getProvider(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new DeviceMediaStore(fake));
    }

    /** Adds a row for a new file with the given content, under relativePath ("Music/"); returns the file's path. */
    public static String add(Uri collection, String relativePath, String displayName, File content, ContentValues extra) throws IOException {
        ContentValues values = new ContentValues(extra);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        Uri row = RuntimeEnvironment.getApplication().getContentResolver().insert(collection, values);
        String path;
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(row, new String[]{"_data"}, null, null, null)) {
            cursor.moveToFirst();
            path = cursor.getString(0);
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        Files.copy(content.toPath(), file.toPath());
        ContentValues scanned = new ContentValues();
        scanned.put(MediaStore.MediaColumns.SIZE, file.length());
        scanned.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        scanned.put(MediaStore.MediaColumns.BUCKET_ID, file.getParent().toLowerCase().hashCode());
        RuntimeEnvironment.getApplication().getContentResolver().update(row, scanned, null, null);
        return path;
    }

    /** How many of the cursors that the media store handed out are still open. */
    public static long openCursors() {
        return cursors.stream().filter(cursor -> !cursor.isClosed()).count();
    }

    /** Idles the main looper until the condition holds, for work that other threads finish. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private static boolean isItem(Uri uri) {
        return uri.getLastPathSegment().matches("\\d+");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = fake.query(uri, projection, selection, selectionArgs, sortOrder);
        cursors.add(cursor);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return fake.getType(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return fake.insert(uri, values);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return fake.openFile(uri, mode);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (isItem(uri)) {
            return fake.update(uri, values, selection, selectionArgs);
        }
        int count = 0;
        try (Cursor rows = fake.query(uri, new String[]{"_id"}, selection, selectionArgs, null)) {
            while (rows.moveToNext()) {
                count += fake.update(ContentUris.withAppendedId(uri, rows.getLong(0)), values, null, null);
            }
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (isItem(uri)) {
            return fake.delete(uri, selection, selectionArgs);
        }
        int count = 0;
        try (Cursor rows = fake.query(uri, new String[]{"_id"}, selection, selectionArgs, null)) {
            while (rows.moveToNext()) {
                count += fake.delete(ContentUris.withAppendedId(uri, rows.getLong(0)), null, null);
            }
        }
        return count;
    }
}
