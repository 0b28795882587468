package com.tallavan.hdvidplayer.movievideoplayer;

/**
 * One row of a folder's video list. A placeholder row has only that flag set. Duration and size
 * keep the media store's column text.
 */
public class VideoItem {
    public boolean placeholder;
    public long id;
    public String title = "";
    public String path;
    public String duration;
    public String size;
    public String thumbnailPath;
}
