/*
 * Hosts two embedded child activities, an exercise page and a media player page, inside one
 * ActivityGroup and switches between them. onCreate reads the exercise position from the launching
 * intent, starts both children through the local activity manager and places each decor view in
 * its own container. changeTab sets which containers are visible. The back key either returns from
 * the player to the exercise page or lets the exercise page handle back. A screen-bright wake lock
 * is held from onResume to onPause, and static fields expose the latest instance and the current
 * tab.
 */
package com.jalrodex.ielts.android.view.experience;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.jalrodex.ielts.android.R;
import com.jalrodex.ielts.android.common.util.ToolsGesture;

import java.util.ArrayList;

/**
 * 体验模式Tab页
 */
public class ExperMainActivity extends ActivityGroup {
    private LocalActivityManager activityManager;
    private ViewGroup contentViewLayout; // 主页布局
    private ViewGroup contentViewLayout2; // 第二页布局
    /**
     * Set in onCreate, so it points at the most recently created group.
     */
    private static ExperMainActivity instance;
    private ArrayList<View> pageViews; // 主页与其他页面视图
    private GestureDetector gestureDetector;
    private PowerManager mPowerManager;
    private PowerManager.WakeLock mWakeLock;
    /**
     * Exercise position read from the launching intent and forwarded to the exercise page.
     */
    private int positions;

    public static ExperMainActivity getInstance() {
        return instance;
    }

    /**
     * Static, so it is shared by all instances and read through getCurrentTab.
     */
    private static int currentTab = 0;
    /**
     * Both constants serve as indices into pageViews and as values of currentTab.
     */
    private static final int experMain = 0;
    private static final int playerMain = 1;

    public static int getCurrentTab() {
        return currentTab;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.exper_main_layout);
        activityManager = getLocalActivityManager();
        instance = this;
        mPowerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // Keeps the screen bright while held; onResume acquires it and onPause releases it.
        mWakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, getClass().getName());
        // receiveMsg must run before initPageViews because initExerExper reads positions, and
        // initView must run first so the containers exist when views are added.
        receiveMsg();
        initView(); // 初始化内容布局
        initPageViews(); // 初始化页面
    }

    private void receiveMsg() {
        Intent intent = getIntent();
        // Falls back to 0 when the extra is absent.
        positions = intent.getIntExtra("exerPosition", 0);
    }

    /**
     * 初始化内容布局
     */
    private void initView() {
        contentViewLayout = (ViewGroup) findViewById(R.id.exper_manager_fl_content);
        contentViewLayout2 = (ViewGroup) findViewById(R.id.exper_manager_fl_content2);
    }

    /**
     * 初始化第一页
     */
    private View initExerExper() {
        Intent intent = new Intent(this, ExerExperActivity.class);
        intent.putExtra("exerPosition", positions);
        // The class name serves as the child id, and the returned window's decor view becomes the
        // embedded page.
        View currentPageView = activityManager.startActivity(ExerExperActivity.class.getName(), intent)
                .getDecorView();
        return currentPageView;
    }

    /**
     * 初始化第二页
     */
    private View initCCMediaPlayer() {
        Intent intent = new Intent(this, CCMediaPlayerActivity.class);
        View currentPageView = activityManager.startActivity(CCMediaPlayerActivity.class.getName(), intent)
                .getDecorView();
        return currentPageView;
    }

    /**
     * 初始化主页与其它页面视图
     */
    private void initPageViews() {
        pageViews = new ArrayList<View>();
        // Added at index 0 and then 1, so list positions match experMain and playerMain.
        pageViews.add(experMain, initExerExper());
        pageViews.add(playerMain, initCCMediaPlayer());
        contentViewLayout.addView(pageViews.get(experMain));
        contentViewLayout2.addView(pageViews.get(playerMain));
        // Starts on the exercise tab, which hides the second container.
        changeTab(experMain);
        // The gesture helper gets both page views; touches reach it through onTouchEvent.
        ToolsGesture t = new ToolsGesture(pageViews.get(experMain), pageViews.get(playerMain));
        gestureDetector = new GestureDetector(t);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every touch that reaches this activity goes to the gesture detector, and its result is
        // returned.
        return gestureDetector.onTouchEvent(ev);

    }

    /**
     * Only 0 and 1 are handled; any other value makes pageViews.get throw before the try block.
     */
    public void changeTab(int position) {
        View currentPageView = pageViews.get(position);
        try {

            switch (position) {

                case experMain:
                    currentTab = experMain;
                    if (currentPageView == null) {
                        currentPageView = initExerExper();
                        pageViews.add(experMain, currentPageView);
                    }
                    contentViewLayout.setVisibility(View.VISIBLE);
                    contentViewLayout2.setVisibility(View.GONE);
                    break;
                case playerMain:
                    currentTab = playerMain;
                    if (currentPageView == null) {
                        currentPageView = initCCMediaPlayer();
                        pageViews.add(playerMain, currentPageView);
                    }
                    // On the player tab both containers are shown, while the exercise tab hides
                    // the second one.
                    contentViewLayout.setVisibility(View.VISIBLE);
                    contentViewLayout2.setVisibility(View.VISIBLE);
                    break;


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Log.d("mine7", "ExperMain");
            // Pauses playback through the player's static instance, then returns to the exercise
            // tab and consumes the key.
            if (currentTab == playerMain) {
                Log.d("mine7", "ExperMain2");
                CCMediaPlayerActivity.getInstance().onPausePlaySource();
                changeTab(experMain);
                currentTab = experMain;
                return true;
            } else if (currentTab == experMain) {
                Log.d("mine7", "ExperMain3");
                if (ExerExperActivity.getInstance() != null) {
                    Log.d("mine7", "ExperMain4");
                    // If executeBack returns true, it is called a second time and the key is
                    // consumed; if false, the group finishes and the key still reaches the
                    // superclass.
                    if (ExerExperActivity.getInstance().executeBack()) {
                        Log.d("mine7", "ExperMain6");
                        ExerExperActivity.getInstance().executeBack();
                        return true;
                    } else {
                        Log.d("mine7", "ExperMain5");
                        finish();
                    }
                }
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWakeLock.acquire();
    }

    /**
     * 切换到主界面
     */
    @Override
    protected void onPause() {
        Log.d("mine", "切换到主界面");
        // Whenever the group leaves the foreground, the exercise page pauses its player and saves
        // its recording before the wake lock is released.
        ExerExperActivity.getInstance().pausePlayer();
        ExerExperActivity.getInstance().saveRecorderFile();

        mWakeLock.release();
        super.onPause();
    }

}
