package com.tallavan.hdvidplayer.movievideoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mediastub.MediaScanner;
import mediastub.MediaStoreProvider;

/**
 * Drives the app as the start does (media store stand-in filled from a folder, launcher started)
 * and reads its screens as a user sees them.
 */
final class Screens {

    /** Writes an MP4 file whose movie header gives the duration, padded to about the given size. */
    static File video(File folder, String name, int seconds, int padding) throws IOException {
        folder.mkdirs();
        ByteBuffer box = ByteBuffer.allocate(144 + padding);
        box.putInt(20).put(ascii("ftypisom")).putInt(512).put(ascii("isom"));
        box.putInt(116).put(ascii("moov")).putInt(108).put(ascii("mvhd"));
        box.putInt(0).putInt(0).putInt(0).putInt(1000).putInt(seconds * 1000).putInt(0x10000).putShort((short) 0x100);
        box.put(new byte[10]);
        for (int value : new int[]{0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000}) {
            box.putInt(value);
        }
        box.put(new byte[24]).putInt(2);
        box.putInt(8 + padding).put(ascii("free"));
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(box.array());
        }
        return file;
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }

    /** The media store's uri of the file's video row, as another app opens it. */
    static Uri storeUri(Context context, File file) {
        try (Cursor row = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"},
                "_data = ?", new String[]{file.getPath()}, null)) {
            row.moveToFirst();
            return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row.getLong(0));
        }
    }

    static Lunching_Movie_Video_Activity start(File videos, boolean granted) {
        VideoFolderFragment2.videoItems = new ArrayList<>();
        VideoFolderFragment2.isSelectionMode = false;
        VideoFolderFragment.selectionMode = false;
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        MediaScanner.scan(RuntimeEnvironment.getApplication(), videos.getPath());
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        Lunching_Movie_Video_Activity activity = Robolectric.setupActivity(Lunching_Movie_Video_Activity.class);
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The visible rows of the list, each as its texts joined by spaces; none while it is hidden. */
    static List<String> rows(Lunching_Movie_Video_Activity activity, int listId, int... textIds) {
        ListView list = activity.findViewById(listId);
        List<String> rows = new ArrayList<>();
        if (list.getAdapter() == null || activity.findViewById(R.id.swipeRefreshLayout).getVisibility() != View.VISIBLE) {
            return rows;
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row.findViewById(R.id.itemOfAlbum).getVisibility() == View.VISIBLE) {
                StringBuilder text = new StringBuilder();
                for (int id : textIds) {
                    text.append(text.length() > 0 ? " " : "").append(((TextView) row.findViewById(id)).getText());
                }
                rows.add(text.toString());
            }
        }
        return rows;
    }

    static List<String> albums(Lunching_Movie_Video_Activity activity) {
        return rows(activity, R.id.gcGridViewServices, R.id.folderName, R.id.folderCount);
    }

    static List<String> videos(Lunching_Movie_Video_Activity activity) {
        return rows(activity, R.id.PhoneImageGrid, R.id.filename, R.id.filesize, R.id.fileduration);
    }

    /** The row at that position of the list, scrolled into view, as the user touches it. */
    static View row(Lunching_Movie_Video_Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        list.setSelection(position);
        idle();
        return list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.itemOfAlbum);
    }

    static void type(Lunching_Movie_Video_Activity activity, String text) {
        Toolbar actionBar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        actionBar.getMenu().findItem(R.id.menu_search).expandActionView();
        ((SearchView) actionBar.getMenu().findItem(R.id.menu_search).getActionView()).setQuery(text, false);
        idle();
    }

    /** Answers the storage permission request as the system's dialog does. */
    static void answerPermission(Lunching_Movie_Video_Activity activity, boolean granted) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                        new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, answer);
        idle();
    }

    /**
     * Ends a pull-to-refresh: the layout calls its refresh listener once the spinner has settled,
     * which Robolectric never draws, so the listener is called as the layout would.
     */
    static void pullToRefresh(Lunching_Movie_Video_Activity activity) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        idle();
    }

    /** Answers the latest alert with OK, after typing the text into its field when it has one. */
    static void confirm(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (text != null) {
            ((EditText) shadowOf(dialog).getView()).setText(text);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
