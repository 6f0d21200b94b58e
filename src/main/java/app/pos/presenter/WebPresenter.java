/*
 * Handles the title-bar back button: it steps back through the WebView's history while any
 * remains, and otherwise pops the page stack to its root. webView must be assigned before a click.
 */
package app.pos.presenter;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.youth.banner.R;

import app.pos.view.WebPageView;
import app.view.BasePage;

public class WebPresenter extends BasePage<WebPageView> {

    public WebPresenter(AppCompatActivity activity) {
        super(activity);
    }

    public WebView webView;

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.title_left) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                popFragmentTo(0);
            }
        }
    }
}
