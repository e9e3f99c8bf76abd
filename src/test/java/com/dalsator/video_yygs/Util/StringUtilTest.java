/*
 * Pins the behaviour of StringUtil's helpers on small inputs: the emptiness checks for strings,
 * collections and arrays, keyword truncation, image URL rewriting and time formatting.
 */
package com.dalsator.video_yygs.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Collections;

public class StringUtilTest {

    @Test
    public void emptinessChecksThatScreensBranchOn() {
        assertTrue(StringUtil.isEmpty((String) null));
        assertTrue(StringUtil.isEmpty(""));
        // A lone space is not empty, while isBlank also treats spaces and newlines as blank.
        assertFalse(StringUtil.isEmpty(" "));
        assertTrue(StringUtil.isBlank(" \n"));
        assertTrue(StringUtil.isEmpty(Collections.emptyList()));
        assertFalse(StringUtil.isEmpty(Collections.singletonList(1)));
        assertTrue(StringUtil.isEmpty(new String[0]));
        // Splitting "a@b" gives two elements, so the array is not empty.
        assertFalse(StringUtil.isEmpty("a@b".split("@")));
    }

    @Test
    public void keywordsPicturesAndTimes() {
        // The first name, longer than 4 characters, loses its trailing " 2"; the second, shorter,
        // comes back unchanged.
        assertEquals("名字很长的剧", StringUtil.truncateNumeric("名字很长的剧 2", 4));
        assertEquals("短剧2", StringUtil.truncateNumeric("短剧2", 4));
        assertEquals("https://img/x.jpg", StringUtil.formatImageUrl("//img/x.jpg"));
        assertEquals("http://img/x.jpg", StringUtil.formatImageUrl("mac://img/x.jpg"));
        assertEquals("01:05", StringUtil.formatTime(65));
        // 3605 s is 1 h 0 min 5 s; the hour field appears only from one hour up and is not
        // zero-padded.
        assertEquals("1:00:05", StringUtil.formatTime(3605));
    }
}
