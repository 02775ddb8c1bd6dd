package com.pkmmte.pkrss;

import android.net.Uri;

/**
 * Stand-in for the Article of the PkRSS reader, which can't be had here: one item of an RSS feed,
 * with the getters the app's article pages call, filled by RssParser. Written from those callers.
 */
public class Article {

    String title;
    String author;
    String description;
    /** Publication time in ms since 1970; 0 when the item has none. */
    long date;
    /** Null when the item has no image. */
    Uri image;
    /** HTML; null when the item has none. */
    String content;
    /** The item's link; empty when it has none. */
    Uri source = Uri.EMPTY;

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getDescription() {
        return description;
    }

    public long getDate() {
        return date;
    }

    public Uri getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }

    public Uri getSource() {
        return source;
    }
}
