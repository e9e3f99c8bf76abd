/*
 * Turns a JSON array of arrays, supplied through a JSONSource data source, into a Danmakus
 * collection of right-to-left scrolling comments. parse() checks the data source type and hands
 * the array to parseDanmakus, which returns an empty collection for null or empty input. Otherwise
 * it delegates to fillDanmakus, which builds one comment per inner array. Element 0 gives the time
 * in seconds and element 4 the text, and the colour is drawn at random from the palette. An entry
 * whose fields cannot be read is skipped and the loop carries on with the next.
 */
package com.dalsator.video_yygs.View;

import android.graphics.Color;

import java.util.Random;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.IDataSource;
import master.flame.danmaku.danmaku.parser.android.JSONSource;

import org.json.JSONArray;
import org.json.JSONException;

public class DanmakuJsonParser extends BaseDanmakuParser {

    /**
     * Palette used by randomColor, 26 entries. The first three are the same white, so white comes
     * up with a chance of 3 in 26. Every entry must be a string Color.parseColor accepts, because
     * a bad one throws when it is picked.
     */
    public String[] colors = {
            "#FFFFFF",
            "#FFFFFF",
            "#FFFFFF",
            "#D0E3F2",
            "#E2D4F0",
            "#A8E6CF",   // 淡绿色（Light Green）
            "#FFD3B6",   // 淡橙色（Light Coral）
            "#C7E9C0",   // 淡黄绿色（Pale Green）
            "#7B68EE",   // 中等淡紫色（Medium Slate Blue）
            "#FFF6B6",   // 柔和的淡黄色（Light Yellow）
            "#008B00",   // 深绿色（Dark Green）
            "#558c83",   // 蓝绿色（Teal）
            "#FF0000",   // 纯红色（Red）
            "#FF7F00",   // 橙色（Orange）
            "#FFFF00",   // 黄色（Yellow）
            "#00FF00",   // 纯绿色（Green）
            "#00FFFF",   // 青色（Cyan）
            "#0000FF",   // 蓝色（Blue）
            "#8B00FF",   // 紫色（Purple）
            "#FF6F91",   // 暖粉色（Salmon）
            "#FF9671",   // 淡橙色（Orange Red）
            "#FFC75F",   // 柔和的黄橙色（Gold Yellow）
            "#F9F871",   // 淡黄色（Light Yellow Green）
            "#B5EAD7",   // 青绿色（Spring Green）
            "#C7CEEA",   // 淡紫色（Light Purple）
            "#845EC2"    // 紫色（Medium Purple）
    };

    /**
     * 填充弹幕内容
     *
     */
    public final Danmakus fillDanmakus(JSONArray jsonArray, Danmakus danmakus) {
        // A null target is replaced by a fresh collection, so the caller always gets a non-null
        // result, even when the array is empty.
        if (danmakus == null) {
            danmakus = new Danmakus();
        }
        if (jsonArray == null || jsonArray.length() == 0) {
            return danmakus;
        }
        for (int index = 0; index < jsonArray.length(); index++) {
            try {
                JSONArray item = jsonArray.getJSONArray(index);
                if (item != null) {
                    // Element 0 is read as whole seconds, and a fractional or non-numeric value
                    // throws JSONException. For example 12 becomes 12000 ms when setTime
                    // multiplies it below.
                    long time = item.getInt(0);
                    int colour = randomColor();
                    BaseDanmaku currentDanmaku = mContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL, mContext);
                    if (currentDanmaku != null) {
                        currentDanmaku.setTime(time * 1000);
                        // Size scales with the parser's display density. For example a density of
                        // 2.0 gives 16 × 1.4 = 22.4.
                        currentDanmaku.textSize = 16.0f * (mDispDensity - 0.6f);
                        currentDanmaku.textColor = colour;
                        // Opaque ARGB colours are negative ints, and Color.BLACK is the smallest
                        // of them, so only pure black takes the white shadow. No palette entry is
                        // black, so these comments always get a black shadow.
                        currentDanmaku.textShadowColor = (colour <= Color.BLACK) ? Color.WHITE : Color.BLACK;
                        // The index is the entry's position in the source array, so skipped
                        // entries leave gaps in the numbering.
                        currentDanmaku.index = index;
                        currentDanmaku.flags = mContext.mGlobalFlagValues;
                        currentDanmaku.setTimer(mTimer);
                        // Element 4 is the text. Any text containing an ASCII letter is replaced
                        // by "1", so "hello" shows as "1" while "666" stays as it is.
                        if (!item.getString(4).matches(".*[a-zA-Z].*")) {
                            currentDanmaku.text = item.getString(4);
                        } else {
                            currentDanmaku.text ="1";
                        }
                        danmakus.addItem(currentDanmaku);
                    }
                }
            } catch (JSONException | NumberFormatException e) {
            }
        }
        return danmakus;
    }

    /**
     * 解析弹幕数组为弹幕列表
     *
     */
    public final Danmakus parseDanmakus(JSONArray jsonArray) {
        Danmakus danmakus = new Danmakus();
        return (jsonArray == null || jsonArray.length() == 0) ? danmakus : fillDanmakus(jsonArray, danmakus);
    }

    public final int randomColor(){

        // A new Random is built on every call, once per comment.
        Random random=new Random();
        int index=random.nextInt(colors.length);

        return Color.parseColor(colors[index]);
    }


    /**
     * 解析弹幕
     *
     */
    @Override
    public Danmakus parse() {
        IDataSource<?> dataSource = mDataSource;
        // A missing data source, or one that is not a JSONSource, yields an empty collection
        // instead of an error.
        return (dataSource != null && (dataSource instanceof JSONSource)) ? parseDanmakus(((JSONSource) dataSource).data()) : new Danmakus();
    }
}
