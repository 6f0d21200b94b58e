/*
 * Sends the version-check and banner requests and passes each successful reply to the
 * ChainedResultCallback. Each reply is tagged with the url it came from, so one callback can serve
 * both requests. A business error shows a message instead, and a transport failure calls the
 * callback with a null response.
 */
package app.presenter2;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import app.config.MainUrls;
import app.net.ApiClient;
import app.net.http.ResponseCallback;
import app.presenter.BasePresenter;
import app.presenter.callback.ChainedResultCallback;
import app.util.ResponseChecker;

import ecloud.com.base.bean.RespClearBean;
import ecloud.com.base.toolkit.AppInfo;

import java.util.HashMap;

public class BannerPresenter extends BasePresenter<ChainedResultCallback> {

    public BannerPresenter(AppCompatActivity activity, ChainedResultCallback view) {
        super(activity, view);
    }

    /**
     * 检查版本
     */
    public void checkVersion(HashMap<String, String> ignore) {
        HashMap<String, String> params = new HashMap<>();
        // The installed app's version name is the only parameter sent.
        params.put("version", AppInfo.getInstance().getAppValue(AppInfo.AppType.VERSION_NAME));
        // The false flag asks for no loading indicator.
        ApiClient.getInstance(activity).postRequestWithLoading(MainUrls.versionCheckUrl, params, false, new ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                RespClearBean respUpdate = (RespClearBean) response;
                if (ResponseChecker.isSuccess(respUpdate)) {
                    view.onResult(respUpdate, MainUrls.versionCheckUrl);
                } else {
                    ResponseChecker.showErrorMessage(activity, respUpdate);
                }
            }

            @Override
            public void onFailure(String error) {
                Log.v("tag", "" + error);
                // On failure the response is null and the second argument is the error text rather
                // than a url; "" + error turns a null error into "null".
                view.onResult(null, "" + error);
            }
        });
    }

    /**
     * banner
     */
    public void loadBanner() {
        HashMap<String, String> params = new HashMap<>();
        // The banner code is fixed, so each call asks for the same banner set.
        params.put("bannerCode", "banner.flash");

        ApiClient.getInstance(activity).postRequestWithLoading(MainUrls.bannerUrl, params, false, new ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                RespClearBean respBaners = (RespClearBean) response;
                if (ResponseChecker.isSuccess(respBaners)) {
                    view.onResult(respBaners, MainUrls.bannerUrl);
                } else {
                    ResponseChecker.showErrorMessage(activity, respBaners);
                }
            }

            @Override
            public void onFailure(String error) {
                // As in checkVersion, a failure passes null together with the error text.
                view.onResult(null, "" + error);
            }
        });
    }
}
