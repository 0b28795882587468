/*
 * Lists the device's video folders from the media store in a ListView, with ad slots mixed in, and
 * lets the user rename, delete, share or inspect a folder picked by long press. onCreateView finds
 * the views, sets up a banner ad and calls checkPermissionAndLoad, which either loads at once or
 * requests read-storage permission and loads from onRequestPermissionsResult. loadVideoFolders
 * rebuilds the static videoItems list and a fresh VideoFolderAdapter, and the refresh gesture, the
 * refresh menu item and media scan callbacks all call it again. onItemLongClick enters selection
 * mode, shows the action bar and binds the four action buttons to the pressed folder, while
 * reloadList leaves selection mode and rebinds long press. filterVideos shows either videoItems or
 * a filtered copy built by searchVideos.
 */
package com.tallavan.hdvidplayer.movievideoplayer;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideoFolderFragment2 extends Fragment implements AdapterView.OnItemLongClickListener {
    /**
     * Static, so shared by every instance and readable without a reference to the fragment; set
     * true on long press and false by reloadList and after a delete.
     */
    public static boolean isSelectionMode = false;
    /**
     * Static list of folders and ad-slot placeholders in display order; the action buttons index
     * into it by the position captured at long press.
     */
    public static ArrayList<Album> videoItems = new ArrayList<>();
    ListView listView;
    TextView noDataText;
    /**
     * Result of the last non-empty search; while it is shown, the adapter is built over this list
     * instead of videoItems.
     */
    ArrayList<Album> filteredVideos = new ArrayList<>();
    SwipeRefreshLayout swipeRefreshLayout;
    ImageView deleteButton, editButton, shareButton, infoButton;
    VideoFolderAdapter adapter;
    LinearLayout actionLayout;
    /**
     * Used by searchVideos as a per-item flag so a folder is added at most once; reset at the
     * start of every item.
     */
    boolean matchFound = false;
    /**
     * These four fields are filled by the info button just before FolderInfoDialog is shown, and
     * the dialog reads them in its onCreate, so they must be set before show.
     */
    String selectedFolderName;
    String selectedFolderPath;
    String selectedTitle;
    int folderVideoCount;

    /**
     * Queries all video rows sorted by BUCKET_ID, so every row of one folder is adjacent and a
     * change of bucket id marks a new folder; each first row of a bucket becomes one Album. The
     * query runs on the calling thread and the method also sets the list, empty-text and
     * refresh-spinner views.
     */
    private void loadVideoFolders() {
        final String columns[] = new String[]{
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_ID,
        };

        List<String> folderImages = new ArrayList<>();
        folderImages.clear();
        // A new list object replaces the old one rather than clearing it, so an adapter built
        // earlier keeps its own reference until a new adapter is set below.
        videoItems = new ArrayList<Album>();

        ContentResolver cr = getActivity().getContentResolver();
        // The BUCKET_ID sort order is what the prevFolder comparison in the loop relies on;
        // without it one folder could yield several Albums.
        Cursor cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null, MediaStore.Video.Media.BUCKET_ID);
        int column_index_folder_name = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
        int column_index_image = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
        int column_index_idFolder = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);

        videoItems = new ArrayList<Album>();
        videoItems.clear();

        if (cursor.getCount() < 0) {
            swipeRefreshLayout.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
            Log.i("", "doInBackground: ");
        } else {

            videoItems.clear();

            // With ads enabled the list always starts with one ad slot, before any folder.
            if (AdSlotHelper.isAdEnabled(getActivity())) {
                Album nativeAdSlot = new Album();
                nativeAdSlot.isAdSlot = true; // Mark it as an ad slot
                videoItems.add(nativeAdSlot);
            }

            // prevFolder holds the bucket id of the last folder built, and i counts folders built
            // since the last ad slot.
            long prevFolder = 0;
            int i=0;

            while (cursor.moveToNext()) {
                // Checked on every row, but i only grows when a folder is built. With ads on and
                // six folders A to F, the list becomes [ad, A, B, C, D, ad, E, F]: the second slot
                // is added at the first row read after D, even if that row still belongs to D. No
                // slot follows the last folder.
                if (i == 4) {
                    if (AdSlotHelper.isAdEnabled(getActivity())) {
                        Album nativeAdSlot2 = new Album();
                        nativeAdSlot2.isAdSlot = true;
                        videoItems.add(nativeAdSlot2);
                    }
                    i = 0;
                }

                // Read with getInt and widened to long for the comparison with prevFolder.
                long idFolder = cursor.getInt(column_index_idFolder);
                // Only the first row of each bucket builds an Album; later rows of the same bucket
                // fall through without effect.
                if (prevFolder != idFolder) {
                    Album videoFolder = new Album();
                    videoFolder.bucketId = idFolder;
                    videoFolder.name = cursor.getString(column_index_folder_name);
                    Log.i("", "doInBackground: counter" + videoFolder.count);
                    // The image path and the video count both come from FolderInfoHelper, looked
                    // up by bucket id.
                    String image = FolderInfoHelper.getFolderImage(getActivity(), videoFolder.bucketId);
                    videoFolder.count = FolderInfoHelper.getVideoCount(getActivity(), videoFolder.bucketId);
                    String fullFilePath = cursor.getString(column_index_image);
                    // The folder path is the first row's file path cut at its last slash, e.g.
                    // "/storage/emulated/0/Movies/a.mp4" gives "/storage/emulated/0/Movies".
                    int filenameIndex = fullFilePath.lastIndexOf('/');
                    videoFolder.path = fullFilePath.substring(0, filenameIndex);
                    Log.i("", "path: " + videoFolder.path);
                    File file = new File(videoFolder.path);
                    // A folder whose directory no longer exists on disk is left out of the list,
                    // but it still updates prevFolder and counts toward i.
                    if (file.exists()) {
                        videoItems.add(videoFolder);
                    }
                    folderImages.add(image);
                    prevFolder = idFolder;
                    i++;
                }
            }
            // The cursor is closed only on this branch.
            cursor.close();
        }

        // Stops the spinner whichever path started the load, the swipe gesture or otherwise.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // A list holding only ad slots counts as non-empty here and is shown; the no-data text
        // appears only when there are no folders and no slots.
        if (videoItems != null && videoItems.size() > 0) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
            adapter = new VideoFolderAdapter(getActivity(), videoItems);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            swipeRefreshLayout.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        }
        folderImages.clear();
    }

    /**
     * Long press is switched off while a folder is selected; this restores it.
     */
    private void enableLongClick() {
        listView.setOnItemLongClickListener(this);
    }

    /**
     * Below API 23 the permission is granted at install, so the load runs directly. Otherwise it
     * loads only when already granted; else it asks with request code 22 and the load happens in
     * onRequestPermissionsResult.
     */
    private void checkPermissionAndLoad() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            loadVideoFolders();
        } else if (getActivity().checkSelfPermission(
                Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            loadVideoFolders();
        } else if (getActivity().checkSelfPermission(
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 22);
        }
    }

    /**
     * Leaves selection mode and restores long press. A non-empty videoItems is shown again as it
     * is, without a new query; only an empty one triggers loadVideoFolders.
     */
    public void reloadList() {
        enableLongClick();
        if (videoItems != null && videoItems.size() > 0) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
            adapter = new VideoFolderAdapter(getActivity(), videoItems);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            loadVideoFolders();
        }
        isSelectionMode = false;
        actionLayout.setVisibility(View.GONE);
    }

    /**
     * Returns false, so the long press is not reported as consumed.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int shownRow, final long id) {
        // The row's place in videoItems, which the actions read. While a search shows the filtered
        // list, the row position counts that list instead.
        final int position = videoItems.indexOf(parent.getItemAtPosition(shownRow));
        // With the listener removed, no other row can be selected until enableLongClick runs, and
        // the buttons stay bound to this position.
        listView.setOnItemLongClickListener(null);
        view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.greySelect));
        isSelectionMode = true;
        actionLayout.setVisibility(View.VISIBLE);

        // Each long press sets new listeners on all four buttons, replacing the earlier ones, so
        // the buttons act on the latest selected folder.
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                final EditText input = new EditText(getActivity());
                alert.setMessage("Rename to");
                // The dialog opens with the current folder name, fully selected so typing replaces
                // it.
                input.setText(videoItems.get(position).name);
                input.setSelectAllOnFocus(true);
                alert.setView(input);
                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String newName = input.getText().toString();
                        String oldPath = videoItems.get(position).path;
                        File oldFolder = new File(oldPath);

                        // The new folder keeps the same parent: for "/a/Movies" renamed to
                        // "Clips", parentPath is "/a" and the target is "/a/Clips".
                        int index = oldPath.lastIndexOf('/');
                        String parentPath = oldPath.substring(0, index);

                        File newFolder = new File(parentPath + "/" + newName);
                        Log.i("xxxxx", "onClick: " + oldPath);
                        Log.i("xxxxx", "onClick: " + parentPath + "/" + newName);

                        // Rename the folder on disk and update the media store
                        boolean result = renameVideo(getActivity().getApplicationContext(), oldFolder, newFolder);

                        // Scan broadcasts for both old and new folder paths are sent whatever the
                        // rename result, in addition to the scan renameVideo sends on success.
                        getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(oldFolder)));

                        getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(newFolder)));

                        // On success a directed scan of the new path runs and its callback
                        // rebuilds the list; on failure only a toast appears and the list is
                        // unchanged.
                        if (result) {
                            MediaScannerConnection.scanFile(getActivity(), new String[]{parentPath + "/" + newName}, null,
                                    new MediaScannerConnection.OnScanCompletedListener() {
                                        @Override
                                        public void onScanCompleted(String path, Uri uri) {
                                            // called on a binder thread: the list is rebuilt on the UI thread
                                            getActivity().runOnUiThread(new Runnable() {
                                                public void run() {
                                                    loadVideoFolders();
                                                }
                                            });
                                        }
                                    });

                        } else {
                            Toast.makeText(getActivity(), "Try again..", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                alert.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                alert.setMessage("All files under these folder will be deleted..");
                alert.setTitle("DELETE");
                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String folderPath = videoItems.get(position).path;
                        Log.i("vx", "onClick: " + folderPath);

                        // Files are removed from disk as soon as OK is pressed; the list entry is
                        // only removed later, in the scan callback.
                        deleteRecursively(new File(folderPath));
                        // videoItems still contains the deleted folder at this point, so the list
                        // is redrawn unchanged until the scan completes.
                        if (videoItems != null && videoItems.size() > 0) {
                            swipeRefreshLayout.setVisibility(View.VISIBLE);
                            noDataText.setVisibility(View.GONE);
                            adapter = new VideoFolderAdapter(getActivity(), videoItems);
                            listView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else {
                            loadVideoFolders();
                        }
                        isSelectionMode = false;
                        actionLayout.setVisibility(View.GONE);
                        enableLongClick();
                        // Refresh the media store for the specific folder or file
                        MediaScannerConnection.scanFile(getActivity(), new String[]{folderPath}, null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    public void onScanCompleted(String path, Uri uri) {
                                        // called on a binder thread: the list is updated on the UI thread
                                        getActivity().runOnUiThread(new Runnable() {
                                            public void run() {
                                                Log.i("", "deleted ");
                                                Log.i("", "onScanCompleted:before " + videoItems.size());
                                                // Removes by the index captured at long press, so it
                                                // assumes videoItems has not been rebuilt or
                                                // reordered between the long press and this
                                                // callback.
                                                videoItems.remove(position);
                                                if (videoItems != null && videoItems.size() > 0) {
                                                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                                                    noDataText.setVisibility(View.GONE);
                                                    adapter = new VideoFolderAdapter(getActivity(), videoItems);
                                                    listView.setAdapter(adapter);
                                                    adapter.notifyDataSetChanged();
                                                } else {
                                                    loadVideoFolders();
                                                }

                                                Log.i("xxxxx", "onScanCompleted:after " + videoItems.size());
                                            }
                                        });
                                    }
                                });
                    }
                });

                alert.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
            }
        });


        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A folder is shared as the media store uris of its videos
                ArrayList<Uri> videoUris = FolderInfoHelper.getVideoUris(getActivity(), videoItems.get(position).bucketId);
                Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.setType("video/*");
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, videoUris);
                startActivity(Intent.createChooser(shareIntent, "Share video using"));
            }
        });

        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the selected folder's fields into the fragment fields that
                // FolderInfoDialog reads when it is created.
                selectedFolderPath = videoItems.get(position).path;
                folderVideoCount = videoItems.get(position).count;
                selectedTitle = videoItems.get(position).title;
                selectedFolderName = videoItems.get(position).name;
                Log.i("xxxxx", "onClick: " + selectedFolderPath + folderVideoCount + selectedTitle);
                // FolderInfoDialog is an inner class, so it reads the selected-folder fields of
                // this fragment instance.
                FolderInfoDialog folderInfoDialog = new FolderInfoDialog(getActivity());
                folderInfoDialog.show();
            }
        });

        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_video_all_of_list, container, false);

        ((Lunching_Movie_Video_Activity) getActivity()).getSupportActionBar().setTitle("Albums");
        ((Lunching_Movie_Video_Activity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // The banner container is hidden when the ad fails to load and shown when it loads.
        RelativeLayout adContainer;
        adContainer = (RelativeLayout) view.findViewById(R.id.adViewRel);

        // The banner uses the request from AdManager2 and the ad unit id returned by AdUnitHelper
        // for "BANNER".
        com.google.android.gms.ads.AdRequest adRequest = AdManager2.getInstance().buildAdRequest();
        final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(getContext());
        adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId(AdUnitHelper.getAdUnitId(getContext(), "BANNER",""));
        adView.loadAd(adRequest);

        adContainer.addView(adView);

        adView.setAdListener(new com.google.android.gms.ads.AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                adContainer.setVisibility(View.GONE);
                Log.e("error", errorCode + "");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
        // These views must be found before checkPermissionAndLoad runs, since loadVideoFolders
        // uses listView, noDataText and swipeRefreshLayout directly.
        listView = (ListView) view.findViewById(R.id.gcGridViewServices);
        noDataText = (TextView) view.findViewById(R.id.txtNoData);
        editButton = (ImageView) view.findViewById(R.id.imgedit);
        deleteButton = (ImageView) view.findViewById(R.id.imgdelete);
        shareButton = (ImageView) view.findViewById(R.id.imgshare);
        infoButton = (ImageView) view.findViewById(R.id.imginfo);
        actionLayout = (LinearLayout) view.findViewById(R.id.lay);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);

        listView.setOnItemLongClickListener((AdapterView.OnItemLongClickListener) this);

        checkPermissionAndLoad();

        // The refresh gesture reloads the folders and then calls AdManager.showAd.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadVideoFolders();
                AdManager.showAd(getContext());
            }
        });

        // Needed for onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true);

        return view;
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle item selection
        switch (item.getItemId()) {

            // The refresh menu item does the same as the swipe gesture: reload, then
            // AdManager.showAd.
            case R.id.menu_refresh:
                loadVideoFolders();
                AdManager.showAd(getContext());
                break;

        }
        // Every item, the handled refresh included, is also passed to the superclass, whose result
        // is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Removes the media store rows whose DATA is the absolute path or lies under it.
     */
    private void deleteFromMediaStore(Context context, File file) {
        // Remove the renamed file from the media store
        ContentResolver contentResolver = context.getContentResolver();
        // The "=?" clause matches the row for the exact path and the LIKE clause every row beneath
        // it: for "/a/Movies" it matches "/a/Movies/x.mp4" and "/a/Movies/sub/y.mp4", but not
        // "/a/MoviesOld/z.mp4", since the slash is part of the pattern.
        contentResolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Video.Media.DATA + "=? OR " + MediaStore.Video.Media.DATA + " LIKE ?",
                new String[]{file.getAbsolutePath(), file.getAbsolutePath() + "/%"});
    }


    /**
     * A null or empty query shows the full videoItems list again; any other text shows the matches
     * from searchVideos, or the no-data text when there are none.
     */
    public void filterVideos(String text) {
        if (text == null || text.equals("")) {
            if (videoItems != null && videoItems.size() > 0) {
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.GONE);
                adapter = new VideoFolderAdapter(getActivity(), videoItems);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                swipeRefreshLayout.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
            }
        } else {
            // filteredVideos is replaced on every search, so it only ever holds the result for the
            // current text.
            filteredVideos = searchVideos(videoItems, text);
            if (filteredVideos != null && filteredVideos.size() > 0) {
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.GONE);
                adapter = new VideoFolderAdapter(getActivity(), filteredVideos);
                listView.setAdapter(adapter);
            } else {
                swipeRefreshLayout.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            // 22 is the code sent by checkPermissionAndLoad. On denial it asks again for as long
            // as the permission is still missing.
            // A user who has refused it for good is not asked again.
            case 22:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadVideoFolders();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (getActivity().checkSelfPermission(
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED
                            && shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 22);
                    }
                }
                break;
        }
    }

    /**
     * Renames on disk with File.renameTo. Only when that succeeds does it delete the media store
     * rows for the old path and everything under it, then broadcast a scan of the new path. The
     * renameTo result is returned unchanged.
     */
    public boolean renameVideo(Context context, File oldFile, File newFile) {
        boolean result = oldFile.renameTo(newFile);

        if (result) {
            // Remove the old file from the media store
            deleteFromMediaStore(context, oldFile);

            // Scan the renamed file to update the media store
            scanMediaFile(context, newFile);
        }

        return result;
    }

    /**
     * Asks the media scanner, by broadcast, to scan the given file or folder uri.
     */
    public void scanMediaFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
    }

    /**
     * Depth first: children are deleted before their directory, because File.delete removes only
     * empty directories. The results of delete are not checked, so the caller gets no signal if
     * some file remains.
     */
    public void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursively(child);

        fileOrDirectory.delete();
    }

    // Search folders whose full name or any word of it starts with the keyword
    private ArrayList<Album> searchVideos(ArrayList<Album> list, String keyword) {
        // The keyword is lowercased once here, and each name is lowercased below, so the match
        // ignores case.
        keyword = keyword.toLowerCase();
        ArrayList<Album> searchedList = new ArrayList<>();

        for (Album item : list) {
            matchFound = false;
            // The full name is checked first, then each word split on single spaces. For keyword
            // "mov" and name "My Movies", the list is ["my movies", "my", "movies"]: "my movies"
            // starts with "my ", "my" is too short, and "movies" starts with "mov", so the folder
            // matches. "ie" would not match, since only prefixes are compared.
            ArrayList<String> wordList = new ArrayList<>(Arrays.asList(item.name.toLowerCase().split(" ")));
            wordList.add(0, item.name.toLowerCase());
            for (String nameStr : wordList) {
                // Words shorter than the keyword are skipped, which also keeps substring within
                // range.
                if (nameStr.length() >= keyword.length()) {
                    String subString = nameStr.substring(0, keyword.length()).toLowerCase();
                    // Both strings have the keyword's length, so contains here amounts to equality
                    // of the prefix; matchFound stops a second word from adding the same folder
                    // again.
                    if (!matchFound && subString.contains(keyword)) {
                        searchedList.add(item);
                        matchFound = true;
                    }
                }
            }
        }
        return searchedList;
    }

    /**
     * Shows the selected folder's name, location and video count, taken from the fragment fields
     * the info button filled just before show.
     */
    public class FolderInfoDialog extends Dialog implements
            android.view.View.OnClickListener {

        public TextView okButton;
        TextView titleText, locationText, countText;

        public FolderInfoDialog(Activity activity) {
            super(activity);
        }

        /**
         * Every click dismisses the dialog; the OK text is the only view given this listener.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_yes) {
                dismiss();
            }
            dismiss();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.movie_infomation_of_folder);
            titleText = (TextView) findViewById(R.id.title);
            locationText = (TextView) findViewById(R.id.location);
            TextView sizeText = (TextView) findViewById(R.id.size);
            countText = (TextView) findViewById(R.id.count);

            okButton = (TextView) findViewById(R.id.btn_yes);
            Log.i("xxxxx", "onClick: " + selectedFolderPath + folderVideoCount + selectedTitle);
            okButton.setOnClickListener(this);

            locationText.setText(selectedFolderPath);
            titleText.setText(selectedFolderName);
            // The count is shown with a fixed suffix, e.g. 3 gives "3 Video".
            countText.setText(folderVideoCount + " Video");
        }
    }

}
