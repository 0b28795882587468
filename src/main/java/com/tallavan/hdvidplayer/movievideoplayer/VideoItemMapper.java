package com.tallavan.hdvidplayer.movievideoplayer;

import android.database.Cursor;
import android.provider.MediaStore;

public class VideoItemMapper {

    /**
     * Builds an item from the cursor's current row, so the caller must position the cursor first.
     * The thumbnail path comes from the caller, not from the cursor.
     */
    public static VideoItem createVideoItem(Cursor cursor, String thumbnailPath) {
        VideoItem videoItem = new VideoItem();

        // Populate basic fields from cursor
        getCommonFields(cursor, videoItem);

        videoItem.thumbnailPath = thumbnailPath;

        return videoItem;
    }

    private static void getCommonFields(Cursor cursor, VideoItem videoItem) {
        // Bucket columns are read but not stored
        videoItem.id = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
        cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
        cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
        videoItem.title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
        videoItem.path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
        // Duration and size are kept as the column text, not parsed into numbers.
        videoItem.duration = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
        videoItem.size = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
    }
}
