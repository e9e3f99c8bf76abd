/*
 * Turns timestamps into short Chinese labels and builds a year filter list. formatRelativeTime
 * parses a minute-precision "yyyy-MM-dd HH:mm" string and sorts the elapsed time into a bucket.
 * formatUpdateTime sorts an epoch value in seconds or milliseconds into a bucket by local calendar
 * day. Each method reads the current clock itself, and the shared parse format is the only state
 * kept between calls.
 */
package com.dalsator.video_yygs.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 时间格式化工具类
 */
public class DateUtils {
    /**
     * formatRelativeTime parses its input with this pattern, so callers must pass strings in
     * exactly this shape; anything else is caught as a ParseException and becomes an empty label.
     */
    public static final SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    public static String formatRelativeTime(String timeStr) {
        try {
            // 精确到分钟的解析
            Date date = dateFormat.parse(timeStr);
            if (date == null) return "";

            long diffMs = System.currentTimeMillis() - date.getTime();
            // A timestamp in the future counts as zero elapsed time, so it shows as 刚刚 rather than
            // a negative count.
            if (diffMs < 0) diffMs = 0;

            // Each unit is a truncated total of the same difference, not a remainder. For 90
            // minutes, days is 0, hours is 1 and minutes is 90, so only the largest non-zero unit
            // is ever shown.
            long days = TimeUnit.MILLISECONDS.toDays(diffMs);
            long hours = TimeUnit.MILLISECONDS.toHours(diffMs);
            long minutes = TimeUnit.MILLISECONDS.toMinutes(diffMs);

            // 今日内精确分钟显示
            if (days == 0) {
                if (hours == 0) {
                    if (minutes < 1) return "刚刚";
                    return minutes + "分钟前";
                }
                return hours + "小时前";
            }

            // 昨日/前日
            if (days == 1) return "昨天";
            if (days == 2) return "前天";

            // 一周内
            if (days < 7) return days + "天前";

            // 一个月内按周
            if (days < 30) return (days / 7) + "周前";

            // 一个月以上
            if (days < 60) return "1个月前";

            // 两个月以上显示具体日期
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);

        } catch (ParseException e) {
            // An unparseable string yields an empty label instead of letting the exception reach
            // the caller.
            e.printStackTrace();
            return "";
        }
    }


    public static String formatUpdateTime(long updateTimeMillis) {
        // Values below 10^12 are treated as epoch seconds and scaled to milliseconds, so
        // 1,700,000,000 becomes 1,700,000,000,000. Values already in milliseconds are above the
        // threshold and stay unchanged.
        if (updateTimeMillis < 1000000000000L) {
            updateTimeMillis *= 1000;
        }

        Calendar nowCalendar = Calendar.getInstance();
        Calendar updateCalendar = Calendar.getInstance();
        // Next, each instant is shifted by the zone offset in effect at that instant before
        // integer division by one day. The difference therefore counts local midnights crossed:
        // 23:50 one day and 00:10 the next differ by 1, even though only 20 minutes passed.
        updateCalendar.setTimeInMillis(updateTimeMillis);

        // 按本地时区划分日期
        long daysDiff = (nowCalendar.getTimeInMillis() + nowCalendar.getTimeZone().getOffset(nowCalendar.getTimeInMillis())) / (1000 * 60 * 60 * 24) -
                (updateCalendar.getTimeInMillis() + updateCalendar.getTimeZone().getOffset(updateCalendar.getTimeInMillis())) / (1000 * 60 * 60 * 24);

        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        SimpleDateFormat yearMonthDayFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

        if (daysDiff == 0) {
            return "今日更新";
        } else if (daysDiff == 1) {
            return "昨日更新";
        } else if (daysDiff == 2) {
            return "前天更新";
        } else {
            // From day 3 on, calendar fields decide the label, and week boundaries follow the
            // default locale's first day of the week. A difference under a week in the same
            // WEEK_OF_YEAR gives 本周内更新; otherwise the same year and month gives 一周前更新, and
            // anything else gives 很早前更新.
            if (daysDiff < 7 && nowCalendar.get(Calendar.WEEK_OF_YEAR) == updateCalendar.get(Calendar.WEEK_OF_YEAR)) {
                return "本周内更新";
            } else if (nowCalendar.get(Calendar.YEAR) == updateCalendar.get(Calendar.YEAR) &&
                    nowCalendar.get(Calendar.MONTH) == updateCalendar.get(Calendar.MONTH)) {
                return "一周前更新";
            } else {
                return "很早前更新";
            }
        }
    }


    /**
     * Returns 全部 followed by every year from the current one down to 1995, newest first, so the
     * list has (current year − 1995 + 2) entries.
     */
    public static List<String> getYearOptions() {
        List<String> years = new ArrayList<>();
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        years.add("全部");
        for (int year = currentYear; year >= 1995; year--) {
            years.add(String.valueOf(year));
        }
        return years;
    }

}
