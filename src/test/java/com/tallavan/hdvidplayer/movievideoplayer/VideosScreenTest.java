package com.tallavan.hdvidplayer.movievideoplayer;

import static com.tallavan.hdvidplayer.movievideoplayer.Screens.albums;
import static com.tallavan.hdvidplayer.movievideoplayer.Screens.idle;
import static com.tallavan.hdvidplayer.movievideoplayer.Screens.start;
import static com.tallavan.hdvidplayer.movievideoplayer.Screens.video;
import static com.tallavan.hdvidplayer.movievideoplayer.Screens.videos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;

import mediastub.ShadowMediaScannerConnection;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMediaScannerConnection.class)
public class VideosScreenTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private File holiday;
    private File beach;
    private File clip;

    @Before
    public void videoFiles() throws Exception {
        holiday = new File(temp.getRoot(), "Holiday");
        // The 75 and 1500000 come back in the rows as 01:15 and 1.43 MB, since 1500000 / 1048576 ≈
        // 1.43.
        beach = video(holiday, "beach.mp4", 75, 1500000);
        // A size of 0 shows as 0.0 MB, and 3725 seconds is 1 h 2 min 5 s, shown as 1:02:05 with an
        // hour field. The dash, underscore and space in the name give the search test pieces to
        // match.
        clip = video(holiday, "my-holiday_clip 2.mp4", 3725, 0);
    }

    /** Starts the app and taps the Holiday folder. */
    private Lunching_Movie_Video_Activity openHoliday() {
        Lunching_Movie_Video_Activity activity = start(temp.getRoot(), true);
        // The album row is found by its label, where the 2 counts both files from videoFiles. A
        // label that is not listed gives index -1.
        Screens.row(activity, R.id.gcGridViewServices, albums(activity).indexOf("Holiday 2 Video")).performClick();
        idle();
        return activity;
    }

    private View videoRow(Lunching_Movie_Video_Activity activity, int position) {
        return Screens.row(activity, R.id.PhoneImageGrid, position);
    }

    @Test
    public void listsVideosWithSizeDurationAndThumbnail() throws Exception {
        File picture = new File(temp.getRoot(), "thumb.png");
        // The 6 by 4 size is what lets the check below tell that this picture was shown and not
        // some other image.
        ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", picture);
        Lunching_Movie_Video_Activity activity = start(temp.getRoot(), true);
        ContentValues thumbnail = new ContentValues();
        // The thumbnail row points at beach by the store id parsed from beach's uri. It is
        // inserted after start, so the video row is already in the store.
        thumbnail.put(MediaStore.Video.Thumbnails.VIDEO_ID, ContentUris.parseId(Screens.storeUri(activity, beach)));
        thumbnail.put(MediaStore.Video.Thumbnails.DATA, picture.getPath());
        activity.getContentResolver().insert(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbnail);

        // Row 0 is Holiday, the only folder with videos: thumb.png is not a video extension, so
        // the scanner skips it.
        Screens.row(activity, R.id.gcGridViewServices, 0).performClick();
        idle();
        assertEquals(Arrays.asList("beach.mp4 1.43 MB 01:15", "my-holiday_clip 2.mp4 0.0 MB 1:02:05"), videos(activity));
        ImageView beachThumb = videoRow(activity, 0).findViewById(R.id.thumbImage);
        assertEquals(6, ((BitmapDrawable) beachThumb.getDrawable()).getBitmap().getWidth());
        // The banner container's first child must be the Facebook banner view.
        assertTrue(((ViewGroup) activity.findViewById(R.id.adViewContainer)).getChildAt(0) instanceof com.facebook.ads.AdView);
    }

    @Test
    public void withoutAlbumShowsNoDataText() {
        Lunching_Movie_Video_Activity activity = start(temp.getRoot(), true);
        // The fragment is shown without any album chosen, so it has no videos to list and must
        // show the no-data text.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, new VideoFolderFragment()).commitNow();

        assertEquals("Videos", activity.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtNoData).getVisibility());
    }

    @Test
    public void refreshAfterFilesGoShowsNoDataText() {
        Lunching_Movie_Video_Activity activity = openHoliday();
        beach.delete();
        clip.delete();
        holiday.delete();
        // Scanning the now missing folder path drops its rows and those under it, as the store
        // would after a real scan.
        mediastub.MediaScanner.scan(activity, holiday.getPath());

        // The refresh menu item makes the screen read the store again and find it empty.
        shadowOf(activity).clickMenuItem(R.id.menu_refresh);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtNoData).getVisibility());
        assertEquals(Collections.emptyList(), videos(activity));
    }

    @Test
    public void searchMatchesWholeTitleOrPiecePrefix() {
        Lunching_Movie_Video_Activity activity = openHoliday();

        // "hol" is a prefix of the piece "holiday", so only the clip matches. beach matches
        // neither as a whole nor by a piece.
        Screens.type(activity, "hol");
        assertEquals(Collections.singletonList("my-holiday_clip 2.mp4"), Screens.rows(activity, R.id.PhoneImageGrid, R.id.filename));
        // "day" lies inside "holiday" but starts neither the title nor any piece, so nothing is
        // listed.
        Screens.type(activity, "day");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtNoData).getVisibility());
        // Empty text brings back both videos.
        Screens.type(activity, "");
        assertEquals(2, videos(activity).size());

        // the one row left by the search is the video deleted
        Screens.type(activity, "hol");
        // Row 0 of the filtered list is the clip, not beach, so the delete proves that positions
        // follow the search.
        videoRow(activity, 0).performLongClick();
        activity.findViewById(R.id.imgdelete).performClick();
        Screens.confirm(null);
        assertFalse(clip.exists());
        assertTrue(beach.exists());
    }

    @Test
    public void videoActionsRenameDeleteShareInfoAndBack() {
        Lunching_Movie_Video_Activity activity = openHoliday();

        // Long press enters selection mode and shows the action bar lay. Row 0 is beach, as rows
        // sort beach before my-holiday.
        videoRow(activity, 0).performLongClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay).getVisibility());
        activity.findViewById(R.id.imginfo).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals(beach.getPath(), ((TextView) info.findViewById(R.id.location)).getText().toString());
        // The title has no extension, as the scanner stores the name up to its last dot.
        assertEquals("beach", ((TextView) info.findViewById(R.id.title)).getText().toString());
        assertEquals("1.43 MB", ((TextView) info.findViewById(R.id.size)).getText().toString());
        assertEquals("01:15", ((TextView) info.findViewById(R.id.count)).getText().toString());

        activity.findViewById(R.id.imgshare).performClick();
        // Share goes through a chooser, so the real intent is the chooser's EXTRA_INTENT. Its
        // stream is beach's store uri rather than a file uri.
        Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Screens.storeUri(activity, beach), shared.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.imgedit).performClick();
        Screens.confirm("sea.mp4");
        assertFalse(beach.exists());
        assertTrue(new File(holiday, "sea.mp4").exists());
        // After the rename, sea.mp4 sorts after my-holiday, so the order of the two rows flips.
        assertEquals(Arrays.asList("my-holiday_clip 2.mp4", "sea.mp4"), Screens.rows(activity, R.id.PhoneImageGrid, R.id.filename));

        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.lay).getVisibility());
        // Back must clear the static selectionMode flag as well as hide the bar.
        assertFalse(VideoFolderFragment.selectionMode);

        // Row 0 is now the clip, which the delete below removes.
        videoRow(activity, 0).performLongClick();
        activity.findViewById(R.id.imgdelete).performClick();
        Screens.confirm(null);
        assertFalse(clip.exists());
        assertEquals(Collections.singletonList("sea.mp4"), Screens.rows(activity, R.id.PhoneImageGrid, R.id.filename));
    }

    @Test
    public void infoOfVideoWithoutDurationLeavesItBlank() throws Exception {
        File notes = new File(temp.getRoot(), "Notes/notes.mp4");
        notes.getParentFile().mkdirs();
        // Three bytes are no readable MP4, so the scanner stores no duration for this file.
        Files.write(notes.toPath(), new byte[]{1, 2, 3});
        Lunching_Movie_Video_Activity activity = start(temp.getRoot(), true);
        Screens.row(activity, R.id.gcGridViewServices, albums(activity).indexOf("Notes 1 Video")).performClick();
        idle();

        videoRow(activity, 0).performLongClick();
        activity.findViewById(R.id.imginfo).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals(notes.getPath(), ((TextView) info.findViewById(R.id.location)).getText().toString());
        // With no duration stored, the duration field is blank rather than 00:00.
        assertEquals("", ((TextView) info.findViewById(R.id.count)).getText().toString());
    }

    @Test
    public void failedRenameSaysTryAgainAndChangesNothing() {
        Lunching_Movie_Video_Activity activity = openHoliday();

        videoRow(activity, 0).performLongClick();
        activity.findViewById(R.id.imgedit).performClick();
        // The target folder doesn't exist, so the rename fails. The file and both rows must stay.
        Screens.confirm("no-such-folder/sea.mp4");
        assertEquals("Try again..", ShadowToast.getTextOfLatestToast());
        assertTrue(beach.exists());
        assertEquals(2, videos(activity).size());
    }

    @Test
    public void tappingVideoPlaysIt() {
        Lunching_Movie_Video_Activity activity = openHoliday();

        // Row 1 is the clip, and its position travels in the extra named songpostion.
        videoRow(activity, 1).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Movie_Video_Player_View_Activity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("songpostion", -1));
        // The player is built from the very intent the tap started, so the video path must come
        // from that position.
        Movie_Video_Player_View_Activity player = Robolectric.buildActivity(Movie_Video_Player_View_Activity.class, play).setup().get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoView));
        assertEquals(clip.getPath(), video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
