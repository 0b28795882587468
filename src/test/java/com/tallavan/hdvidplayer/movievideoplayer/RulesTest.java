/*
 * Checks each rule through the running app or through direct calls. Ad slots are found as rows
 * whose item layout is GONE. The left-out folder is tested with a refresh after its directory is
 * deleted. The labels are tested through the static formatters, and the network check by replacing
 * the mobile and Wi-Fi entries of the shadow connectivity manager.
 */
package com.tallavan.hdvidplayer.movievideoplayer;

import static com.tallavan.hdvidplayer.movievideoplayer.Screens.albums;
import static com.tallavan.hdvidplayer.movievideoplayer.Screens.idle;
import static com.tallavan.hdvidplayer.movievideoplayer.Screens.start;
import static com.tallavan.hdvidplayer.movievideoplayer.Screens.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import mediastub.ShadowMediaScannerConnection;

/**
 * The rules that the screens rest on: where ad slots go, which folders are left out, the size and
 * duration labels, and the network check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMediaScannerConnection.class)
public class RulesTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Builds each row fresh from the adapter instead of reading the ListView's children, so rows
     * scrolled out of view are counted too.
     */
    private static List<Integer> hiddenRows(Lunching_Movie_Video_Activity activity, int listId) {
        ListView list = activity.findViewById(listId);
        List<Integer> hidden = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getView(i, null, list).findViewById(R.id.itemOfAlbum).getVisibility() == View.GONE) {
                hidden.add(i);
            }
        }
        return hidden;
    }

    @Test
    public void adSlotsLeadAndFollowEveryFourEntriesInBothLists() throws Exception {
        // Many holds five videos and each of the four other folders one, so both lists have five
        // entries. With ADSLOTS on, each list puts a hidden slot at row 0 and another after its
        // fourth entry, at row 5.
        for (String name : new String[]{"a.mp4", "b.mp4", "c.mp4", "d.mp4", "e.mp4"}) {
            video(new File(temp.getRoot(), "Many"), name, 10, 0);
        }
        for (String folder : new String[]{"One", "Two", "Three", "Four"}) {
            video(new File(temp.getRoot(), folder), "v.mp4", 10, 0);
        }
        // Written before start, so the first load already sees the setting.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("ADSLOTS", true).commit();
        Lunching_Movie_Video_Activity activity = start(temp.getRoot(), true);

        assertEquals(Arrays.asList(0, 5), hiddenRows(activity, R.id.gcGridViewServices));
        assertEquals(5, albums(activity).size());

        ListView albumList = activity.findViewById(R.id.gcGridViewServices);
        // Walks the adapter's items, slots included, so the index found is a row position to
        // click. A slot's name is the empty default, so it never matches.
        int many = 0;
        while (!((Album) albumList.getAdapter().getItem(many)).name.equals("Many")) {
            many++;
        }
        Screens.row(activity, R.id.gcGridViewServices, many).performClick();
        idle();
        assertEquals(Arrays.asList(0, 5), hiddenRows(activity, R.id.PhoneImageGrid));
        assertEquals(5, Screens.videos(activity).size());
    }

    @Test
    public void folderWhoseDirectoryIsGoneIsLeftOut() throws Exception {
        video(new File(temp.getRoot(), "Holiday"), "beach.mp4", 10, 0);
        File camera = video(new File(temp.getRoot(), "Camera"), "v.mp4", 10, 0).getParentFile();
        Lunching_Movie_Video_Activity activity = start(temp.getRoot(), true);
        // The Camera row exists at start. No scan runs after its file and directory are deleted,
        // yet the refresh must drop it.
        new File(camera, "v.mp4").delete();
        camera.delete();

        shadowOf(activity).clickMenuItem(R.id.menu_refresh);
        assertEquals(Collections.singletonList("Holiday 1 Video"), albums(activity));
    }

    @Test
    public void byteCountAndDurationLabels() {
        // With true the steps are 1000, so 1500000 gives "1.5 MB"; with false they are 1024, so
        // 2048 gives "2.0 KiB". Below one step the value stays in bytes. 75000 ms is 75 s,
        // "01:15", and 3725000 ms is 1 h 2 min 5 s, "1:02:05".
        assertEquals("1.5 MB", VideoFolderFragment.formatByteCount(1500000, true));
        assertEquals("2.0 KiB", VideoFolderFragment.formatByteCount(2048, false));
        assertEquals("999 B", VideoFolderFragment.formatByteCount(999, true));
        assertEquals("01:15", DurationFormatter.format(75000));
        assertEquals("1:02:05", DurationFormatter.format(3725000));
    }

    @Test
    public void networkIsAvailableWhenMobileOrWifiIsConnectedOrConnecting() {
        Context context = RuntimeEnvironment.getApplication();
        // Either network connected or connecting counts as available, and both disconnected does
        // not.
        network(NetworkInfo.State.CONNECTED, NetworkInfo.State.DISCONNECTED);
        assertTrue(NetworkUtils.isNetworkAvailable(context));
        network(NetworkInfo.State.DISCONNECTED, NetworkInfo.State.CONNECTING);
        assertTrue(NetworkUtils.isNetworkAvailable(context));
        network(NetworkInfo.State.DISCONNECTED, NetworkInfo.State.DISCONNECTED);
        assertFalse(NetworkUtils.isNetworkAvailable(context));
        // a Wi-Fi-only device has no mobile network
        network(null, NetworkInfo.State.CONNECTED);
        assertTrue(NetworkUtils.isNetworkAvailable(context));
        network(null, NetworkInfo.State.DISCONNECTED);
        assertFalse(NetworkUtils.isNetworkAvailable(context));
    }

    private static void network(NetworkInfo.State mobile, NetworkInfo.State wifi) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null mobile state stores a null entry for the mobile type, while the Wi-Fi entry is
        // always set.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile == null ? null : info(mobile, ConnectivityManager.TYPE_MOBILE));
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(wifi, ConnectivityManager.TYPE_WIFI));
    }

    private static NetworkInfo info(NetworkInfo.State state, int type) {
        // CONNECTED and CONNECTING keep the same detailed state, and any other state maps to
        // DISCONNECTED. The true argument marks the info as available.
        NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED
                : state == NetworkInfo.State.CONNECTING ? NetworkInfo.DetailedState.CONNECTING : NetworkInfo.DetailedState.DISCONNECTED;
        return ShadowNetworkInfo.newInstance(detailed, type, 0, true, state);
    }
}
