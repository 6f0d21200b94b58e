/*
 * View contract for the splash screen. It receives welcome content together with banners and a
 * SplashPresenter countdown, and it receives a welcome message text through a separate call.
 */
package app.pos.view;

import ecloud.com.base.bean.BannerBean;
import ecloud.com.pos.bean.WelcomeBean;

import java.util.List;

import app.contract.ResponseListener;
import app.pos.presenter.SplashPresenter;

public interface WelcomeView extends ResponseListener {

    void showWelcome(WelcomeBean splashModel, List<BannerBean> banners, SplashPresenter.SplashCountdown countdown);

    void showWelcomeMessage(String message);
}
