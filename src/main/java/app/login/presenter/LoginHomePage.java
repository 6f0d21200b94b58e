/*
 * Presenter for the login landing page. Clicks either swap a password-login or register fragment
 * into the shared fragment_frame container, or post a banner query. The page and its
 * LoginHomePresenter point at each other: the presenter is built with this page as its view, and
 * BannerCallback reaches back through that view. onResult acts only on replies tagged
 * MainUrls.bannerUrl and opens the first banner in the web-view route.
 */
package app.login.presenter;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.utils.CommonUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import app.config.MainUrls;
import app.contract.FragmentResultReceiver;
import app.login.view.LoginHomeView;
import app.presenter.callback.ChainedResultCallback;
import app.util.AppUtils;
import app.util.ResponseChecker;
import app.view.BasePage;
import app.net.ApiClient;
import app.login.ui.PasswordLoginFragment;
import app.login.ui.RegisterFragment;
import ecloud.com.base.bean.BannerBean;
import ecloud.com.base.bean.RespClearBean;
import ecloud.com.login.R;
import login.sms.callback.BannerCallback;
import login.sms.callback.LoginHomePresenter;

import java.util.HashMap;
import java.util.List;

public class LoginHomePage extends BasePage<LoginHomeView> implements FragmentResultReceiver, ChainedResultCallback {
    /**
     * Created in the constructor, so it is non-null once the page exists; its activity feeds
     * ApiClient and it is what BannerCallback is built from.
     */
    public LoginHomePresenter presenter;

    public LoginHomePage(@NonNull AppCompatActivity activity) {
        super(activity);
        // This page is the presenter's view, so BannerCallback results arrive at onResult
        // below.
        presenter = new LoginHomePresenter(activity, this);
    }

    /**
     * The body is empty, so fragment results delivered to this page have no effect.
     */
    @Override
    public void onFragmentResult(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onResult(RespClearBean data, String method) {
        if (MainUrls.bannerUrl.equals(method)) {
            if (ResponseChecker.isDataEmpty(data)) return;
            List<BannerBean> bannerList = CommonUtils.fromJsonList(data.getRespData(), BannerBean.class);
            // An empty list shows a toast instead of navigating. With several banners only index 0
            // supplies the web title and URL.
            if (bannerList.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putString("webTitle", bannerList.get(0).getBannerName());
                bundle.putString("webUrl", bannerList.get(0).getBannerUrl());
                ARouter.getInstance().build("/app/WebViewActivity").with(bundle).navigation();
            } else {
                AppUtils.showToast("暂无信息");
            }
        }
    }

    @Override
    public void onClick(@NonNull View v) {
        int viewId = v.getId();
        // Both fragment branches replace the contents of fragment_frame; password login gets null
        // arguments, while register gets an empty Bundle.
        if (viewId == R.id.login_in) {
            PasswordLoginFragment fragment = new PasswordLoginFragment();
            fragment.setArguments(null);
            showFragment(fragment, R.id.fragment_frame);
        } else if (viewId == R.id.login_register) {
            RegisterFragment fragment = new RegisterFragment();
            Bundle arg = new Bundle();
            fragment.setArguments(arg);
            showFragment(fragment, R.id.fragment_frame);
        } else if (viewId == R.id.cloud_remark) {
            HashMap<String, String> data = new HashMap<>();
            data.put("bannerCode", "banner.about.1");
            // The request URL and the tag that BannerCallback passes back are both
            // MainUrls.bannerUrl, and that match is what lets onResult pick up this response.
            ApiClient.getInstance(presenter.activity).postRequest(MainUrls.bannerUrl, data, new BannerCallback(presenter));
        }
    }
}
