/*
 * Displays a web page in a WebView with a title bar. Back presses walk the page history before the
 * activity closes, and the presenter receives the WebView after initialisation.
 */
package ecloud.com.pos.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.youth.banner.R;

import ecloud.com.base.BaseWebActivity;

import app.pos.presenter.WebPresenter;
import app.pos.view.WebPageView;

@Route(path = "/app/WebViewActivity")
public class WebViewActivity extends BaseWebActivity<WebPresenter> implements WebPageView {

    @Override
    public void initView(boolean isSync) {
        // webView is assigned before super.initView(isSync), so the field is already set while the
        // base initialisation runs.
        webView = (WebView)findViewById(R.id.web_view);
        super.initView(isSync);
    }

    @Override
    public void onBackPressed()
    {
        // Back first steps through the WebView history; the activity is finished only when there
        // is no earlier page.
        if(webView.canGoBack()){
            webView.goBack();
        }
        else{
            activityManager.finishActivity();
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if(event.getAction() == MotionEvent.ACTION_SCROLL){
            Log.v("tag", "");
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void initData() {
        presenter = new WebPresenter(this);
        presenter.view = this;
        super.initData();

        // webTitle is a base-class field, read only after super.initData() has run.
        titleBar.setTitle(webTitle, R.color.main_text);
        titleBar.setBackButton(presenter, R.mipmap.nav_icon_back_b);

        presenter.webView = webView;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_web_view;
    }
}
