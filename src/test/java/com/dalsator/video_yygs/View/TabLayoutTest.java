/*
 * Checks the app's TabLayout, built without XML attributes. setTitle fills its first child with
 * one tab view per title, a tap selects a tab and reports it once, and a tap on the selected tab
 * reports a reselect. New titles reset the selection to the first tab when the old index is out of
 * range.
 */
package com.dalsator.video_yygs.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.dalsator.video_yygs.Activity.DecActivity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabLayoutTest {

    @Test
    public void aTapSelectsTheTabAndTellsTheListenerOnce() {
        DecActivity activity = Robolectric.buildActivity(DecActivity.class).setup().get();
        TabLayout tabs = new TabLayout(activity, null);
        List<String> events = new ArrayList<>();
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                events.add("select " + position);
            }

            @Override
            public void onTabReselect(int position) {
                events.add("reselect " + position);
            }
        });
        tabs.setTitle(Arrays.asList("全部", "电影", "剧集"));
        // The tab views live in the row at child 0, not directly in the layout.
        ViewGroup row = (ViewGroup) tabs.getChildAt(0);

        row.getChildAt(2).performClick();
        row.getChildAt(2).performClick();
        // The first tap selects tab 2; the second tap on the same tab is reported as a reselect,
        // not a second select.
        assertEquals(Arrays.asList("select 2", "reselect 2"), events);
        assertEquals(2, tabs.currentTab);
        assertTrue(row.getChildAt(2).isSelected());

        // new titles keep the selection while it is in range, else go back to the first tab
        tabs.setTitle(Arrays.asList("全部", "动漫"));
        // Two titles leave index 2 out of range, so the selection falls back to 0.
        assertEquals(0, tabs.currentTab);
        // The row is read again from tabs, and its first tab must now show as selected.
        assertTrue(((ViewGroup) tabs.getChildAt(0)).getChildAt(0).isSelected());
    }
}
