/*
 * Lists the videos of one media-store bucket, optionally with placeholder rows between them, and
 * lets the user play, rename, delete, share or inspect a video. onCreateView reads the album from
 * the arguments, adds a banner ad, binds the views and calls loadVideos. loadVideos queries
 * MediaStore by bucket id, rebuilds the static videoList and installs a fresh VideoListAdapter. A
 * long press enters selection mode and binds the action buttons to that row's index in videoList;
 * rename and delete start media scans whose callbacks reload the list on the UI thread.
 * filterVideos shows a prefix-matched subset, and clearSelection restores the full list.
 */
package com.tallavan.hdvidplayer.movievideoplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideoFolderFragment extends androidx.fragment.app.Fragment implements AdapterView.OnItemLongClickListener {

    /**
     * Static, so it is shared by every instance. onItemLongClick sets it true; clearSelection and
     * a confirmed delete set it false. While it is true, tapping a row does not open the player.
     */
    public static boolean selectionMode = false;
    /**
     * Static list that loadVideos replaces with a new ArrayList on each load, so an adapter built
     * over an earlier list keeps its old contents until a new adapter is set. The action buttons
     * index into this list, never into the adapter's list.
     */
    public static ArrayList<VideoItem> videoList = new ArrayList();
    private Album album;
    private VideoListAdapter adapter;
    LinearLayout actionLayout;
    ImageView editButton;
    ImageView deleteButton;
    ImageView shareButton;
    ImageView infoButton;
    SwipeRefreshLayout swipeRefresh;
    TextView noDataView;
    ListView videoListView;
    /**
     * A single scratch field that getView overwrites on every bind; it refers to the holder of
     * whichever row was bound most recently.
     */
    ItemViewHolder viewHolder;

    public List<String> pathList;
    /**
     * Overwritten by getView with the file of the row being bound, so its value depends on the
     * order of binding.
     */
    File selectedFile;
    /**
     * Together with the three fields below, copied from videoList by the info button just before
     * VideoInfoDialog is shown, because the dialog's onCreate reads them.
     */
    private String selectedPath;
    private String selectedTitle;
    private String selectedDuration;
    private String selectedSize;
    /**
     * Per-video flag that searchVideos resets for each video, so that a video is added at most
     * once even when several of its tags match.
     */
    boolean matchFound = false;
    ArrayList<VideoItem> filteredVideos = new ArrayList<>();

    /**
     * Caches the child views of one inflated row and is stored as that row's tag, so a recycled
     * row skips the findViewById calls.
     */
    class ItemViewHolder {

        ImageView thumbImage;
        private LinearLayout itemLayout;
        TextView nameText;
        TextView durationText;
        TextView sizeText;
        int position;
    }


    /**
     * Binds a list of VideoItem to rows: placeholder items get a hidden layout, and all other
     * items show name, size, duration and thumbnail. getCount includes the placeholder items.
     */
    public class VideoListAdapter extends BaseAdapter {
        private ArrayList<VideoItem> videos;
        /**
         * Initialised at construction through getActivity(), so an adapter can only be built while
         * the fragment is attached.
         */
        private LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated only when the ListView has no view to recycle; otherwise the
            // holder is taken from the recycled view's tag.
            if (view == null) {
                VideoFolderFragment videoFolderFragment = VideoFolderFragment.this;
                videoFolderFragment.viewHolder = videoFolderFragment.new ItemViewHolder();
                view = this.inflater.inflate(R.layout.movie_video_list_item_folder, null);
                VideoFolderFragment.this.viewHolder.thumbImage = (ImageView) view.findViewById(R.id.thumbImage);
                VideoFolderFragment.this.viewHolder.itemLayout = (LinearLayout) view.findViewById(R.id.itemOfAlbum);
                VideoFolderFragment.this.viewHolder.nameText = (TextView) view.findViewById(R.id.filename);
                VideoFolderFragment.this.viewHolder.sizeText = (TextView) view.findViewById(R.id.filesize);
                VideoFolderFragment.this.viewHolder.durationText = (TextView) view.findViewById(R.id.fileduration);
                VideoFolderFragment.this.pathList = new ArrayList();
                view.setTag(VideoFolderFragment.this.viewHolder);
            }

            else
            {
                VideoFolderFragment.this.viewHolder = (ItemViewHolder) view.getTag();
            }
            Log.e("position"," "+i);
            // Placeholder items carry no path or size, so their row layout is hidden instead of
            // filled.
            if (this.videos.get(i).placeholder) {
                // placeholder rows are not shown as videos
                VideoFolderFragment.this.viewHolder.itemLayout.setVisibility(View.GONE);
                PlaceholderSettings.isEnabled(VideoFolderFragment.this.getActivity()).booleanValue();
            }

            else
            {
                VideoFolderFragment.this.viewHolder.itemLayout.setVisibility(View.VISIBLE);
                VideoItem videoItem = this.videos.get(i);
                Log.e("tag",videoItem.path);
                selectedFile = new File(videoItem.path);
                // The size shown comes from the file's current length on disk, not from the stored
                // size. For example, 1572864 bytes gives "1.5 MB".
                String sizeLabel = formatFileSizeMb(selectedFile);
                // The formatted text is discarded, but Long.parseLong still requires
                // videoItem.size to be a plain integer; otherwise it throws NumberFormatException
                // and the bind fails.
                VideoFolderFragment.formatByteCount(Long.parseLong(videoItem.size), true);
                Log.e("tag", "getView: "+videoItem.duration);
                // A null duration gives an empty label. Any other value must parse as an int
                // before DurationFormatter formats it.
                String durationLabel = videoItem.duration != null ? DurationFormatter.format(Integer.parseInt(videoItem.duration)) : "";
                VideoFolderFragment.this.viewHolder.nameText.setText(selectedFile.getName());
                VideoFolderFragment.this.viewHolder.sizeText.setText(sizeLabel);
                File thumbnailFile = new File(videoItem.thumbnailPath);

                    // Decodes the full thumbnail file on the UI thread for each bind.
                    // BitmapFactory.decodeFile returns null for a missing or unreadable file,
                    // which clears the image.
                    VideoFolderFragment.this.viewHolder.thumbImage.setImageBitmap(BitmapFactory.decodeFile(thumbnailFile.getAbsolutePath()));


                Log.i("gallary1", "getView: " + thumbnailFile);


                VideoFolderFragment.this.viewHolder.durationText.setText(durationLabel);
                VideoFolderFragment.this.viewHolder.position = i;
                // The listener is reset on every bind so that a recycled row opens its current
                // video. Here i is the index in the adapter's list, which counts placeholder rows
                // and, during a search, the filtered list.
                VideoFolderFragment.this.viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (!VideoFolderFragment.selectionMode) {
                            Intent intent = new Intent(getActivity(), Movie_Video_Player_View_Activity.class);
                            intent.putExtra("songpostion", i);
                            intent.putExtra("videofilename", ((VideoItem) VideoListAdapter.this.videos.get(i)).path);
                            startActivity(intent);
                        }
                    }
                });

                // Returning false leaves the long press unconsumed by the row layout.
                VideoFolderFragment.this.viewHolder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    public boolean onLongClick(View view) {
                        return false;
                    }
                });
            }


            return view;
        }

        public long getItemId(int i) {
            return (long) i;
        }

        /**
         * Returns the boxed position rather than the VideoItem. Code that needs the item reads the
         * adapter's videos list directly, as onItemLongClick does.
         */
        public Object getItem(int i) {
            return Integer.valueOf(i);
        }

        public int getCount() {
            return this.videos.size();
        }

        public VideoListAdapter(ArrayList<VideoItem> videos) {
            this.videos = videos;
        }
    }
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    /**
     * Home pops the back stack only when the top entry carries the gallery title. Refresh reloads
     * the list from the media store.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        if ( menuItem.getItemId() == android.R.id.home)
        {
            // Reads the top back-stack entry, so the back stack must hold at least one entry
            // whenever home is pressed.
            if (getActivity().getSupportFragmentManager().getBackStackEntryAt(getActivity().getSupportFragmentManager().getBackStackEntryCount() - 1).getName() != null && getActivity().getSupportFragmentManager().getBackStackEntryAt(getActivity().getSupportFragmentManager().getBackStackEntryCount() - 1).getName().equals(getResources().getString(R.string.title_fragment_gallary))) {
                // POP_BACK_STACK_INCLUSIVE also removes the named entry itself, returning to
                // whatever lay beneath it.
                getActivity().getSupportFragmentManager().popBackStack(getResources().getString(R.string.title_fragment_gallary), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
        else if (menuItem.getItemId() == R.id.menu_refresh){
            Log.e("refresh"," ");
            loadVideos();
            AdManager.onRefresh(getContext());
        }
        // The superclass result is returned for every item, including the two handled above.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_of_folder, container, false);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The host activity must be Lunching_Movie_Video_Activity, because the casts below use
            // its support action bar.
            this.album = (Album) arguments.getSerializable("album");
            ((Lunching_Movie_Video_Activity) getActivity()).getSupportActionBar().setTitle(this.album.name);
            ((Lunching_Movie_Video_Activity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        else
        {
            // No folder was passed in: an album with no bucket, whose list is empty
            this.album = new Album();
            ((Lunching_Movie_Video_Activity) getActivity()).getSupportActionBar().setTitle("Videos");
            ((Lunching_Movie_Video_Activity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The ad unit id is read under the key FBADSBANNER. The AdView is added to its container
        // and loaded before the list is bound.
        String banner = AdUnitHelper.getString(getContext(),"FBADSBANNER","");
        RelativeLayout bannerContainer = (RelativeLayout) view.findViewById(R.id.adViewContainer);
        AdView mfan = new AdView(getContext(), banner, AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(mfan);
        mfan.loadAd();
        AdManager.onScreenCreated(getContext());


        noDataView = (TextView)view.findViewById(R.id.txtNoData);
        editButton = (ImageView) view.findViewById(R.id.imgedit);
        deleteButton = (ImageView) view.findViewById(R.id.imgdelete);
        shareButton = (ImageView) view.findViewById(R.id.imgshare);
        infoButton = (ImageView) view.findViewById(R.id.imginfo);
        videoListView = (ListView) view.findViewById(R.id.PhoneImageGrid);
        actionLayout = (LinearLayout) view.findViewById(R.id.lay);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        // The fragment itself handles long presses; onItemLongClick detaches it and
        // attachLongClickListener restores it.
        videoListView.setOnItemLongClickListener(this);
        // Must follow the findViewById calls above, because loadVideos uses swipeRefresh,
        // noDataView and videoListView.
        loadVideos();

        // On a pull-to-refresh, loadVideos reloads the list and also stops the spinner.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadVideos();
                AdManager.onRefresh(getContext());
            }
        });
        // Needed for onOptionsItemSelected to receive the home and refresh items.
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Runs the media-store query on the calling thread, which is the UI thread on every path
     * shown. It replaces videoList rather than clearing it.
     */
    private void loadVideos() {
        videoList = new ArrayList<VideoItem>();
        ContentResolver contentResolver = getActivity().getContentResolver();

        String[] selectionArgs = {"" + this.album.bucketId};

        // A null projection returns all columns, and a null sort order leaves the ordering to the
        // provider.
        Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, "bucket_id = ?", selectionArgs, null);
        int idIndex = cursor.getColumnIndex("_id");
        Log.i("gallary", "doInBackground: " + cursor.getColumnIndex("_display_name"));
        int count = cursor.getCount();
        Bitmap[] bitmapArr = new Bitmap[count];
        boolean[] zArr = new boolean[count];
        int i = 0;
        // When placeholders are enabled, the list always starts with one.
        if (PlaceholderSettings.isEnabled(getActivity()).booleanValue())
        {
            VideoItem videoItem = new VideoItem();
            videoItem.placeholder = true;
            videoList.add(videoItem);
        }


        // The counter i counts videos added since the last placeholder. With placeholders on and 9
        // videos, the order is P, v1–v4, P, v5–v8, P, v9. A placeholder appears only when another
        // cursor row follows, and i is reset even when placeholders are off.
        while (cursor.moveToNext()) {
            // a placeholder row after every four videos
            if (i == 4) {
                if (PlaceholderSettings.isEnabled(getActivity()).booleanValue())
                {
                    VideoItem videoItem2 = new VideoItem();
                    videoItem2.placeholder = true;
                    videoList.add(videoItem2);
                }
                i = 0;
            }
            int id = cursor.getInt(idIndex);
            long videoId = (long) id;

            MediaStore.Video.Thumbnails.getThumbnail(contentResolver, videoId, 1, null);
            int dataIndex = cursor.getColumnIndex("_data");
            cursor.getString(dataIndex);

            // The thumbnail path for this media id is resolved here and handed to the mapper
            // together with the cursor row.
            String thumbnailPath = FolderInfoHelper.getThumbnailPath(getActivity(), videoId);
            VideoItem item = VideoItemMapper.createVideoItem(cursor, thumbnailPath);
            // Items whose size field is exactly "0.0 MB" are dropped and do not count toward the
            // group of four.
            if (!"0.0 MB".equals(item.size))
            {
                videoList.add(item);
                i++;
            }

        }
        // The cursor is closed before the UI is updated; it is not read again.
        cursor.close();
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        // On an empty result the no-data view is shown and the method returns early, leaving the
        // previous adapter on the ListView.
        if (videoList == null || videoList.size() <= 0) {
            swipeRefresh.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            return;
        }
        swipeRefresh.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);

        videoListView.setVerticalScrollBarEnabled(false);
        videoListView.setHorizontalScrollBarEnabled(false);
        // Each load installs a new adapter over the new videoList.
        this.adapter = new VideoListAdapter(videoList);
        this.videoListView.setAdapter(this.adapter);
    }

    private void deleteFromMediaStore(Context context, File file) {
        // Removes the media-store row whose _data column equals the file's absolute path.
        context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{file.getAbsolutePath()});
    }

    /**
     * The media store changes only when File.renameTo succeeds: the old row is deleted and a scan
     * is requested for the new file. Returns the result of renameTo.
     */
    public boolean renameVideo(Context context, File oldFile, File newFile) {
        if (oldFile.renameTo(newFile)) {
            deleteFromMediaStore(context, oldFile);
            scanMediaFile(context, newFile);
            return true;
        }
        return false;
    }

    public void scanMediaFile(Context context, File file) {
        // Asks the media scanner, through a broadcast with a file URI, to index this file.
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
    }

    /**
     * Depth-first: children are deleted before their directory, because File.delete does not
     * remove a directory that still has entries.
     */
    public void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /**
     * si=true uses steps of 1000 with SI prefixes. si=false uses steps of 1024 and adds "i". For
     * example, 1500000 with si=true gives "1.5 MB", and 2048 with si=false gives "2.0 KiB".
     */
    public static String formatByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        // Values below one unit are returned as whole bytes; for example, 999 with si=true gives
        // "999 B".
        if (bytes < ((long) unit)) {
            return bytes + " B";
        }
        // The integer part of log base unit picks the prefix. 1500000 in base 1000 gives about 2.06,
        // which truncates to 2, so the prefix is 'M'.
        int log = (int) (Math.log((double) bytes) / Math.log((double) unit));
        StringBuilder sb = new StringBuilder();
        // Since bytes ≥ unit here, log is at least 1; index log-1 picks k, M, G, T, P or E.
        sb.append((si ? "kMGTPE" : "KMGTPE").charAt(log - 1));
        sb.append(si ? "" : "i");
        String prefix = sb.toString();
        Object[] formatArgs = new Object[2];
        double value = (double) bytes;
        // Dividing by unit^log gives the mantissa; for example, 1500000 / 1000^2 = 1.5, which
        // prints as "1.5 MB".
        double pow = Math.pow((double) unit, (double) log);
        Double.isNaN(value);
        formatArgs[0] = Double.valueOf(value / pow);
        formatArgs[1] = prefix;
        // String.format without a Locale uses the default locale, so the decimal separator can
        // differ from ".".
        return String.format("%.1f %sB", formatArgs);
    }

    /**
     * Shows location, title, size and duration from the fragment's selected* fields, which must
     * already be set when the dialog is created.
     */
    public class VideoInfoDialog extends Dialog implements android.view.View.OnClickListener {
        TextView durationText;
        TextView locationText;
        public TextView yesButton;
        TextView sizeText;
        TextView titleText;

        public VideoInfoDialog(Activity activity) {
            super(activity);
        }

        /**
         * Every click on a view bound to this listener dismisses the dialog.
         */
        public void onClick(View view) {
            if (view.getId() == R.id.btn_yes) {
                dismiss();
            }
            dismiss();
        }

        /**
         * onCreate runs when show() is first called. This is why the info button fills the
         * selected* fields before showing the dialog.
         */
        protected void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.info_dialog_new);
            locationText = (TextView) findViewById(R.id.location);
            titleText = (TextView) findViewById(R.id.title);
            sizeText = (TextView) findViewById(R.id.size);
            durationText = (TextView) findViewById(R.id.count);
            yesButton = (TextView) findViewById(R.id.btn_yes);
            Log.i("xxxxxt", "onClick: " + selectedPath + selectedDuration + selectedSize);
            yesButton.setOnClickListener(this);
            // As in getView, the size comes from the file's length on disk, not from selectedSize.
            String sizeLabel = formatFileSizeMb(new File(selectedPath));
            // Only logged, but selectedSize must still parse as a long, or onCreate throws.
            Log.e("tag", "getView: " + VideoFolderFragment.formatByteCount(Long.parseLong(selectedSize), true));
            String durationLabel = selectedDuration != null ? DurationFormatter.format(Integer.parseInt(selectedDuration)) : "";
            locationText.setText(selectedPath);
            titleText.setText(selectedTitle);
            sizeText.setText(sizeLabel);
            durationText.setText("" + durationLabel);
        }
    }

    private String formatFileSizeMb(File file) {
        // Converts bytes to binary megabytes and rounds to two decimals, keeping the label "MB".
        // For example, 1000000 bytes gives 0.9537, ×100 = 95.37, rounded to 95, shown as "0.95
        // MB". A missing file has length 0 and gives "0.0 MB".
        double length = (double) file.length();
        Double.isNaN(length);
        double round = (double) Math.round((((length / 1024.0d) / 1024.0d) * 100.0d));
        Double.isNaN(round);
        StringBuilder sb = new StringBuilder();
        sb.append(round / 100.0d);
        sb.append(" MB");
        return sb.toString();
    }

    private void attachLongClickListener() {
        // Re-enables long-press selection after onItemLongClick has detached the listener.
        this.videoListView.setOnItemLongClickListener(this);
    }

    /**
     * Leaves selection mode. If videoList has items, it rebinds a new adapter over the full list,
     * which also replaces a filtered view; otherwise it reloads from the media store.
     */
    public void clearSelection() {
        attachLongClickListener();
        if (videoList != null && videoList.size() > 0) {
            swipeRefresh.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            adapter = new VideoListAdapter(videoList);
            videoListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            loadVideos();
        }
        selectionMode = false;
        actionLayout.setVisibility(View.GONE);
    }

    /**
     * Removes its own listener so only one item can be selected at a time, until clearSelection or
     * a delete attaches it again. Every action button below is bound to this position.
     */
    public boolean onItemLongClick(AdapterView<?> adapterView, final View view, int shownRow, long id) {
        // The row's place in videoList, which the actions read. While a search shows the filtered
        // list, the row position counts that list instead.
        final int position = videoList.indexOf(((VideoListAdapter) adapterView.getAdapter()).videos.get(shownRow));
        // Detaching the listener here is what limits selection to one row at a time.
        this.videoListView.setOnItemLongClickListener((AdapterView.OnItemLongClickListener) null);
        selectionMode = true;
        // Colours only the pressed row view. The view is not cleared here, and ListView may
        // recycle it for other rows.
        view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.greySelect));
        this.actionLayout.setVisibility(View.VISIBLE);
        this.editButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(VideoFolderFragment.this.getActivity());
                // The rename box is prefilled with the item's title, and all of its text is
                // selected on focus.
                final EditText editText = new EditText(VideoFolderFragment.this.getActivity());
                builder.setMessage("Rename to");
                editText.setText(videoList.get(position).title);
                editText.setSelectAllOnFocus(true);
                builder.setView(editText);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The typed text becomes the whole new file name in the same folder, with
                        // no extension added. For example, "/a/b/clip.mp4" renamed to "new.mp4"
                        // gives "/a/b/new.mp4".
                        String newName = editText.getText().toString();
                        String oldPath = VideoFolderFragment.videoList.get(position).path;
                        File oldFile = new File(oldPath);
                        int lastSlash = oldPath.lastIndexOf('/');
                        String folderPath = oldPath.substring(0, lastSlash);
                        File newFile = new File(folderPath + "/" + newName);
                        Log.i("xxxxx", "onClick: " + oldPath);
                        StringBuilder sb = new StringBuilder();
                        sb.append(folderPath);
                        sb.append("/");
                        sb.append(newName);
                        Log.i("xxxxx", "onClick: " + sb.toString());
                        // The application context is passed, so the media-store calls inside
                        // renameVideo do not rely on the activity.
                        boolean renamed = renameVideo(VideoFolderFragment.this.getActivity().getApplicationContext(), oldFile, newFile);
                        // Scan broadcasts for the old and new paths are sent whether or not the
                        // rename succeeded.
                        VideoFolderFragment.this.getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(oldFile)));
                        VideoFolderFragment.this.getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(newFile)));
                        // On success the list reloads only after the new path has been scanned;
                        // the return statement skips the failure toast.
                        if (renamed) {
                            MediaScannerConnection.scanFile(VideoFolderFragment.this.getActivity(), new String[]{folderPath + "/" + newName}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                public void onScanCompleted(String path, Uri uri) {
                                    // called on a binder thread: the list is reloaded on the UI thread
                                    getActivity().runOnUiThread(new Runnable() {
                                        public void run() {
                                            VideoFolderFragment.this.loadVideos();
                                        }
                                    });
                                }
                            });
                            return;
                        }
                        Toast.makeText(VideoFolderFragment.this.getActivity(), "Try again..", Toast.LENGTH_SHORT).show();
                    }
                });
                builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
            }
        });
        this.deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(VideoFolderFragment.this.getActivity());
                builder.setMessage("This video will be deleted..");
                builder.setTitle("DELETE");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The path is read from videoList at the index captured when the row was
                        // long-pressed.
                        String path = VideoFolderFragment.videoList.get(position).path;
                        Log.i("vx", "onClick: " + path);
                        deleteRecursively(new File(path));
                        // videoList is not changed by the delete. The list is refreshed from the
                        // media store only when the scan callback below runs loadVideos.
                        if (videoList == null || videoList.size() <= 0) {
                            loadVideos();
                        }
                        else
                        {
                            swipeRefresh.setVisibility(View.VISIBLE);
                            noDataView.setVisibility(View.GONE);
                            adapter = new VideoListAdapter(videoList);
                            videoListView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();


                        }
                        // Leaves selection mode in the same way clearSelection does, so another
                        // row can be long-pressed.
                        selectionMode = false;
                        actionLayout.setVisibility(View.GONE);
                        attachLongClickListener();

                        if (videoList == null || videoList.size() <= 0) {
                            loadVideos();
                        }
                        else
                        {
                            swipeRefresh.setVisibility(View.VISIBLE);
                            noDataView.setVisibility(View.GONE);
                            adapter = new VideoListAdapter(videoList);
                            videoListView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }

                        // Scans the deleted path; its completion callback reloads the list on the
                        // UI thread.
                        MediaScannerConnection.scanFile(VideoFolderFragment.this.getActivity(), new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                                // called on a binder thread: the list is reloaded on the UI thread
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        Log.i("xxxxx", "deleted ");
                                        Log.i("xxxxx", "onScanCompleted:before " + VideoFolderFragment.videoList.size());
                                        Log.i("xxxxx", "onScanCompleted:after " + VideoFolderFragment.videoList.size());
                                        loadVideos();
                                    }
                                });
                            }
                        });
                    }
                });
                builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
            }
        });
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String path = VideoFolderFragment.videoList.get(position).path;
                Log.i("lll", "onClick: " + path);
                Intent intent = new Intent("android.intent.action.SEND");
                // Shares a content URI built from the item's media-store id rather than a file
                // URI, with a generic video MIME type, through a chooser.
                Uri videoUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoList.get(position).id);
                intent.setType("video/*");
                intent.putExtra("android.intent.extra.STREAM", videoUri);
                startActivity(Intent.createChooser(intent, "Share video using"));
            }
        });
        this.infoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                    // Fields are copied before the dialog is constructed, because its onCreate
                    // reads them.
                    selectedPath = ((VideoItem)videoList.get(position)).path;
                    selectedTitle = ((VideoItem)videoList.get(position)).title;
                    selectedDuration = ((VideoItem)videoList.get(position)).duration;
                    selectedSize = ((VideoItem)videoList.get(position)).size;

                Log.i("xxxxx", "onClick: " + selectedPath + "/ " + selectedDuration + "/" + selectedSize);
                VideoInfoDialog videoInfoDialog = new VideoInfoDialog(getActivity());
                videoInfoDialog.show();
            }
        });
        // Returning false does not report the long press as consumed to the ListView.
        return false;
    }

    /**
     * Non-empty text shows the matches from searchVideos, or the no-data view when nothing
     * matches. Null or empty text restores the full videoList. Selection state is left unchanged.
     */
    public void filterVideos(String newText) {
        if(newText!=null && !newText.equals(""))
        {
            this.filteredVideos=searchVideos(videoList,newText);
            if(filteredVideos!=null && filteredVideos.size()>0 )
            {
                swipeRefresh.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
                this.adapter = new VideoListAdapter(this.filteredVideos);
                videoListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            else
            {
                swipeRefresh.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }

        }
        else
        {
            if(videoList!=null && videoList.size()>0)
            {
                swipeRefresh.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
                this.adapter = new VideoListAdapter(videoList);
                videoListView.setAdapter(adapter);
            }
            else
            {
                swipeRefresh.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Builds tags for each title: the whole lowercased title, then its pieces split on spaces,
     * hyphens and underscores. A video matches when any tag starts with the query. For example,
     * "My_Holiday-v2 clip" matches "hol" through the underscore piece "holiday-v2 clip". Matches
     * keep their order from videoList.
     */
    private ArrayList<VideoItem> searchVideos(ArrayList<VideoItem> videos, String query) {
        query = query.toLowerCase();
        ArrayList<VideoItem> filteredVideos=new ArrayList<>();
        for(VideoItem video: videos)
        {
            matchFound=false;
            // The title must be non-null; split then lowercasing would otherwise throw.
            ArrayList<String> videoTag=new ArrayList<>(Arrays.asList(video.title.toLowerCase().split(" ")));
            videoTag.addAll(Arrays.asList(video.title.toLowerCase().split("-")));
            videoTag.addAll(Arrays.asList(video.title.toLowerCase().split("_")));
            videoTag.add(0,video.title.toLowerCase());
            for(String tag:videoTag)
            {
                // Tags shorter than the query are skipped, which also keeps the substring below in
                // range.
                if(tag.length()>=query.length()) {
                    String temp = tag.substring(0, query.length()).toLowerCase();
                    // Comparing the tag's first query.length() characters with contains amounts to
                    // a prefix test; matchFound stops a second add for the same video.
                    if(!matchFound && temp.contains(query) )
                    {
                        filteredVideos.add(video);
                        matchFound=true;
                    }
                }
            }
        }
        return filteredVideos;
    }
}
