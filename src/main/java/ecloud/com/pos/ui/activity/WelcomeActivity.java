/*
 * Runs the splash screen that shows a banner image and a countdown before moving on. initData
 * creates the SplashPresenter, makes the countdown text clickable through it, and asks it to load
 * and refresh. The presenter then calls back showWelcome to show the first banner and start its
 * countdown, and showWelcomeMessage to update the remaining seconds. Activity results are
 * forwarded to the presenter's install handling. Any running timer is cancelled when the screen is
 * destroyed.
 */
package ecloud.com.pos.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import ecloud.com.base.BaseActivityImpl;
import ecloud.com.base.R;
import ecloud.com.base.bean.BannerBean;
import ecloud.com.pos.bean.WelcomeBean;

import app.pos.presenter.SplashPresenter;
import app.pos.view.WelcomeView;

import java.util.List;

public class WelcomeActivity extends BaseActivityImpl<SplashPresenter> implements WelcomeView {
    public TextView countdownView;
    public ImageView bannerView;

    @Override
    public void initView(boolean isSync) {
        // Passes false to the base class whatever isSync holds.
        super.initView(false);
        countdownView = (TextView)findViewById(R.id.countdown_view);
        bannerView = (ImageView)findViewById(R.id.banner_view);

    }

    @Override
    public void showWelcomeMessage(String second) {
        countdownView.setVisibility(View.VISIBLE);
        // A value of "3" is shown as "3秒跳转".
        countdownView.setText(second+"秒跳转");
    }
    //onActivityResult简述
    //此方法是当前Activity收到具有返回值请求的回馈，譬如StartActivityForResult需要对方Activity返回数据
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to the presenter with its request and result codes, and the
        // returned Intent is not passed on.
        presenter.onInstallResult(requestCode, resultCode);
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled and cleared before super.onDestroy(), so it cannot tick or finish
        // against a destroyed activity.
        CountDownTimer countdown = presenter.countdown;
        if(countdown != null) {
            countdown.cancel();
            presenter.countdown = null;
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {
        presenter = new SplashPresenter(this);
        presenter.view = this;
        super.initData();

        countdownView.setOnClickListener(presenter);
        presenter.loadData(null);

        presenter.refresh();
    }

    @Override
    public void showWelcome(WelcomeBean model, List<BannerBean> bannerList, SplashPresenter.SplashCountdown countdown) {
        // With a null or empty list no image is loaded, but the countdown below still starts.
        if(bannerList != null && bannerList.size() > 0) {

            BannerBean bannerBean = bannerList.get(0);

            RequestBuilder<Drawable> requestBuilder = Glide.with(WelcomeActivity.this).load(bannerBean.getBannerUrl());
            // Together with the disk setting below, this skips both caches, so the banner is
            // fetched anew each time.
            requestBuilder = requestBuilder.skipMemoryCache(true);
            // 不缓存到磁盘
            requestBuilder = requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
            requestBuilder.into(bannerView);
        }

        countdown.start();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_welcome;
    }
}
