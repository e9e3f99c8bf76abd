/*
 * A danmaku view that also plugs into the video player as a control component, so the player's
 * state and progress callbacks drive the comment overlay. init builds a shared DanmakuContext and
 * a callback that starts playback once preparation finishes, but only when autoStart is set.
 * loadText and setParserAndPrepare install a parser and prepare the view, and both set autoStart.
 * setProgress records the player position that prepared() and the buffered-state seek then use.
 * Play-state changes resume, pause, clear or re-seek the overlay.
 */
package com.dalsator.video_yygs.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.IDataSource;
import master.flame.danmaku.ui.widget.DanmakuView;

import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

public class MyDanmakuView extends DanmakuView implements IControlComponent
{
    /**
     * Set true by loadText and setParserAndPrepare and false by resetDanmaku. prepared() reads it
     * to decide whether to start on its own.
     */
    public boolean autoStart;

    /**
     * The current parser. It is replaced on each load, and resetDanmaku releases it and sets it to
     * null.
     */
    public BaseDanmakuParser parser;

    /**
     * Built once in init, so it is non-null after construction. The setters below change it in
     * place.
     */
    public DanmakuContext danmakuContext;
    public MyDanmakuView(@NonNull Context context) {
        super(context);
        init();
    }

    public MyDanmakuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyDanmakuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called by every constructor, so each instance gets the same configuration and prepared
     * callback.
     */
    private void init() {

        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 3); // 滚动弹幕最大显示3行


        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        danmakuContext = DanmakuContext.create() // 创建弹幕配置
                .setDanmakuStyle(2, 3) // 设置弹幕样式
                .setDuplicateMergingEnabled(false) // 不启用重复弹幕合并
                .setScrollSpeedFactor(1.2f)
                .setScaleTextSize(1.2f) // 弹幕文字大小缩放
                .setMaximumLines(maxLinesPair) // 设置最大行数
                .preventOverlapping(overlappingEnablePair); // 防止弹幕重叠
        // Of the callback methods, only prepared() does anything. It starts from the beginning
        // when no position has been reported, otherwise from the last reported position.
        this.setCallback(new DrawHandler.Callback() {
            @Override
            public void updateTimer(DanmakuTimer timer) {

            }

            @Override
            public void drawingFinished() {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {

            }

            @Override
            public void prepared() {
                if (autoStart){
                    if (position==0){
                        start();
                    }else{
                        start(position);
                    }
                }
            }
        });
        enableDanmakuDrawingCache(true);
    }



    /**
     * The last position passed to setProgress. It is used both for the auto start in prepared()
     * and for the seek after buffering.
     */
    public long position;

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void attach(@NonNull xyz.doikki.videoplayer.controller.ControlWrapper controlWrapper) {

    }

