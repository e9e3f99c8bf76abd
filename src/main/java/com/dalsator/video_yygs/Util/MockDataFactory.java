/*
 * Builds a randomised home-page response: a list of navigation tabs, each holding content
 * categories filled with generated videos. buildResponse calls buildNavigationList, which calls
 * buildCategories once per tab. buildCategories puts the first template first, shuffles the rest,
 * and sends the schedule type to buildWeekCategory and every other type to buildCategory. All
 * builders share the static random generator and the nextVodId counter, so each call produces
 * different content and fresh ids.
 */
package com.dalsator.video_yygs.Util;

import com.dalsator.video_yygs.Adapter.HomeTwoContentAdapter;
import com.dalsator.video_yygs.Bean.HomeTowNavVideoBean;
import com.dalsator.video_yygs.Bean.HomeTowNavVideoBean.DataBean;
import com.dalsator.video_yygs.Bean.HomeTowNavVideoBean.DataBean.CategoriesBean;
import com.dalsator.video_yygs.Bean.HomeTowNavVideoBean.DataBean.CategoriesBean.VideosBean;
import com.dalsator.video_yygs.Bean.HomeTowNavVideoBean.DataBean.CategoriesBean.VideosDateBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class MockDataFactory {
    /**
     * Lower bound of videos per ordinary category; buildCategory adds 0 to 2 more.
     */
    public static final int minVideoCount = 6;
    public static final String posterUrl = "https://0img.hitv.com/preview/sp_images/2025/07/30/202507301008237051577.jpg";
    /**
     * Filled with three values in order: the tab name, the category name and the actor list.
     */
    public static final String blurbTemplate = "[%s-%s]：讲述主角在不同境遇下的成长故事，由%s领衔主演，剧情紧凑，服化道精良，改编自热门IP。";

    /**
     * The order here sets navigationId: the first name gets 1 and the eighth gets 8.
     */
    public static final String[] navigationNames = {"精选", "Netflix", "电视剧", "电影", "综艺", "短剧", "少儿", "其他"};

    /**
     * Index 0 is the carousel template, which buildCategories always places first; the other six
     * are shuffled.
     */
    public static final CategoryTemplate[] categoryTemplates = {
            new CategoryTemplate(HomeTwoContentAdapter.TYPE_CAROUSEL, "轮播图"), // 轮播图
            new CategoryTemplate(HomeTwoContentAdapter.TYPE_TIME_AXIS, "时间轴"), // 时间轴
            new CategoryTemplate(HomeTwoContentAdapter.TYPE_SCHEDULE, "排期表"),
            new CategoryTemplate(HomeTwoContentAdapter.TYPE_HORIZONTAL_H, "横向-横图-列表"),
            new CategoryTemplate(HomeTwoContentAdapter.TYPE_HORIZONTAL_V, "横向-竖图-列表"),
            new CategoryTemplate(HomeTwoContentAdapter.TYPE_GRID_TWO, "竖向-横图-列表"),
            new CategoryTemplate(HomeTwoContentAdapter.TYPE_GRID_THREE, "竖向-竖图-列表")
    };

    /**
     * Each label becomes one day entry in a schedule category, in this order.
     */
    public static final String[] weekDays = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * Each entry is one comma-separated cast list, picked at random for each video.
     */
    public static final String[] actorGroups = {
            "周也,丞磊,张康乐,张淼怡", "赵丽颖,王一博,李沁", "胡歌,刘诗诗,霍建华", "沈腾,马丽,艾伦", "杨幂,龚俊,迪丽热巴",
            "黄渤,徐峥,王宝强", "杨紫,成毅,张晚意", "吴磊,赵露思,刘宇宁"
    };

    /**
     * Unseeded, so the generated content differs on each run.
     */
    public static final Random random = new Random();
    /**
     * Static counter shared by both video builders; it keeps rising across every build in the
     * process.
     */
    public static int nextVodId = 18775;

    // ---------- 模板结构 ----------
    public static class CategoryTemplate {
        public int categoryType;
        public String categoryName;

        public CategoryTemplate(int type, String name) {
            this.categoryType = type;
            this.categoryName = name;
        }
    }

    // ---------- 工具方法 ----------
    public static VideosBean buildVideo(String navName, String catName, int index) {
        VideosBean video = new VideosBean();
        // Post-increment: this video takes the current id, and the next video gets one more.
        video.setVod_id(nextVodId++);
        // index is zero-based, so the first video is named with _1.
        video.setVod_name(String.format("[%s][%s]视频_%d", navName, catName, index + 1));
        video.setVod_pic(posterUrl);
        // nextInt(31) yields 0 to 30, so the episode count is 20 to 50.
        video.setVod_remarks("更新至" + (20 + random.nextInt(31)) + "集");
        video.setVod_actor(actorGroups[random.nextInt(actorGroups.length)]);
        video.setVod_blurb(
                String.format(blurbTemplate, navName, catName,
                        video.getVod_actor()));
        video.setVod_pic_slide("");
        // The day is 10 plus 0..19, so 10 to 29, which is always two digits as the ISO date parse
        // on the next line requires.
        video.setVod_pubdate("2025-12-" + (10 + random.nextInt(20)));
        // Converts the date to seconds at midnight UTC as epoch day × 86400, so epoch day 2
        // becomes 172800; the result is then narrowed to int.
        video.setVod_time((int) (java.time.LocalDate.parse(video.getVod_pubdate()).toEpochDay() * 86400));
        return video;
    }

    /**
     * Uses the same fields and ranges as buildVideo, but creates the schedule item type stored
     * under a day entry and names it as a schedule video.
     */
    public static VideosDateBean.VideosBeanX buildWeekVideo(String navName, String catName, int index) {
        VideosDateBean.VideosBeanX video = new VideosDateBean.VideosBeanX();
        video.setVod_id(nextVodId++);
        video.setVod_name(String.format("[%s][%s]排期视频_%d", navName, catName, index + 1));
        video.setVod_pic(posterUrl);
        video.setVod_remarks("更新至" + (20 + random.nextInt(31)) + "集");
        video.setVod_actor(actorGroups[random.nextInt(actorGroups.length)]);
        video.setVod_blurb(String.format(blurbTemplate, navName, catName,
                video.getVod_actor()));
        video.setVod_pic_slide("");
        video.setVod_pubdate("2025-12-" + (10 + random.nextInt(20)));
        video.setVod_time((int) (java.time.LocalDate.parse(video.getVod_pubdate()).toEpochDay() * 86400));
        return video;
    }

    // ---------- 构建分类数据 ----------
    public static CategoriesBean buildCategory(int typeId, String title, String navName) {
        CategoriesBean cat = new CategoriesBean();
        cat.setCategoriesType(typeId);
        cat.setName(title);

        // nextInt(3) adds 0 to 2, giving 6 to 8 videos.
        int count = minVideoCount + random.nextInt(3); // 最少6个，最多8个
        List<VideosBean> videos = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            videos.add(buildVideo(navName, title, i));
        }
        cat.setVideos(videos);
        return cat;
    }

    public static CategoriesBean buildWeekCategory(int typeId, String title, String navName) {
        CategoriesBean cat = new CategoriesBean();
        cat.setCategoriesType(typeId);
        cat.setName(title);

        // Schedule categories fill videosDate instead of videos: one entry per weekDays label with
        // 1 to 3 videos each, so 7 to 21 in total.
        List<VideosDateBean> dateList = new ArrayList<>();
        for (String day : weekDays) {
            VideosDateBean dateBean = new VideosDateBean();
            dateBean.setWeek(day);

            int count = 1 + random.nextInt(3); // 每日1~3条
            List<VideosDateBean.VideosBeanX> videos = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                // The day label is appended to the category name, so each video name shows its
                // day.
                videos.add(buildWeekVideo(navName, title + "-" + day, i));
            }
            dateBean.setVideos(videos);
            dateList.add(dateBean);
        }
        cat.setVideosDate(dateList);
        return cat;
    }

    public static List<CategoriesBean> buildCategories(String navigationName) {
        List<CategoriesBean> categoryList = new ArrayList<>();
        // 随机分类列表（第一个分类永远放在最前）
        List<CategoryTemplate> randomList = new ArrayList<>();
        // The first template is added before the shuffle, so it stays at position 0.
        CategoryTemplate fixedCategory = categoryTemplates[0];
        categoryList.add(buildCategory(fixedCategory.categoryType, fixedCategory.categoryName, navigationName));

        // 构建可随机部分（索引1到末尾）
        for (int i = 1; i < categoryTemplates.length; i++) {
            randomList.add(categoryTemplates[i]);
        }

        // 打乱顺序
        Collections.shuffle(randomList);
        for (CategoryTemplate template : randomList) {
            // Only the schedule type needs day-grouped data; any other type gets a flat video
            // list.
            if (template.categoryType == HomeTwoContentAdapter.TYPE_SCHEDULE) {
                // 排期
                categoryList.add(buildWeekCategory(template.categoryType, template.categoryName, navigationName));
            } else {
                categoryList.add(buildCategory(template.categoryType, template.categoryName, navigationName));
            }
        }
        return categoryList;
    }

    // ---------- 构建导航数据 ----------
    public static List<DataBean> buildNavigationList() {
        List<DataBean> navList = new ArrayList<>();
        for (int i = 0; i < navigationNames.length; i++) {
            DataBean navigation = new DataBean();
            // Ids start at 1, not 0.
            navigation.setNavigationId(i + 1);
            navigation.setNavigationName(navigationNames[i]);
            navigation.setCategories(buildCategories(navigationNames[i]));
            navList.add(navigation);
        }
        return navList;
    }

    // ---------- 根结构 ----------
    public static HomeTowNavVideoBean buildResponse() {
        HomeTowNavVideoBean response = new HomeTowNavVideoBean();
        // The success code and message are fixed; only data varies between calls.
        response.setCode(200);
        response.setMsg("成功");
        response.setData(buildNavigationList());
        return response;
    }
}
