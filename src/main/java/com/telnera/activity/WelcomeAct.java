/*
 * Runs a splash screen that shows either a looping video or a single image banner fetched from the
 * server, then sends the user to a main screen once the privacy agreement has been accepted.
 * initData restores the saved token and role and picks video or image at random. It then requests
 * banners, and both the video path (setVideo) and the image path (setBanner) end by starting the
 * djs1 countdown. Navigation is gated twice: by the isGeee flag in memory and by the stored
 * "Privacy" preference. showPrivacy sets both. initData uses views bound in initView, so initView
 * must run first.
 */
package com.telnera.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.telnera.R;
import com.telnera.adapters.WelcomeAdapter;
import com.telnera.base.HRBaseActivity;
import com.telnera.bean.BannerBean;
import com.telnera.bean.BaseEntity;
import com.telnera.config.BaseConfig;
import com.telnera.net.BaseSubscriber;
import com.telnera.net.RetrofitFactory;
import com.telnera.utils.PreferencesUtil;
import com.telnera.utils.TransformerUtil;
import com.telnera.views.CurrencyView1;
import com.telnera.views.MyPlayer;
import com.telnera.views.PrivacyView;
import com.lxj.xpopup.XPopup;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.tmall.ultraviewpager.UltraViewPager;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class WelcomeAct extends HRBaseActivity {
    private View golink;
    private Intent stopLocationServiceIntent;
    private List<BannerBean> bannerList;


    private OrientationUtils orientationUtils;

    private WelcomeAdapter welcomeAdapter;


    /**
     * 当前是否在暂停中
     **/
    private boolean isPause;
    private String bannerUrl;
    private View btn1;
    private View btn2;
    public Timer timer;
    public int time;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launcher MAIN intent that arrives while this task already has other activities is
        // treated as a duplicate launch. Finishing here brings the existing task forward instead
        // of stacking a second splash on top of it.
        if (!this.isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
    }

    @Override
    public void initView() {
        golink = findViewById(R.id.golink);
        golink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gobannerUrl();
            }
        });
        detailPlayer = (MyPlayer) findViewById(R.id.detail_player);

        txt_time = findViewById(R.id.txt_time);
        ultraViewPager = (UltraViewPager) findViewById(R.id.ultra_viewpager);
        layout_video = findViewById(R.id.layout_video);
        btn1 = findViewById(R.id.btn1);
        btn2 = findViewById(R.id.btn2);
        btn1.setVisibility(View.GONE);
        btn2.setVisibility(View.GONE);
        txt_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goMain();
            }
        });
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ultraViewPager.setCurrentItem(itemPosition - 1, true);
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ultraViewPager.setCurrentItem(itemPosition + 1, true);
            }
        });
        // The audio setting is copied into global config with a default of true, so a fresh
        // install starts with audio on.
        BaseConfig.isAudio = PreferencesUtil.getBoolean(mContext, "isAudio", true);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initData() {
        //改变沉浸式给状态栏颜色。
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        // An empty token stands for "not logged in"; goMain compares against the empty string to
        // choose the destination.
        BaseConfig.TOKEN = PreferencesUtil.getString(this, "TOKEN", "");
        BaseConfig.userRole = PreferencesUtil.getInt(this, "userRole", 0);
        Log.e("!ssss!", "33333");
        initializePlayer();
        // nextInt(10)+1 yields 1..10, and five of those ten values are even, so each path is taken
        // about half the time. For example, 4 shows the video player and requests banners with
        // argument 6, while 7 shows the image pager and requests argument 3.
        int randomnumber = new Random().nextInt(10) + 1;
        if (randomnumber % 2 == 0) {
            detailPlayer.setVisibility(View.VISIBLE);
            layout_video.setVisibility(View.GONE);
            getBanner();
        } else {
            detailPlayer.setVisibility(View.GONE);
            layout_video.setVisibility(View.VISIBLE);
            getImgBanner();
        }
        //隐私协议
        int Privacy = PreferencesUtil.getInt(this, "Privacy", 0);
        // If the agreement was accepted in an earlier run, isGeee is set so the countdown may
        // navigate. Otherwise the dialog opens now, and the countdown waits until the user
        // accepts.
        if (Privacy != 1) {
            showPrivacy();
        } else {
            isGeee = true;
        }
    }

    private void Request() {
        if (Build.VERSION.SDK_INT >= 23) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the one passed by Request().
        switch (requestCode) {
        case 1:
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.e("11", "成功");
            }
            break;
        }
    }


    public void djs() {
        txt_time.setVisibility(View.VISIBLE);
    }

    /**
     * Restarts the countdown at 8 and ticks every second from the start. The first tick runs at 0
     * ms and brings the count to 7, so the count reaches 0 about 7 seconds later. Ticks are posted
     * to the UI thread, so time, isGeee and the navigation all run on the main thread.
     */
    public void djs1() {
        txt_time.setVisibility(View.VISIBLE);
        time = 8;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {  // UI thread
                    @Override
                    public void run() {
                        time--;
                        if (time <= 0) {
                            // The timer is not cancelled while the agreement is pending, and time
                            // keeps going below zero. Every later tick re-checks, so accepting the
                            // agreement leads to navigation within about a second.
                            if (!isGeee) {
                                return;
                            }
                            //隐私协议
                            int Privacy = PreferencesUtil.getInt(WelcomeAct.this, "Privacy", 0);
                            if (Privacy != 1) {
                                showText("请同意隐私协议和服务协议");
                                return;
                            }
                            // Cancelled before goMain so no further tick fires after this activity
                            // finishes.
                            timer.cancel();
                            goMain();
                        }

                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * txt_time can call this before the agreement is accepted, so the stored flag is checked
     * again. Reopening showPrivacy here shows the exit-or-view dialog, because the first dialog
     * has already raised showPrivacyNum to 1.
     */
    public void goMain() {
        int Privacy = PreferencesUtil.getInt(WelcomeAct.this, "Privacy", 0);
        if (Privacy != 1) {
            showText("请同意隐私协议和服务协议");
            showPrivacy();
            return;
        }
        // With no token, the user screen opens. Roles 0, 1 and 4 also open the user screen, and
        // every other role opens the laborer screen; for example, userRole 2 opens
        // MainLaborerAcivity.
        if (BaseConfig.TOKEN.equals("")) {
            turnToActivity(MainUserActivity.class);
        } else {
            if (BaseConfig.userRole == 0 || BaseConfig.userRole == 1 || BaseConfig.userRole == 4) {
                turnToActivity(MainUserActivity.class);
            } else {
                turnToActivity(MainLaborerAcivity.class);
            }
        }
        // Finishing the splash means Back from the main screen does not return here.
        finish();
    }

    private void initializePlayer() {
        detailPlayer.getTitleTextView().setVisibility(View.GONE);

        //设置返回键
        detailPlayer.getBackButton().setVisibility(View.GONE);

        //设置旋转
        orientationUtils = new OrientationUtils(this, detailPlayer);

        // Rotation is turned off, and the lock listener in setVideo only re-enables it when the
        // player is unlocked.
        orientationUtils.setEnable(false);
        detailPlayer.hideSmallVideo();
    }


    private MyPlayer detailPlayer;
    private boolean isPlay;
    public int itemPosition = 0;
    private View txt_time;
    private UltraViewPager ultraViewPager;

    /**
     * Boxed flag that becomes true only once the agreement is accepted, either in an earlier run
     * (read in initData) or through PrivacyView option 2.
     */
    private Boolean isGeee = false;

    private View layout_video;

    /**
     * 播放视频
     *
     * @param url 视频流地址
     */
    public void setVideo(String url) {
        // The cover image stays visible until the stream draws. isPlay records that the player was
        // configured, so onDestroy knows to release it.
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.mipmap.bgjiedan);
        isPlay = true;
        //增加封面
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption.setThumbImageView(imageView)
                .setHideKey(true)
                .setIsTouchWiget(false)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(false)
                .setLooping(true)//循环
                .setNeedLockFull(true)
                .setStartAfterPrepared(true)
                .setUrl(url)
                .setCacheWithPlay(false)
                .setVideoTitle("测试视频")
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    orientationUtils.setEnable(!lock);
                }
            }
        }).build(detailPlayer);
        // The countdown starts as soon as playback is requested, not when the video is prepared,
        // so a slow stream still moves on after about 7 seconds.
        detailPlayer.startPlayLogic();
        djs1();
    }

    /**
     * 返回键监听，用于退出
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back on key release closes the splash without going to a main screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                finish();
                return true;
            }
        }


        return super.onKeyUp(keyCode, event);
    }


    @Override
    public void initListener() {
        Log.e("!!", "33333");
    }


    @Override
    protected void onPause() {
        // The video is paused before super.onPause so playback stops whenever the splash leaves
        // the foreground.
        detailPlayer.getCurrentPlayer().onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        detailPlayer.getCurrentPlayer().onVideoResume(false);
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("onDestroy", "onDestroy");
        // The player is released only if setVideo configured it; on the image path it was never
        // started.
        if (isPlay) {
            detailPlayer.getCurrentPlayer().release();
            detailPlayer = null;
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        if (stopLocationServiceIntent != null) {
            stopService(stopLocationServiceIntent);
        }
        // Stops a countdown that is still running so its ticks cannot call goMain after destroy.
        if (timer != null) {
            timer.cancel();
        }
    }

    private void getBanner() {
        // Requests banners with argument 6 on the worker thread set up by TransformerUtil.
        // bindUntilEvent(DESTROY) drops the response if the splash is already gone.
        RetrofitFactory.getInstence().API().getBanner(6, null)
                .compose(TransformerUtil.setFlowableThread())
                .compose(this.<BaseEntity<List<BannerBean>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<List<BannerBean>>() {

                    @Override
                    protected void onSuccees(BaseEntity<List<BannerBean>> backData) throws Exception {
                        // Only the first banner is used: its image URL is played as the video and
                        // its banner URL becomes the link. An empty list skips the video and just
                        // counts down.
                        if (backData.getData() != null && backData.getData().size() > 0) {
                            setVideo(backData.getData().get(0).getImgUrl());
                            bannerUrl = backData.getData().get(0).getBannerUrl();
                            if (bannerUrl != null && bannerUrl.length() > 0) {
                                golink.setVisibility(View.VISIBLE);
                            } else {
                                golink.setVisibility(View.GONE);
                            }
                        } else {
                            djs1();
                        }
                    }

                    @Override
                    protected void onCodeError(BaseEntity<List<BannerBean>> backData1) throws Exception {
                        Log.e("ee", "key1");
                        showText(backData1.getMsg());
                        // On a server error the message is shown and the countdown still runs, so
                        // the user is not stuck on the splash.
                        djs1();
                    }
                });
    }


    private void getImgBanner() {
        // Requests banners with argument 3; setBanner handles a null or empty list.
        RetrofitFactory.getInstence().API().getBanner(3, null)
                .compose(TransformerUtil.setFlowableThread())
                .compose(this.<BaseEntity<List<BannerBean>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<List<BannerBean>>() {

                    @Override
                    protected void onSuccees(BaseEntity<List<BannerBean>> backData) throws Exception {

                        setBanner(backData.getData());
                    }

                    @Override
                    protected void onCodeError(BaseEntity<List<BannerBean>> backData1) throws Exception {
                        Log.e("ee", "key1");
                        showText(backData1.getMsg());
                        djs1();
                    }
                });
    }

    public void gobannerUrl() {
        // The link button only appears for a non-empty URL. An unparsable URL, or one that no
        // installed app can open, lands in the catch and shows an error toast.
        try {
            Uri uri = Uri.parse(bannerUrl);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        } catch (Exception e) {
            showText("链接有误");
        }
    }

    private void setBanner(List<BannerBean> list) {
        // 没有图片时直接开始倒计时
        if (list == null || list.isEmpty()) {
            djs1();
            return;
        }
        // The pager always holds exactly one banner. Half the time it is the first item; otherwise
        // it is a random index, which can also be 0. For a list of 4: a roll of 6 picks list[0],
        // while a roll of 3 then nextInt(4)=2 picks list[2].
        bannerList = new ArrayList<>();
        Random random = new Random();
        int randomnumbers = random.nextInt(10) + 1;
        if (randomnumbers % 2 == 0) {
            bannerList.add(list.get(0));
        } else {
            int randomnumber = random.nextInt(list.size());
            bannerList.add(list.get(randomnumber));
        }
        ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);


        welcomeAdapter = new WelcomeAdapter(bannerList, this);
        ultraViewPager.setAdapter(welcomeAdapter);

        ultraViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.e(TAG, "position:" + position);

            }

            @Override
            public void onPageSelected(int position) {
                Log.e(TAG, "position1:" + position);
                // itemPosition is also read by the hidden btn1/btn2 listeners to move one page
                // back or forward.
                itemPosition = position;
                bannerUrl = bannerList.get(itemPosition).getBannerUrl();
                if (bannerUrl != null && bannerUrl.length() > 0) {
                    golink.setVisibility(View.VISIBLE);
                } else {
                    golink.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        ultraViewPager.setInfiniteLoop(true);
        // The link for the first page is set here directly rather than waiting for a page-selected
        // callback.
        bannerUrl = bannerList.get(0).getBannerUrl();
        if (bannerUrl != null && bannerUrl.length() > 0) {
            golink.setVisibility(View.VISIBLE);
        } else {
            golink.setVisibility(View.GONE);
        }
        djs1();

    }


    /**
     * Counts how many agreement dialogs have been shown, and only goes from 0 to 1. The first call
     * shows PrivacyView; every later call shows the confirm dialog.
     */
    private int showPrivacyNum = 0;

    //显示服务和隐私协议
    public void showPrivacy() {
        if (showPrivacyNum == 1) {
            // Later calls show a confirm dialog. "Exit" ends the process through System.exit(0),
            // and "view" reopens the same PrivacyView as the first call.
            showDelete1("你需要同意服务协议才能继续使用示例APP，若你不同意，很遗憾我们将无法为您提供服务。", new CurrencyView1.onClickListener() {
                @Override
                public void onClick() {
                    System.exit(0);
                }
            }, new CurrencyView1.onClickListener() {
                @Override
                public void onClick() {
                    new XPopup.Builder(WelcomeAct.this)
                            .asCustom(new PrivacyView(WelcomeAct.this, new PrivacyView.onClickListener() {
                                @Override
                                public void onClick(int position) {
                                    switch (position) {
                                    case 0:
                                        Bundle bundle = new Bundle();
                                        bundle.putString("title", "隐私协议");
                                        bundle.putString("label", "privacy_agreement");
                                        turnToActivity(WebActivity.class, bundle);
                                        break;
                                    case 1:
                                        Bundle bundle1 = new Bundle();
                                        bundle1.putString("title", "服务协议");
                                        bundle1.putString("label", "service_agreement");
                                        turnToActivity(WebActivity.class, bundle1);
                                        break;
                                    case 2:
                                        // Accepting stores the flag and sets isGeee. The
                                        // countdown, which has kept ticking, then navigates on its
                                        // next tick.
                                        PreferencesUtil.putInt(WelcomeAct.this, "Privacy", 1);
                                        isGeee = true;
                                        break;
                                    }
                                }
                            }))
                            .show();
                }
            }, "暂不同意并退出", "查看协议");
        } else {
            showPrivacyNum++;
            new XPopup.Builder(WelcomeAct.this)
                    .asCustom(new PrivacyView(WelcomeAct.this, new PrivacyView.onClickListener() {
                        @Override
                        public void onClick(int position) {
                            switch (position) {
                            case 0:
                                // Positions 0 and 1 open the privacy and service agreements in
                                // WebActivity, passing a title and a label key. Only position 2
                                // records acceptance.
                                Bundle bundle = new Bundle();
                                bundle.putString("title", "隐私协议");
                                bundle.putString("label", "privacy_agreement");
                                turnToActivity(WebActivity.class, bundle);
                                break;
                            case 1:
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("title", "服务协议");
                                bundle1.putString("label", "service_agreement");
                                turnToActivity(WebActivity.class, bundle1);
                                break;
                            case 2:
                                PreferencesUtil.putInt(WelcomeAct.this, "Privacy", 1);
                                isGeee = true;
                                break;
                            }
                        }
                    }))
                    .show();
        }
    }
}
