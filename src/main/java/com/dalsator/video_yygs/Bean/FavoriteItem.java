/*
 * A plain holder with public fields and no accessors; FavoriteDao builds it from its table rows
 * and writes it back to them.
 */
package com.dalsator.video_yygs.Bean;

/** One favourite video. */
public class FavoriteItem {
    public String pic;
    public String name;
    public String actor;
    public String remarks;
    public String year;
    /** The source's API URL (the video's cjUrl). */
    public String url;
    /**
     * Together with url, this is the favourite table's unique key.
     */
    public int id;

    public FavoriteItem(String pic, String name, String actor, String remarks, String year, String url, int id) {
        this.pic = pic;
        this.name = name;
        this.actor = actor;
        this.remarks = remarks;
        this.year = year;
        this.url = url;
        this.id = id;
    }
}
