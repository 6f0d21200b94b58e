/*
 * Runs the main screen of three bottom tabs and swaps fragments when a tab is chosen. initData
 * creates the FragmentSwitcher presenter, fills the BottomNavigationBar with home, news and mine
 * items, and then calls onTabSelected(0) to show the first page. Each selection opens a new
 * fragment transaction and lets the presenter act on it using the shared four-slot fragments
 * array. The transaction is then committed in a way that depends on stateSaved, which
 * onSaveInstanceState sets. On destroy the POS device is released through DeviceBinder.
 */
package ecloud.com.pos.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.youth.banner.R;

import ecloud.com.base.BaseActivityImpl;
import ecloud.com.bottomnavigation.BottomNavigationBar;

import app.pos.binding.DeviceBinder;

import com.orhanobut.logger.Logger;

import app.util.StatusBarUtil;
import app.pos.presenter.FragmentSwitcher;
import app.pos.view.MainView;
import ecloud.com.navigation.BottomNavigationItem;

@Route(path = "/app/MainActivity")
public class MainActivity extends BaseActivityImpl<FragmentSwitcher> implements BottomNavigationBar.TabSelectedListener, MainView {
    public BottomNavigationBar bottomNavigationBar;
    /**
     * Index of the tab to highlight when the bar is built. Values above 3 are clamped to 3 before
     * being passed to selectTab.
     */
    public int selectedTab = 0;
    /**
     * Set to true in onSaveInstanceState and never cleared here, so every later tab switch commits
     * with commitAllowingStateLoss.
     */
    public boolean stateSaved = false;

    // 所有的自定义Fragment
    public Fragment[] fragments = new Fragment[4];

    @Override
    public void initView(boolean isSync) {
        super.initView(isSync);
        FrameLayout frameLayout = (FrameLayout)findViewById(R.id.frame_layout);
        bottomNavigationBar = (BottomNavigationBar)findViewById(R.id.bar_bottom);
    }

    @Override
    public void onTabSelected(int position) {
        // Called by the bar, by onTabReselected and once directly from initData. Each call builds
        // and commits its own transaction.
        Logger.t(TAG).d("onTabSelected = " + position);

        // 开启一个Fragment事务
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // The presenter decides from position and the fragments array what the transaction adds,
        // shows or hides. Nothing is applied until the commit at the end of this method. That
        // commit uses commitAllowingStateLoss once state has been saved, because a plain commit
        // after onSaveInstanceState throws IllegalStateException.
        presenter.switchFragment(transaction, fragments, position);
        // nav go to homepage
        if (position == 0) {
            // Tab 0 passes false and tabs 1 and 2 pass true. Any other position leaves the status
            // bar mode as the previous tab left it.
            StatusBarUtil.setStatusBarDarkMode(this, false);
        // nav go to news or my
        } else if (position == 1 || position == 2) {
            StatusBarUtil.setStatusBarDarkMode(this, true);
        }

        /*
          事务提交
         */
        if (stateSaved) {
            // 允许状态丢失
            transaction.commitAllowingStateLoss();
        } else {
            // 不允许
            transaction.commit();
        }
    }

    @Override
    public void onTabUnselected(int position) {
        Logger.t(TAG).d("onTabUnselected = " + position);
    }

    @Override
    public void onTabReselected(int position) {
        Logger.t(TAG).d("onTabReselected = " + position);

        // Reselecting a tab runs the full switch again with a fresh transaction, so the presenter
        // acts on the same position twice.
        onTabSelected(position);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.t(TAG).d("onConfigurationChanged");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.t(TAG).d("onCreate");

        if (savedInstanceState != null) {
            // On recreation this logs the "name" value written in onSaveInstanceState, or "" if
            // the key is absent.
            Logger.t(TAG).d(savedInstanceState.getString("name", ""));
        }else {
            Logger.t(TAG).d("null");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.t(TAG).d("onDestroy");
        // A new binder is built with null arguments just to release the POS device when this
        // screen is destroyed.
        new DeviceBinder(this, null, null).releasePos();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.t(TAG).d("onNewIntent");
    }

    @Override
    public void onPause() {
        super.onPause();

        Logger.t(TAG).d("onPause");
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        Logger.t(TAG).d("onRestoreInstanceState");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.t(TAG).d("onResume");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.t(TAG).d("onSaveInstanceState");

        // Writes the value that onCreate reads back and logs when the activity is recreated.
        outState.putString("name", "dk");

        stateSaved = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.t(TAG).d("onStart");
    }
    @Override
    public void onStop() {
        super.onStop();

        Logger.t(TAG).d("onStop");
    }

    @Override
    public void initData() {
        // The presenter and its view link are set before super.initData(), so they already exist
        // for the base class and for the listener calls below.
        presenter = new FragmentSwitcher(this);
        presenter.view = this;
        super.initData();
        bottomNavigationBar.setTabSelectedListener(this);
        bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        bottomNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_DEFAULT);

        BottomNavigationItem homeItem = new BottomNavigationItem(R.mipmap.tab_icon_home_s, "首页");
        homeItem.activeColorResource = R.color.main_theme;
        homeItem.setInactiveIconResource(R.mipmap.tab_icon_home_n);
        // addItem returns the bar, so calls chain; items take indices 0, 1 and 2 in the order
        // added, matching the positions onTabSelected checks.
        BottomNavigationBar bar = bottomNavigationBar.addItem(homeItem);
        BottomNavigationItem newsItem = new BottomNavigationItem(R.mipmap.tab_icon_news_s, "消息");
        newsItem.activeColorResource = R.color.main_theme;
        newsItem.setInactiveIconResource(R.mipmap.tab_icon_news_n);
        bar = bar.addItem(newsItem);
        BottomNavigationItem mineItem = new BottomNavigationItem(R.mipmap.tab_icon_my_s, "我的");
        mineItem.activeColorResource = R.color.main_theme;
        mineItem.setInactiveIconResource(R.mipmap.tab_icon_my_n);
        bar = bar.addItem(mineItem);
        // With selectedTab 0 this selects tab 0; with 5 it would pass 3. The bar is then
        // initialised, and onTabSelected(0) runs afterwards whatever selectedTab holds.
        bar.selectTab(selectedTab <= 3 ? selectedTab : 3).initialise();

        // 默认选中首页
        onTabSelected(0);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }
}
