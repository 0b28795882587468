/*
 * Stand-in for the phone's media scanner, which Robolectric lacks: indexes a path into the media
 * store (MediaStoreProvider) as the phone's scanner does. The app reaches it through its
 * MEDIA_SCANNER_SCAN_FILE broadcasts and, by ShadowMediaScannerConnection, its
 * MediaScannerConnection.scanFile calls; the start uses it to fill the store from a folder.
 */
package mediastub;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.mp4.Mp4Directory;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class MediaScanner {
    private static final List<String> VIDEO_EXTENSIONS = Arrays.asList("mp4", "m4v", "3gp", "mkv", "webm", "avi", "mov");

    private MediaScanner() {
    }

    /**
     * For an existing file or folder, indexes each video file at or under it, replacing the older
     * rows of the same path, and returns the last row's uri. For a missing path, drops its rows and
     * those under it, and returns null.
     */
    public static Uri scan(Context context, String path) {
        ContentResolver resolver = context.getContentResolver();
        File file = new File(path);
        if (!file.exists()) {
            resolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Video.Media.DATA + " = ? OR " + MediaStore.Video.Media.DATA + " LIKE ?",
                    new String[]{file.getAbsolutePath(), file.getAbsolutePath() + "/%"});
            return null;
        }
        return index(resolver, file);
    }

    private static Uri index(ContentResolver resolver, File file) {
        Uri uri = null;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            Arrays.sort(children);
            for (File child : children) {
                Uri childUri = index(resolver, child);
                uri = childUri != null ? childUri : uri;
            }
            return uri;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0 || !VIDEO_EXTENSIONS.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT))) {
            return null;
        }
        String path = file.getAbsolutePath();
        File folder = file.getParentFile();
        resolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + " = ?", new String[]{path});
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, path);
        values.put(MediaStore.Video.Media.TITLE, name.substring(0, dot));
        values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Video.Media.BUCKET_ID, folder.getAbsolutePath().toLowerCase().hashCode());
        values.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, folder.getName());
        values.put(MediaStore.Video.Media.DURATION, durationMillis(file));
        values.put(MediaStore.Video.Media.SIZE, file.length());
        return resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * The duration that the file's MP4 movie header gives, or null when it can't be read.
     */
    private static Long durationMillis(File file) {
        try {
            Mp4Directory header = ImageMetadataReader.readMetadata(file).getFirstDirectoryOfType(Mp4Directory.class);
            if (header != null && header.containsTag(Mp4Directory.TAG_DURATION)) {
                return header.getLong(Mp4Directory.TAG_DURATION) * 1000 / header.getLong(Mp4Directory.TAG_TIME_SCALE);
            }
        } catch (Exception e) {
            // not a readable MP4: the duration stays empty
        }
        return null;
    }
}
