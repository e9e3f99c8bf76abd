/*
 * Replaces bracketed codes such as [apple] with the matching emoji character, and can put the
 * result straight into a TextView. The static map is filled once when the class loads, and every
 * call reads it.
 */
package com.dalsator.video_yygs.Util;

import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 表情处理工具类
 * 用于处理文本中的emoji代码替换
 */
public class EmojiUtils {
    // 创建名为emojiMap的HashMap，用于存储表情文本与表情符号的映射关系
    public static final Map<String, String> emojiMap = new HashMap<>();

    static {
        // 添加基础食物表情映射
        emojiMap.put("[apple]", "🍎");
        emojiMap.put("[strawberry]", "🍓");
        emojiMap.put("[burger]", "🍔");
        emojiMap.put("[watermelon]", "🍉");
        emojiMap.put("[lemon]", "🍋");
        emojiMap.put("[cherry]", "🍒");
        emojiMap.put("[lollipop]", "🍭");
        emojiMap.put("[mushroom]", "🍄");
    }

    /**
     * 替换文本中的所有已知emoji代码
     *
     * @param text 原始文本
     * @return 替换后的文本
     */
    public static String replaceEmojiCodes(String text) {
        // A null input becomes an empty string, so setEmojiText clears the view rather than
        // leaving old text.
        if (text == null) return "";

        String result = text;
        // String.replace substitutes every occurrence of each key; codes not in the map, such as
        // [pear], stay as typed.
        for (Map.Entry<String, String> entry : emojiMap.entrySet()) {
            result = result.replace(entry.getKey(), entry.getValue());
        }
        return result;
    }

    /**
     * 在TextView中显示处理后的emoji文本
     *
     * @param textView 要设置文本的TextView
     * @param text     包含emoji代码的文本
     */
    public static void setEmojiText(TextView textView, String text) {
        if (textView == null) return;

        String emojiText = replaceEmojiCodes(text);
        textView.setText(emojiText);
    }
}
