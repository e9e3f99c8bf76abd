package com.dalsator.video_yygs.Bean;

/** One row of the download list, from a media3 Download. */
public class DownloadItem {
    /** The download id: "vodId@classTitle@vodName@num@cjUrl@index". */
    public String videoId;
    public String url;
    public String title;
    public String extra;
    /** "downloaded/total" bytes. */
    public String sizeText;
    /** Percent, or C.PERCENTAGE_UNSET. */
    public float progress;
    /** One of Download.STATE_*. */
    public int state;

    public DownloadItem(String videoId, String url, String title, String extra, String sizeText) {
        this.videoId = videoId;
        this.url = url;
        this.title = title;
        this.extra = extra;
        this.sizeText = sizeText;
    }
}
