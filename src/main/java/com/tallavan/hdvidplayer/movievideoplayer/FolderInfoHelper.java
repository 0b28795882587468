package com.tallavan.hdvidplayer.movievideoplayer;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * Media store look-ups for one folder (bucket) or one video. Values go in as selection arguments.
 */
public class FolderInfoHelper {

    public static int getVideoCount(Context context, long bucketId) {
        Cursor cursor = videoIds(context, bucketId);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * The media store uris of the bucket's videos, as another app opens them.
     */
    public static ArrayList<Uri> getVideoUris(Context context, long bucketId) {
        Cursor cursor = videoIds(context, bucketId);
        ArrayList<Uri> uris = new ArrayList<>();
        while (cursor.moveToNext()) {
            uris.add(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
        }
        cursor.close();
        return uris;
    }

    private static Cursor videoIds(Context context, long bucketId) {
        return context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.BUCKET_ID + " = ?",
                new String[]{String.valueOf(bucketId)}, null);
    }

    /**
     * The path of one video of the bucket, or an empty string when it has none.
     */
    public static String getFolderImage(Context context, long bucketId) {
        return firstPath(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.BUCKET_ID, bucketId);
    }

    /**
     * The file path that the media store lists as the video's thumbnail, or an empty string when
     * there is none, never null.
     */
    public static String getThumbnailPath(Context context, long videoId) {
        return firstPath(context, MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, MediaStore.Video.Thumbnails.VIDEO_ID, videoId);
    }

    private static String firstPath(Context context, Uri uri, String column, long value) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                column + " = ?", new String[]{String.valueOf(value)}, null);
        String path = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return path != null ? path : "";
    }
}
