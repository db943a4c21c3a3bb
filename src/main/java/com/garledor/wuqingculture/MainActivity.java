/*
 * Hosts a bottom-tab screen: a four-page ViewPager switched by tab clicks, plus an overlay
 * container in which a home "function" fragment can be shown on top of the pager. currentState and
 * fragmentCurrent are shared by setLayoutState, showFunc, closeFunc, onBackPressed and the
 * EventBus handler onFuncEvent, through which other code switches tabs or opens and closes the
 * overlay. On creation it binds views, registers with EventBus, fetches an image URL for a button
 * shown only on the home page, requests a single location fix and checks the app version.
 * onRestart reloads the mine page when its static flag is set.
 */
package com.garledor.wuqingculture;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.garledor.api.CallBackListener;
import com.garledor.api.ErrorCode;
import com.garledor.api.utils.GsonUtil;
import com.garledor.api.utils.HttpParamsUtil;
import com.garledor.core.impl.CommonAction;
import com.garledor.model.VersionModel;
import com.garledor.model.entity.ScrambleMapEntity;
import com.garledor.wuqingculture.activity.WebViewActivity;
import com.garledor.wuqingculture.activity.ticket.TicketActivity;
import com.garledor.wuqingculture.event.MainFuncEvent;
import com.garledor.wuqingculture.fragment.HomeFragment;
import com.garledor.wuqingculture.fragment.MemberMallFragment;
import com.garledor.wuqingculture.fragment.MineFragment;
import com.garledor.wuqingculture.fragment.TicketFragment;
import com.garledor.wuqingculture.fragment.home.ActivityFragment;
import com.garledor.wuqingculture.fragment.home.InformationFragment;
import com.garledor.wuqingculture.utils.T;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.x;

public class MainActivity extends AppCompatActivity implements AMapLocationListener {

    /**
     * Bound fields are package-private because ButterKnife's binder in the same package assigns
     * them directly; they stay null until ButterKnife.bind runs.
     */
    @Bind(R.id.vp_main)
    ViewPager vpMain;
    @Bind(R.id.iv_home)
    ImageView ivHome;
    @Bind(R.id.tv_home)
    TextView tvHome;
    @Bind(R.id.iv_ticket)
    ImageView ivTicket;
    @Bind(R.id.tv_ticket)
    TextView tvTicket;
    @Bind(R.id.iv_mall)
    ImageView ivMall;
    @Bind(R.id.tv_mall)
    TextView tvMall;
    @Bind(R.id.iv_mine)
    ImageView ivMine;
    @Bind(R.id.tv_mine)
    TextView tvMine;
    @Bind(R.id.fl_func_content)
    FrameLayout flContent;

    @Bind(R.id.scramblebtn)
    Button scramblebtn;
    @Bind(R.id.scrambleIM)
    ImageView scrambleIM;


    //请求图片的URL
    private String Scrambleurl;
    private FragmentManager fragmentManager;
    private HomeFragment homeFragment;
    private TicketFragment ticketFragment;
    private ActivityFragment activityFragment;
    private MemberMallFragment memberMallFragment;
    private MineFragment mineFragment;
    private InformationFragment informationFragment;

    /**
     * Set by showFunc and cleared by closeFunc; setLayoutState checks it to decide whether moving
     * to a real tab must close the overlay.
     */
    private Fragment fragmentCurrent;


    private FragmentTransaction transaction;
    /**
     * Last state passed to setLayoutState or set by showFunc; STATE_HOME_FUN (-1) means a function
     * fragment is open and no tab icon is highlighted.
     */
    private int currentState = STATE_TA0;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show it.
     */
    private long lastBackTime = 0;
    //首页功能类
    public static final int STATE_HOME_FUN = -1;
    //首页
    public static final int STATE_TA0 = 0;
    //资讯页
    public static final int STATE_TA1 = 1;
    //会员商城
    public static final int STATE_TA2 = 2;
    //个人中心
    public static final int STATE_TA3 = 3;

    //需要重刷首页标记
    public static boolean isHomeNeedReload = false;
    //需要重新加载我的页标记
    public static boolean isMineNeedReload = false;
    //需要刷新会员商城标记
    public static boolean isMallNeedReload = false;
    //需要刷新活动页标记
    public static boolean isActivityNeedReload = false;

