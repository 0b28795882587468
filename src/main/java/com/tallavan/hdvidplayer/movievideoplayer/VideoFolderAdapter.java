package com.tallavan.hdvidplayer.movievideoplayer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

/**
 * Rows of the Albums list, one per album, ad slots included, so a row position is also an index
 * into the list. An ad slot keeps its row but hides it.
 */
public class VideoFolderAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Album> albums;

    public VideoFolderAdapter(Context context, ArrayList<Album> albums) {
        this.context = context;
        this.albums = albums;
    }

    public int getCount() {
        return albums.size();
    }

    public Object getItem(int i) {
        return albums.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.movie_video_folder_item, viewGroup, false);
        }
        View itemLayout = view.findViewById(R.id.itemOfAlbum);
        final Album album = albums.get(i);
        if (album.isAdSlot) {
            itemLayout.setVisibility(View.GONE);
            return view;
        }
        itemLayout.setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.folderName)).setText(album.name);
        ((TextView) view.findViewById(R.id.folderCount)).setText(album.count + " Video");
        // Outside selection mode a tap opens the folder's videos. A long-press is left to the
        // list, which starts the selection.
        itemLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!VideoFolderFragment2.isSelectionMode) {
                    openFolder(album);
                }
            }
        });
        itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                return false;
            }
        });
        return view;
    }

    /**
     * Shows the folder's videos, on the back stack entry that VideoFolderFragment's up button pops.
     */
    private void openFolder(Album album) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("album", album);
        VideoFolderFragment fragment = new VideoFolderFragment();
        fragment.setArguments(arguments);
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(context.getString(R.string.title_fragment_gallary))
                .commit();
    }
}
