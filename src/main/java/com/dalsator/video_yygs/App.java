package com.dalsator.video_yygs;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.dalsator.video_yygs.Bean.DetailBean;
import com.dalsator.video_yygs.Bean.UserBean;
import com.dalsator.video_yygs.Service.DataFetchService;

/**
 * The application: the state that the screens share while the app runs.
 */
public class App extends Application {
    /** SharedPreferences key of the logged-in user's JSON. */
    public static final String USERINFO = "userinfo";
    /** SharedPreferences key of the search history's JSON. */
    public static final String history = "history";

    public static App instance;
    /** The logged-in user; null when logged out. */
    public static UserBean userBean;
    /** Whether a tapped video opens the search-all screen instead of the player (from the config). */
    public static boolean openSearch;
    /** The update's download URL ("web@apk" when it has both). */
    public static String upurl;
    /** The category list's JSON, prefetched at start; "" until then. */
    public static String class_json = "";
    public static String class_bg;
    /** The video a list hands to the player before starting it; the player reads and clears it. */
    public static DetailBean.ListBean bean;

    public static Context getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Prefetches the category list into class_json.
        startService(new Intent(this, DataFetchService.class));
    }
}
