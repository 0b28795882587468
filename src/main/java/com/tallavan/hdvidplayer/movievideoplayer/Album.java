package com.tallavan.hdvidplayer.movievideoplayer;

import java.io.Serializable;

/**
 * One video folder (media store bucket) of the Albums list. An ad slot has only isAdSlot set.
 * Serializable because VideoFolderFragment receives it in its arguments.
 */
public class Album implements Serializable {
    public long bucketId;
    public String name = "";
    public String path;
    public String title = "";
    public int count;
    public boolean isAdSlot;
}
