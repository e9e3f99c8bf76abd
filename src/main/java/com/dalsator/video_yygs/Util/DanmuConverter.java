/*
 * Limits the number of danmu entries in a fastjson JSONArray in two independent ways. capArraySize
 * returns a new array of at most 15000 entries picked at even spacing. thinOutLargeArray removes
 * entries in place, at a rate chosen by which size band the array falls in. Neither method calls
 * the other, so the caller sets the order.
 */
package com.dalsator.video_yygs.Util;

import com.alibaba.fastjson.JSONArray;

/**
 * 弹幕数量控制：上限采样与梯度抽稀
 */
public class DanmuConverter {

    // --- 资源安全硬顶 ---
    private static final int MAX_DANMU_COUNT = 15000;

    // --- 抽稀起点阈值 ---
    private static final int THRESHOLD_DECIMATION_1 = 10000;
    private static final int THRESHOLD_DECIMATION_2 = 20000;
    private static final int THRESHOLD_DECIMATION_3 = 30000;

    // 超过上限时按等间隔均匀采样至上限数量
    public static JSONArray capArraySize(JSONArray input) {
        if (input == null) return null;
        int size = input.size();
        if (size <= MAX_DANMU_COUNT) return input;

        // For 30000 entries the ratio is 2.0, so indices 0, 2, 4 and so on are taken; floor(i *
        // ratio) stays below size for every i under the cap.
        double ratio = (double) size / MAX_DANMU_COUNT;
        JSONArray capped = new JSONArray(MAX_DANMU_COUNT);
        
        double current = 0;
        for (int i = 0; i < MAX_DANMU_COUNT; i++) {
            capped.add(input.get((int) Math.floor(current)));
            current += ratio;
        }
        return capped;
    }

    /**
     * 按数量梯度原地抽稀
     */
    public static JSONArray thinOutLargeArray(JSONArray jsonArray) {
        if (jsonArray == null) return null;
        int size = jsonArray.size();
        
        if (size > THRESHOLD_DECIMATION_3) {
            // 保留 1/3
            for (int i = size - 1; i >= 0; i--) {
                if (i % 3 != 0) jsonArray.remove(i);
            }
        } 
        else if (size > THRESHOLD_DECIMATION_2) {
            // 保留 1/2
            for (int i = size - 1; i >= 0; i--) {
                if (i % 2 == 1) jsonArray.remove(i);
            }
        } 
        else if (size > THRESHOLD_DECIMATION_1) {
            // 保留 2/3
            for (int i = size - 1; i >= 0; i--) {
                if (i % 3 == 2) jsonArray.remove(i);
            }
        }
        
        return jsonArray;
    }
}