    //声明定位回调监听器
    public AMapLocationListener mLocationListener;
    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView so the ids exist, and must come before the
        // calls below that touch bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onFuncEvent receives events only while
        // the activity exists.
        EventBus.getDefault().register(this);
        // The request is asynchronous; initView's setLayoutState for the initial home tab sends a
        // second one, so two requests go out at startup.
        showScrambleMap();
        initView();
        initLocation();
        checkVersion();
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化client
        mLocationClient = new AMapLocationClient(this.getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取一次定位结果
        mLocationOption.setOnceLocation(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * 加载惊喜按钮图片并设置点击事件
     */
    private void showScrambleMap() {
        // Sends a new request on every call, including each home tab tap. The success path only
        // ever makes a view visible, and only while the home page is shown on a live screen;
        // hiding it is left to setLayoutState and onClick.
        x.http().post(HttpParamsUtil.getScramble(), new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A null result from GsonUtil shows a toast; a non-null entity with any code other
                // than 1 is ignored without notice.
                ScrambleMapEntity entity = GsonUtil.getObject(result, ScrambleMapEntity.class);
                if (entity != null) {
                    // The isDestroyed check keeps Glide and view work off a torn-down activity,
                    // and the current-item check drops a response that lands after the user has
                    // left page 0.
                    if (entity.getCode() == 1 && !getSupportFragmentManager().isDestroyed()
                            && vpMain.getCurrentItem() == STATE_TA0) {
                        Scrambleurl = entity.getData().getSeckillImg();
                        // A non-empty image URL shows the image view; otherwise the plain button
                        // is shown, and both open TicketActivity with the same extra.
                        if (!TextUtils.isEmpty(Scrambleurl)) {
                            Glide.with(MainActivity.this).load(Scrambleurl).into(scrambleIM);
                            scrambleIM.setVisibility(View.VISIBLE);
                            scrambleIM.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(MainActivity.this, TicketActivity.class);
                                    intent.putExtra("scramble", 200);
                                    startActivity(intent);
                                }
                            });

                        } else {
                            scramblebtn.setVisibility(View.VISIBLE);
                            scramblebtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(MainActivity.this, TicketActivity.class);
                                    intent.putExtra("scramble", 200);
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                } else {
                    T.l("暂无数据");
                }
                // Logs the raw body on every success callback, whatever happened above.
                Log.d("TAG", result + "测试");

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Every failure shows this same toast; the image views keep whatever visibility
                // they had.
                T.l("请求超时");
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the activity comes back from being stopped. The flag is static, so code
        // outside this instance can set it; clearing it after the reload gives one reload per
        // request, and if mineFragment is null the flag stays set.
        if (isMineNeedReload && mineFragment != null) {
            mineFragment.reload();
            isMineNeedReload = false;
        }
    }

    /**
     * 初始化布局
     */
    private void initView() {
        //初始化Fragment
        fragmentManager = getSupportFragmentManager();
        // Pages are built once here, and the adapter returns these same instances unless it
        // restored its pages after a recreation (see instantiateItem).
        // informationFragment is constructed directly instead of through newInstance.
        homeFragment = HomeFragment.newInstance();
        ticketFragment = TicketFragment.newInstance();
        activityFragment = ActivityFragment.newInstance(); //活动fragment
        memberMallFragment = MemberMallFragment.newInstance();
        mineFragment = MineFragment.newInstance();
        informationFragment = new InformationFragment();
        //设置加载离当前页面最大的页面个数，类似缓存
        vpMain.setOffscreenPageLimit(4);
        // With four pages and an offscreen limit of 4, every other page is within range, so pages
        // stay attached once created and switching tabs does not rebuild them.
        vpMain.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // Swipes and setCurrentItem calls both reach setLayoutState through onPageSelected, but
        // only when the selected page actually changes; callers that may reselect the current page
        // call setLayoutState themselves.
        vpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                setLayoutState(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Highlights the initial tab: the pager starts on page 0, matching STATE_TA0, and setting
        // the adapter fires no page-selected event.
        setLayoutState(currentState);
    }

    /**
     * 设置底部操作状态
     *
     * @param currentState 当前状态
     */
    private void setLayoutState(int currentState) {

        // Moving to a real tab (state >= 0) while an overlay is open closes it and resets the home
        // icon; otherwise the previously highlighted tab is reset. Example: with a function open
        // (state -1), selecting page 2 closes the overlay, resets home, then highlights the mall
        // icon.
        if (currentState >= 0 && fragmentCurrent != null) {
            closeFunc();
            reinitTab(STATE_TA0);
        }else{
            reinitTab(this.currentState);
        }
        // Stored before the switch so the next call resets this tab; -1 reaches default, leaving
        // every tab icon unselected.
        this.currentState = currentState;

        switch (currentState) {
            case MainActivity.STATE_TA0:
                ivHome.setImageResource(R.drawable.tab_home1);
                // Only the home state requests the image; the other tabs hide both image views.
                showScrambleMap();
                break;
            case MainActivity.STATE_TA1:
                ivTicket.setImageResource(R.drawable.tab_info1);
                scramblebtn.setVisibility(View.GONE);
                scrambleIM.setVisibility(View.GONE);
                break;
            case MainActivity.STATE_TA2:
                ivMall.setImageResource(R.drawable.tab_point_mall1);
                scramblebtn.setVisibility(View.GONE);
                scrambleIM.setVisibility(View.GONE);
                break;
            case MainActivity.STATE_TA3:
                ivMine.setImageResource(R.drawable.tab_mine1);
                scramblebtn.setVisibility(View.GONE);
                scrambleIM.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    /**
     * Puts the given tab back to its unselected icon; any other value, including STATE_HOME_FUN,
     * changes nothing.
     */
    private void reinitTab(int tabIndex) {
        if (tabIndex == STATE_TA0) {
            ivHome.setImageResource(R.drawable.tab_home0);
        } else if (tabIndex == STATE_TA1) {
            ivTicket.setImageResource(R.drawable.tab_info0);
        } else if (tabIndex == STATE_TA2) {
            ivMall.setImageResource(R.drawable.tab_point_mall0);
        } else if (tabIndex == STATE_TA3) {
            ivMine.setImageResource(R.drawable.tab_mine0);
        }
    }

    private void closeFunc() {
        // The early return makes closeFunc do nothing when no overlay is open, so callers can call
        // it unconditionally.
        if (fragmentCurrent == null) {
            return;
        }
        transaction = fragmentManager.beginTransaction();
        // Removes the fragment and then pops the entry showFunc pushed, so once the pop completes
        // the back key no longer takes the overlay path in onBackPressed.
        transaction.remove(fragmentCurrent);
        transaction.commit();
        fragmentCurrent = null;
        flContent.setVisibility(View.GONE);
        fragmentManager.popBackStack();
    }

    /**
     * Delivered on the main thread, so the handler can update views whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFuncEvent(MainFuncEvent event) {
        int fun = event.getFun();
        switch (fun) {
            // Highlights home without moving the pager.
            case MainFuncEvent.FUN_CLOSE:
                closeFunc();
                setLayoutState(MainActivity.STATE_TA0);
                break;
            // Switches to page 1; the tab highlight follows through onPageSelected.
            case MainFuncEvent.FUN_INFORMATION:
                vpMain.setCurrentItem(STATE_TA1);
                break;

            case MainFuncEvent.FUN_MALL:
                // setLayoutState is called directly because setCurrentItem fires no onPageSelected
                // when page 2 is already shown; when the page does change it runs twice and ends
                // in the same state.
                setLayoutState(STATE_TA2);
                vpMain.setCurrentItem(STATE_TA2);
                break;
            case MainFuncEvent.FUN_BACK_TAB0:
                vpMain.setCurrentItem(STATE_TA0);
                break;
            default:
                // Any other code, including FUN_ACTIVITY, opens a function fragment over the
                // pager.
                showFunc(event.getFun());
                break;
        }
        Log.d("Main", "onFuncEvent: " + event.getFun());
    }

    /**
     * 显示功能Fragment
     */
    private void showFunc(int func) {
        // Called first with STATE_HOME_FUN: the negative state skips closeFunc and only resets the
        // previously highlighted tab.
        setLayoutState(STATE_HOME_FUN);
        switch (func) {
            case MainFuncEvent.FUN_ACTIVITY:
                currentState = STATE_HOME_FUN;
                // A new fragment is built on each call rather than reusing the activityFragment
                // field.
                fragmentCurrent = new ActivityFragment();//活动
                break;
            case MainFuncEvent.FUN_INFORMATION:
                currentState = STATE_HOME_FUN;
                fragmentCurrent = new InformationFragment();
                break;
            default:
                break;
        }

        // An unrecognized code leaves fragmentCurrent as it was, and when that is null nothing is
        // committed. replace swaps out whatever the container holds, and each commit pushes one
        // back-stack entry, which the back key or closeFunc pops.
        if (fragmentCurrent != null) {
            transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fl_func_content, fragmentCurrent);
            transaction.addToBackStack(null);
            transaction.commit();
            flContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 检查版本
     */
    private void checkVersion() {
        CommonAction.getInstance().versionCheck(new CallBackListener<VersionModel>() {
            @Override
            public void onSuccess(VersionModel model) {
                // A null model or version is ignored, and so is a failure below, so no dialog
                // appears without a server answer.
                if (model == null || model.getVersion() == null) return;
                // Exact string match against the built-in version: any other value, older or
                // newer, brings up the update dialog.
                if (model.getVersion().equals("1.8.28")) {
                    Log.d("MineFragment", "onSuccess: 已是最新本版");
                } else {
                    // The positive button opens the download page in WebViewActivity; the negative
                    // one has no listener and only dismisses the dialog.
                    new AlertDialog.Builder(MainActivity.this)
                            .setTitle("版本更新")
                            .setMessage("有新版本，是否获取新版本？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                                    intent.putExtra("url", "https://www.pgyer.com/APP_ID");
                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }
            }

            @Override
            public void onFailure(ErrorCode code) {

            }
        });
    }

    @OnClick({R.id.ll_tab_home, R.id.ll_tab_mall, R.id.ll_tab_mine, R.id.ll_tab_ticket})
    public void onClick(View view) {
        switch (view.getId()) {


            // Tapping home while page 0 is already shown fires no page change, so the
            // function-state check here is what closes an open overlay; when the page does change,
            // setLayoutState also requests the image, so two requests go out.
            case R.id.ll_tab_home: {
                vpMain.setCurrentItem(STATE_TA0);
                showScrambleMap();
                if (currentState == STATE_HOME_FUN) {
                    closeFunc();
                    setLayoutState(STATE_TA0);
                }

                break;
            }
            // Page 1 serves informationFragment (see getItem); the image views are hidden here as
            // well as in setLayoutState.
            case R.id.ll_tab_ticket:
                vpMain.setCurrentItem(STATE_TA1);
                scramblebtn.setVisibility(View.GONE);
                scrambleIM.setVisibility(View.GONE);
                break;

            case R.id.ll_tab_mall:

                vpMain.setCurrentItem(STATE_TA2);
                scramblebtn.setVisibility(View.GONE);
                scrambleIM.setVisibility(View.GONE);
                break;
            case R.id.ll_tab_mine:
                vpMain.setCurrentItem(STATE_TA3);
                scramblebtn.setVisibility(View.GONE);
                scrambleIM.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Back-stack entries come from showFunc, so a non-empty stack means an overlay is open.
        // super pops it, and since fragmentCurrent is still set, setLayoutState(STATE_TA0) runs
        // closeFunc to clear it and hide the container.
        if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
            super.onBackPressed();
            setLayoutState(STATE_TA0);
            return;
        }

        // Press twice to exit. Example: a press at 10000 ms shows the toast and stores 10000; a
        // press at 11500 (1500 <= 2000) exits, while one at 12500 (2500 > 2000) shows the toast
        // again.
        if (System.currentTimeMillis() - lastBackTime > 2000) {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            lastBackTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    int downX;
    int downY;

    int dragthreshold = 30;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate so EventBus stops holding the finished activity.
        EventBus.getDefault().unregister(this);
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions follow STATE_TA0..STATE_TA3, so position 1, the ticket tab, is
            // informationFragment; getCount limits requests to 0..3, so the pager never asks for
            // the null case.
            switch (position) {
                case 0:
                    return homeFragment;
                case 1:
                    return informationFragment;
                case 2:
                    return memberMallFragment;
                case 3:
                    return mineFragment;
                default:
                    break;
            }
            return null;
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a recreation the pager hands back the restored page, not the one getItem built:
            // mineFragment must be the page shown, for onRestart's reload.
            Object page = super.instantiateItem(container, position);
            if (position == STATE_TA3) {
                mineFragment = (MineFragment) page;
            }
            return page;
        }
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // With setOnceLocation(true) this reports one fix per startLocation; error code 0 means
        // success, and the result is only logged, not stored.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                Log.d("MainActivity", "onLocationChanged: " + aMapLocation.getAddress());
            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }
}
