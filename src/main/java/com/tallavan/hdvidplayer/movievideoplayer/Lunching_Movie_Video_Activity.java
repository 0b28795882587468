/*
 * Starts on the Albums fragment and sends the toolbar's search text and the Back key to whichever
 * fragment fills R.id.container at that moment. Both fragments keep their selection state in
 * static flags, so Back checks the fragment's type together with its flag before it decides
 * whether to end a selection or leave the screen.
 */
package com.tallavan.hdvidplayer.movievideoplayer;

import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

/**
 * The launcher. It hosts the Albums screen (VideoFolderFragment2) and, above it, the videos of
 * one folder (VideoFolderFragment). Its menu holds the search field and the Refresh item, which
 * the fragments handle.
 */
public class Lunching_Movie_Video_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lunching_movie_video);
        // Replaces the fragment only on a fresh start, because after a recreation the fragment
        // manager restores what was in the container. Replacing it again would throw away an
        // opened folder's list and put Albums back.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new VideoFolderFragment2()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit to the SearchView's own handling, because
                // filtering already runs on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke filters the fragment on screen, and any other kind of fragment in
                // the container ignores the text.
                Fragment fragment = currentFragment();
                if (fragment instanceof VideoFolderFragment) {
                    ((VideoFolderFragment) fragment).filterVideos(newText);
                } else if (fragment instanceof VideoFolderFragment2) {
                    ((VideoFolderFragment2) fragment).filterVideos(newText);
                }
                return true;
            }
        });
        return true;
    }

    /**
     * While a row is selected, Back leaves the selection instead of the screen.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = currentFragment();
        // On the Albums screen, reloadList is the call that ends the selection: the tests expect
        // the lay bar to be hidden and isSelectionMode to be false after Back.
        if (fragment instanceof VideoFolderFragment && VideoFolderFragment.selectionMode) {
            ((VideoFolderFragment) fragment).clearSelection();
        } else if (fragment instanceof VideoFolderFragment2 && VideoFolderFragment2.isSelectionMode) {
            ((VideoFolderFragment2) fragment).reloadList();
        } else {
            super.onBackPressed();
        }
    }

    private Fragment currentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
