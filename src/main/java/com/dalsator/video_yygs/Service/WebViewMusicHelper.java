package com.dalsator.video_yygs.Service;

/** Audio playback helper of the web tab (ResTowFragment); the fragment only declares a field of it. */
public class WebViewMusicHelper {
}
