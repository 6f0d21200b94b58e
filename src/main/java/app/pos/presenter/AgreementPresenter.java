/*
 * Tapping the user-agreement or privacy row posts a system-info request with the matching info
 * code, using a SystemInfoCallback built around loader. The reply is handled in onResult under the
 * system-info URL. There the first parsed entry supplies the title and the URL for
 * WebViewActivity. The title-bar back button pops the page stack to its root.
 */
package app.pos.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.youth.banner.R;

import ecloud.com.base.bean.RespClearBean;
import ecloud.com.base.bean.SystemInfoByInBean;
import ecloud.com.pos.ui.activity.WebViewActivity;

import app.config.MainUrls;
import app.net.ApiClient;
import app.presenter.callback.ChainedResultCallback;
import app.presenter2.SystemInfoCallback;
import app.presenter2.SystemInfoPresenter;
import app.pos.view.AboutView;
import app.util.ResponseChecker;
import app.utils.CommonUtils;
import app.view.BasePage;

import java.util.HashMap;
import java.util.List;

/**
 * Opens the agreement or privacy text in a web view. The SystemInfoPresenter loader is built with this
 * page as its callback.
 */
public class AgreementPresenter extends BasePage<AboutView> implements ChainedResultCallback {
    /**
     * loadInfo uses it twice: its activity picks the ApiClient instance, and the response callback
     * is built around it.
     */
    public SystemInfoPresenter loader;

    public AgreementPresenter(AppCompatActivity activity) {
        super(activity);

        loader = new SystemInfoPresenter(activity, this);
    }

    public final void loadInfo(String infoCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("infoCode", infoCode);
        ApiClient.getInstance(loader.activity).postRequest(MainUrls.systemInfoUrl, params, new SystemInfoCallback(loader));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.title_left) {
            popFragmentTo(0);
        } else if (id == R.id.rl_user_agreement) {
            loadInfo("sys.info.agreement");
        } else if (id == R.id.rl_privacy_policy) {
            loadInfo("sys.info.privacy");
        }
    }

    @Override
    public void onResult(RespClearBean data, String url) {
        if (MainUrls.systemInfoUrl.equals(url)) {
            // An empty payload, or a parsed list with no entries, ends the handling here, so no
            // web page opens.
            if (ResponseChecker.isDataEmpty(data)) {
                return;
            }
            List<SystemInfoByInBean> array = CommonUtils.fromJsonList(data.getRespData(), SystemInfoByInBean.class);
            if (array.isEmpty()) return;
            Intent intent = new Intent(activity, WebViewActivity.class);
            Bundle bundle = new Bundle();
            // Only the first entry is used: its info name becomes the page title and its info
            // description is passed on as the URL to load.
            bundle.putString("webTitle", array.get(0).getInfoName());
            bundle.putString("webUrl", array.get(0).getInfoDesc());
            intent.putExtras(bundle);
            activity.startActivity(intent);

        }
    }
}
