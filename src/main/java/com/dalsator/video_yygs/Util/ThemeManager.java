/*
 * Stores two user theme choices, a light or dark base and one of nineteen gradient accents, as
 * ints in a private preferences file, and maps them to style resources. A process-wide instance is
 * created lazily from the application context. applyTheme sets the base style and then the
 * gradient style on a context, so the gradient's attributes are layered on top of the base. The
 * setters only persist the new value, which takes effect the next time applyTheme runs.
 */
package com.dalsator.video_yygs.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;

import com.dalsator.video_yygs.R;

/**
 * 主题管理类
 */
public class ThemeManager {

    /**
     * 主题类型常量
     */
    public static final int GLOBAL_THEME_WHITE = 0;
    /**
     * Default base theme when nothing has been stored.
     */
    public static final int GLOBAL_THEME_BLACK = 1;

    /**
     * Values 0 to 18 are the persisted gradient codes, and getGradientThemeResId maps each one to
     * a style.
     */
    public static final int GRADIENT_BLUE = 0;
    public static final int GRADIENT_RED = 1;
    public static final int GRADIENT_GREEN = 2;
    public static final int GRADIENT_PURPLE = 3;
    public static final int GRADIENT_ORANGE = 4;
    public static final int GRADIENT_PINK = 5;
    public static final int GRADIENT_CYAN = 6;
    public static final int GRADIENT_BROWN = 7;
    public static final int GRADIENT_GRAY = 8;
    public static final int GRADIENT_INDIGO = 9;
    public static final int GRADIENT_TEAL = 10;
    public static final int GRADIENT_YELLOW = 11;
    public static final int GRADIENT_CORAL = 12;
    public static final int GRADIENT_VIOLET = 13;
    public static final int GRADIENT_SKY = 14;
    public static final int GRADIENT_ROSE = 15;
    public static final int GRADIENT_EMERALD = 16;
    public static final int GRADIENT_RUSSET = 17;
    public static final int GRADIENT_TURQUOISE = 18;

    /**
     * Both keys live in the theme_prefs file opened in the constructor.
     */
    public static final String GLOBAL_THEME_KEY = "pref_global_theme";
    public static final String GRADIENT_THEME_KEY = "pref_gradient_theme";

    public static ThemeManager instance;
    public SharedPreferences preferences;

    public ThemeManager(Context context) {
        preferences = context.getSharedPreferences("theme_prefs", Context.MODE_PRIVATE);
    }

    /**
     * 获取单例实例
     */
    public static synchronized ThemeManager getInstance(Context context) {
        // Only the application context is kept, so the singleton holds no reference to the
        // caller's Activity; later calls ignore their context argument.
        if (instance == null) {
            instance = new ThemeManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 应用主题到Context
     */
    public void applyTheme(Context context) {
        // 应用全局主题
        context.setTheme(getGlobalThemeResId());
        // 应用渐变色主题叠加
        context.setTheme(getGradientThemeResId());
    }

    /**
     * 获取全局主题（黑色/白色）
     */
    public int getGlobalTheme() {
        // Falls back to the dark theme when no value has been saved.
        return preferences.getInt(GLOBAL_THEME_KEY, GLOBAL_THEME_BLACK);
    }

    /**
     * 获取全局主题资源ID
     */
    public int getGlobalThemeResId() {
        int themeType = getGlobalTheme();
        // Any stored value other than 1, including values out of range, selects the white style.
        switch (themeType) {
            case GLOBAL_THEME_BLACK:
                return R.style.AppTheme_Black;
            case GLOBAL_THEME_WHITE:
            default:
                return R.style.AppTheme_White;
        }
    }

    /**
     * 获取渐变色主题类型
     */
    public int getGradientTheme() {
        // Indigo is the default accent until one is saved.
        return preferences.getInt(GRADIENT_THEME_KEY, GRADIENT_INDIGO);
    }

    /**
     * 获取渐变色主题资源ID
     */
    public int getGradientThemeResId() {
        int gradientType = getGradientTheme();
        // An unrecognised code falls through to the blue style, as does 0.
        switch (gradientType) {
            case GRADIENT_RED:
                return R.style.GradientTheme_Red;
            case GRADIENT_GREEN:
                return R.style.GradientTheme_Green;
            case GRADIENT_PURPLE:
                return R.style.GradientTheme_Purple;
            case GRADIENT_ORANGE:
                return R.style.GradientTheme_Orange;
            case GRADIENT_PINK:
                return R.style.GradientTheme_Pink;
            case GRADIENT_CYAN:
                return R.style.GradientTheme_Cyan;
            case GRADIENT_BROWN:
                return R.style.GradientTheme_Brown;
            case GRADIENT_GRAY:
                return R.style.GradientTheme_Gray;
            case GRADIENT_INDIGO:
                return R.style.GradientTheme_Indigo;
            case GRADIENT_TEAL:
                return R.style.GradientTheme_Teal;
            case GRADIENT_YELLOW:
                return R.style.GradientTheme_Yellow;
            case GRADIENT_CORAL:
                return R.style.GradientTheme_Coral;
            case GRADIENT_VIOLET:
                return R.style.GradientTheme_Violet;
            case GRADIENT_SKY:
                return R.style.GradientTheme_Sky;
            case GRADIENT_ROSE:
                return R.style.GradientTheme_Rose;
            case GRADIENT_EMERALD:
                return R.style.GradientTheme_Emerald;
            case GRADIENT_RUSSET:
                return R.style.GradientTheme_Russet;
            case GRADIENT_TURQUOISE:
                return R.style.GradientTheme_Turquoise;
            case GRADIENT_BLUE:
            default:
                return R.style.GradientTheme_Blue;
        }
    }

    /**
     * 设置全局主题
     */
    public void setGlobalTheme(int themeType) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(GLOBAL_THEME_KEY, themeType);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following getGlobalTheme already sees the new value.
        editor.apply();
    }

    /**
     * 设置渐变色主题
     */
    public void setGradientTheme(int gradientType) {
        SharedPreferences.Editor editor = preferences.edit();
        // There is no range check: an out-of-range code is stored and later resolves to blue.
        editor.putInt(GRADIENT_THEME_KEY, gradientType);
        editor.apply();
    }

    /**
     * 从主题中解析属性的数据值
     *
     * @param context Context
     * @param attrId 主题attr id
     * @return 属性的数据值
     */
    public int resolveAttributeData(Context context, int attrId) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attrId, typedValue, true);
        // Returns the raw data without checking resourceId, unlike ThemeColorUtil.resolveColor. It
        // is 0 when the attribute is not found in the theme.
        return typedValue.data;
    }
}
