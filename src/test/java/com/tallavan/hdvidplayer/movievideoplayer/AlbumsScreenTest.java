/*
 * Robolectric tests of the Albums screen as a user meets it. Each test writes folders of small MP4
 * files under a temporary root and starts the launcher through Screens.start, with storage access
 * granted or not. It then reads the album rows, the action bar, the dialogs and the started
 * intents. Rows are compared as "name count" text built only from visible rows, so hidden ad slots
 * never show up. Where the screen does not fix the row order, a test sorts the texts or finds a
 * row by its text.
 */
package com.tallavan.hdvidplayer.movievideoplayer;

import static com.tallavan.hdvidplayer.movievideoplayer.Screens.albums;
import static com.tallavan.hdvidplayer.movievideoplayer.Screens.idle;
import static com.tallavan.hdvidplayer.movievideoplayer.Screens.start;
import static com.tallavan.hdvidplayer.movievideoplayer.Screens.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import mediastub.MediaScanner;
import mediastub.ShadowMediaScannerConnection;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMediaScannerConnection.class)
public class AlbumsScreenTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Writes each named video as a 75-second file with no padding, and with no names the directory
     * is not created. Nothing is scanned here, so a folder made after start stays out of the media
     * store until a test scans it.
     */
    private File folder(String name, String... videos) throws Exception {
        File folder = new File(temp.getRoot(), name);
        for (String video : videos) {
            video(folder, video, 75, 0);
        }
        return folder;
    }

    /**
     * Sorts in place and returns the same list, for use where the screen's row order is not fixed.
     */
    private static List<String> sorted(List<String> rows) {
        Collections.sort(rows);
        return rows;
    }

    /**
     * The returned view is the row's item layout, which carries the click and long-press
     * listeners.
     */
    private View albumRow(Lunching_Movie_Video_Activity activity, int position) {
        return Screens.row(activity, R.id.gcGridViewServices, position);
    }

    @Test
    public void startsOnAlbumsWithBannerSlot() throws Exception {
        folder("Holiday", "beach.mp4", "sea.mp4");
        folder("Camera", "VID_001.mp4");
        Lunching_Movie_Video_Activity activity = start(temp.getRoot(), true);

        ActionBar actionBar = activity.getSupportActionBar();
        assertEquals("Albums", actionBar.getTitle());
        // Masking with DISPLAY_HOME_AS_UP gives 0 while the up arrow is off.
        assertEquals(0, actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        assertEquals(Arrays.asList("Camera 1 Video", "Holiday 2 Video"), sorted(albums(activity)));
        // the banner's load fails (no ad server), which hides its container
        assertEquals(View.GONE, activity.findViewById(R.id.adViewRel).getVisibility());
    }

    @Test
    public void emptyStoreShowsNoDataText() {
        Lunching_Movie_Video_Activity activity = start(temp.getRoot(), true);

        // With no videos in the store, the no-data text shows and no album row is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtNoData).getVisibility());
        assertEquals(Collections.emptyList(), albums(activity));
    }

    @Test
    public void asksForStorageUntilGrantedThenLoads() throws Exception {
        folder("Holiday", "beach.mp4");
        Lunching_Movie_Video_Activity activity = start(temp.getRoot(), false);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // The mask keeps the low 16 bits, which drops any bits that the fragment host packs above
        // a fragment's own request code.
        assertEquals(22, asked.requestCode & 0xffff);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);

        // With a rationale to show, a refusal leads to a new request instead of giving up. The
        // list stays empty until the second answer grants access.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        Screens.answerPermission(activity, false);
        assertTrue(shadowOf(activity).getLastRequestedPermission() != asked);
        assertEquals(Collections.emptyList(), albums(activity));

        Screens.answerPermission(activity, true);
        assertEquals(Collections.singletonList("Holiday 1 Video"), albums(activity));
    }

    @Test
    public void storageRefusedForGoodIsNotAskedAgain() throws Exception {
        folder("Holiday", "beach.mp4");
        Lunching_Movie_Video_Activity activity = start(temp.getRoot(), false);

        // The default is no rationale, so a refusal is final: no new request starts and the list
        // stays empty.
        Screens.answerPermission(activity, false);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(Collections.emptyList(), albums(activity));
    }

    @Test
    public void refreshShowsNewFolders() throws Exception {
        folder("Holiday", "beach.mp4");
        Lunching_Movie_Video_Activity activity = start(temp.getRoot(), true);
        // A new file reaches the media store only through this explicit scan, so the Refresh item
        // and the pull-to-refresh both have to query the store again: one folder becomes 2, then
        // 3.
        MediaScanner.scan(activity, folder("Camera", "VID_001.mp4").getPath());

        shadowOf(activity).clickMenuItem(R.id.menu_refresh);
        assertEquals(2, albums(activity).size());

        MediaScanner.scan(activity, folder("Party", "cake.mp4").getPath());
        Screens.pullToRefresh(activity);
        assertEquals(3, albums(activity).size());
    }

    @Test
    public void searchFiltersByNameOrWordPrefix() throws Exception {
        File movies = folder("My Movies", "a.mp4");
        File holiday = folder("Holiday", "b.mp4");
        Lunching_Movie_Video_Activity activity = start(temp.getRoot(), true);

        // "mo" matches the start of the word "Movies" in "My Movies". "oli" sits inside "Holiday"
        // but at no word start, so nothing matches and the no-data text shows.
        Screens.type(activity, "mo");
        assertEquals(Collections.singletonList("My Movies 1 Video"), albums(activity));
        Screens.type(activity, "oli");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtNoData).getVisibility());
        Screens.type(activity, "");
        assertEquals(2, albums(activity).size());

        // the folder shown alone by the search is the one deleted, wherever it is in the full list
        File second = albums(activity).get(1).startsWith("Holiday") ? holiday : movies;
        // The typed prefix, "Ho" or "My", leaves only that folder, at row 0. The delete therefore
        // has to act on the filtered row, not on row 0 of the full list.
        Screens.type(activity, second.getName().substring(0, 2));
        albumRow(activity, 0).performLongClick();
        activity.findViewById(R.id.imgdelete).performClick();
        // The delete confirmation has no text field, hence null.
        Screens.confirm(null);
        assertFalse(second.exists());
        assertEquals(Collections.singletonList((second == holiday ? "My Movies" : "Holiday") + " 1 Video"), albums(activity));
    }

    @Test
    public void folderActionsRenameDeleteShareInfoAndBack() throws Exception {
        File holiday = folder("Holiday", "beach.mp4", "sea.mp4");
        File camera = folder("Camera", "VID_001.mp4");
        Lunching_Movie_Video_Activity activity = start(temp.getRoot(), true);

        albumRow(activity, albums(activity).indexOf("Holiday 2 Video")).performLongClick();
        // The long-press starts a selection, which shows the lay bar holding the folder actions.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay).getVisibility());
        activity.findViewById(R.id.imginfo).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals(holiday.getPath(), ((TextView) info.findViewById(R.id.location)).getText().toString());
        assertEquals("Holiday", ((TextView) info.findViewById(R.id.title)).getText().toString());
        assertEquals("2 Video", ((TextView) info.findViewById(R.id.count)).getText().toString());

        activity.findViewById(R.id.imgshare).performClick();
        // The started intent wraps the share intent in EXTRA_INTENT, and the test reads the
        // wrapped intent's stream uris, beach.mp4 first and then sea.mp4.
        Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Arrays.asList(Screens.storeUri(activity, new File(holiday, "beach.mp4")), Screens.storeUri(activity, new File(holiday, "sea.mp4"))),
                shared.getParcelableArrayListExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.imgedit).performClick();
        // Renaming to Trips moves the files on disk, and the row shows the new name with the same
        // count.
        Screens.confirm("Trips");
        assertTrue(new File(temp.getRoot(), "Trips/beach.mp4").exists());
        assertEquals(Arrays.asList("Camera 1 Video", "Trips 2 Video"), sorted(albums(activity)));

        // Back during a selection hides the bar and clears the static flag instead of leaving the
        // screen.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.lay).getVisibility());
        assertFalse(VideoFolderFragment2.isSelectionMode);

        // The row is looked up again because the rename can change its position.
        int cameraRow = albums(activity).indexOf("Camera 1 Video");
        albumRow(activity, cameraRow).performLongClick();
        activity.findViewById(R.id.imgdelete).performClick();
        Screens.confirm(null);
        assertFalse(camera.exists());
        assertEquals(Collections.singletonList("Trips 2 Video"), albums(activity));
    }

    @Test
    public void tappingFolderOpensItsVideosAndUpReturns() throws Exception {
        folder("Holiday", "beach.mp4");
        folder("Camera", "VID_001.mp4", "VID_002.mp4");
        Lunching_Movie_Video_Activity activity = start(temp.getRoot(), true);
        int cameraRow = albums(activity).indexOf("Camera 2 Video");

        // Outside a selection, a tap replaces Albums with that folder's video list on the back
        // stack, and idle lets the transaction run.
        albumRow(activity, cameraRow).performClick();
        idle();
        assertEquals("Camera", activity.getSupportActionBar().getTitle());
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(Arrays.asList("VID_001.mp4", "VID_002.mp4"), Screens.rows(activity, R.id.PhoneImageGrid, R.id.filename));

        // The up button pops the back stack, and Albums shows both folders again.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        idle();
        assertEquals("Albums", activity.getSupportActionBar().getTitle());
        assertEquals(2, albums(activity).size());
    }
}
