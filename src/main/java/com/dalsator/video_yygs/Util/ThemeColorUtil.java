/*
 * Resolves a theme attribute to a color value for the given context.
 */
package com.dalsator.video_yygs.Util;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

public class ThemeColorUtil {
    /**
     * 直接从当前主题解析颜色
     *
     * @param context context
     * @param attrId 主题attr id，用于主题颜色结果解析
     * @return 解析后的颜色
     */
    public static int resolveColor(Context context, int attrId) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attrId, typedValue, true);
        // A non-zero resourceId means the attribute points to a color resource, which is looked
        // up. Otherwise data holds the literal value, or 0 if nothing was resolved.
        if (typedValue.resourceId != 0) {
            return ContextCompat.getColor(context, typedValue.resourceId);
        }
        return typedValue.data;
    }
}