    @Override
    public void setProgress(int duration, int position) {
        this.position=position;
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        Log.d("DFM","onPlayStateChanged:"+playState);
        // 跟随播放器状态同步弹幕
        switch (playState) {
            case VideoView.STATE_PLAYING:

                // resume and pause are only called once the view is prepared, so state changes
                // that arrive before a parser is loaded are ignored.
                if (isPrepared()) {
                    resume();
                }
                break;
            case VideoView.STATE_PAUSED:
                if (isPrepared()) {
                    pause();
                }
                break;
            case VideoView.STATE_PLAYBACK_COMPLETED:
                // clear is followed by clearDanmakusOnScreen so that nothing from the finished
                // video stays drawn.
                clear();
                clearDanmakusOnScreen();
                break;

            case VideoView.STATE_BUFFERED:
                // After buffering, a background thread waits 500 ms and then seeks the overlay to
                // the last reported position. An interrupt during the wait is rethrown unchecked
                // on that thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(500);
                            Log.d("danmu","STATE_BUFFERED:"+position);
                            seekTo(position);
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }

                    }
                }).start();
                break;
        }
    }

    public BaseDanmakuParser getParser(){
        return parser;
    }
    // 释放弹幕资源
    public final void releaseDanmaku() {
         release();
    }

    // 准备弹幕
    public final void prepareDanmaku() {
         prepare(parser, danmakuContext);
    }

    /**
     * After a reset the parser is null and autoStart is false, so a later prepareDanmaku gets a
     * null parser unless a new one is loaded first.
     */
    public void resetDanmaku(){
        clear();
        autoStart=false;
        if (parser!=null){
            parser.release();
        }
        parser=null;
    }

    /**
     * Cache stuffer that draws each comment over a translucent grey rounded rectangle with a 10 dp
     * corner radius, sized to the comment's paint width and height. drawStroke is empty, so the
     * text gets no outline.
     */
    public class DanmakuBackgroundStuffer extends SpannedCacheStuffer {

        public final Paint backgroundPaint = new Paint();

        @Override
        public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
            super.measure(danmaku, paint, fromWorkerThread);

        }

        @Override
        public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
            backgroundPaint.setAntiAlias(true);
            // 设置背景颜色

            backgroundPaint.setColor(Color.parseColor("#65777777"));
            int radius=xyz.doikki.videoplayer.util.PlayerUtils.dp2px(getContext(),10.0F);
            // 计算背景的矩形区域
            RectF backgroundRect = new RectF(left, top, left + danmaku.paintWidth, top + danmaku.paintHeight);
            // 绘制背景
            canvas.drawRoundRect(backgroundRect,(float)radius,(float)radius, backgroundPaint);
        }

        @Override
        public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
            // 不绘制描边
        }
    }
    /**
     * The text goes through the same loader and parser chain as loadParser. getBytes() uses the
     * platform's default charset. Any earlier preparation is released, then the view is prepared
     * on the calling thread, and prepared() auto-starts because autoStart is true.
     */
    public void loadText(String text){
        autoStart=true;
        parser =loadParser(new ByteArrayInputStream(text.getBytes()));
        if (isPrepared()){
            release();
        }
        prepare(parser, danmakuContext);
    }

    public void setDanmuSpeed(float speed){
        if (danmakuContext!=null) {
            danmakuContext.setScrollSpeedFactor(speed);
        }
    }
    /**
     * Size is mapped to a scale with 14 as the base. For example 14 gives 1.0 and 21 gives 1.5,
     * while init starts at 1.2.
     */
    public void setDanmuTextSize(int size){
        if (danmakuContext!=null) {
            danmakuContext.setScaleTextSize(size / 14f);
        }
    }

    /**
     * Replaces the whole max-lines map, so only the scrolling type keeps a limit after this call.
     */
    public void setMaxLines(int lines){
        if (danmakuContext!=null) {
            HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
            maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, lines); // 滚动弹幕最大显示行数
            danmakuContext.setMaximumLines(maxLinesPair);
        }
    }
    /**
     * Scroll speed is inversely proportional to the given speed, from a base of 1.2. For example a
     * speed of 2 gives 0.6. danmakuContext is assumed non-null, which holds after init.
     */
    public void setSpeed(float speed){
        danmakuContext.setScrollSpeedFactor(1.2f/speed);
    }


    /**
     * A null stream gives a parser that yields an empty collection. Otherwise the input is read by
     * the library's acfun loader, whose IllegalDataException is rethrown unchecked. The loader's
     * data source is then fed to DanmakuJsonParser, whose parse() only reads JSONSource data.
     */
    public final BaseDanmakuParser loadParser(InputStream inputStream) {
        if (inputStream == null) {
            return new BaseDanmakuParser() {
                @Override
                public Danmakus parse() {
                    return new Danmakus();
                }
            };
        }
        ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_ACFUN);
        try {
            loader.load(inputStream);
        } catch (IllegalDataException e) {
            throw new RuntimeException(e);
        }
        BaseDanmakuParser parser = new DanmakuJsonParser();
        IDataSource<?> dataSource = loader.getDataSource();
        parser.load(dataSource);
        return parser;
    }

    public void setParserAndPrepare(BaseDanmakuParser parser){
        autoStart=true;
        this.parser =parser;
        if (isPrepared()){
            // 在准备之前同步释放，释放不会晚于新的准备
            releaseDanmaku();
        }
        // Preparation runs on a new thread, after the synchronous release above.
        new Thread(this::prepareDanmaku).start();

    }
    /**
     * Builds a parser the same way as loadParser: an empty parser for a null stream, otherwise the
     * acfun loader feeding DanmakuJsonParser.
     */
    public BaseDanmakuParser buildParser(InputStream stream){
        if (stream == null) {
            return new BaseDanmakuParser() {
                @Override
                public Danmakus parse() {
                    return new Danmakus();
                }
            };
        }

        ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_ACFUN);

        try {
            loader.load(stream);
        } catch (IllegalDataException e) {
            throw new RuntimeException(e);
        }
        BaseDanmakuParser parser = new DanmakuJsonParser();
        IDataSource<?> dataSource = loader.getDataSource();
        parser.load(dataSource);
        return parser;
    }
    /**
     * Each call installs a new plain SpannedCacheStuffer on the shared context before building the
     * comment. The comment is timed at the view's current time, so it appears immediately. Its
     * text and shadow are red, and a red border is drawn only when isMy is true.
     */
    public void sendText(String text, boolean isMy) {
        // 创建弹幕项
        danmakuContext.setCacheStuffer(new SpannedCacheStuffer(), null); // 设置缓存
        // 使用 DanmakuFactory 创建弹幕对象
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null) {
            return;
        }
        danmaku.text = text;
        danmaku.priority = 1; // 弹幕优先级
        danmaku.isLive = false; // 是否为直播弹幕

        danmaku.setTime(getCurrentTime()); // 弹幕出现的时间，当前时间
        danmaku.textSize = xyz.doikki.videoplayer.util.PlayerUtils.sp2px(getContext(),16.0F); // 字体大小
        danmaku.textColor = Color.RED; // 字体颜色
        danmaku.textShadowColor = Color.RED; // 字体描边色
        danmaku.borderColor = isMy?Color.RED:Color.TRANSPARENT; // 边框色

        addDanmaku(danmaku);
    }


}
