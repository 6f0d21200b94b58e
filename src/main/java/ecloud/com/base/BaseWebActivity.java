package ecloud.com.base;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.ActivityStack;
import app.view.BasePage;

/**
 * A web page screen: the subclass sets webView before super.initView, which loads the extra
 * "webUrl" and keeps the extra "webTitle" for the title bar.
 */
public abstract class BaseWebActivity<P extends BasePage> extends BaseActivityImpl<P> {
    public WebView webView;
    public String webTitle;
    public ActivityStack activityManager = ActivityStack.getInstance();

    @Override
    public void initView(boolean isSync) {
        super.initView(isSync);
        webTitle = getIntent().getStringExtra("webTitle");
        String webUrl = getIntent().getStringExtra("webUrl");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        if (webUrl != null) {
            webView.loadUrl(webUrl);
        }
    }
}
