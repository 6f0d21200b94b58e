/*
 * Presenter for the personal center page. ProfilePresenter fetches data and reports back through
 * onResult. A response for the profile-by-phone URL is parsed into a PersonalCenterBean, kept in
 * personalCenter, and passed to the view. Tapping the header opens CertificateInfoFragment with
 * that bean in its arguments.
 */
package app.pos.presenter;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.utils.CommonUtils;

import com.youth.banner.R;

import ecloud.com.base.bean.RespClearBean;
import ecloud.com.pos.bean.PersonalCenterBean;

import app.config.UserUrls;
import app.presenter2.ProfilePresenter;
import app.charge.ui.CertificateInfoFragment;
import app.pos.view.PersonalCenterView;
import app.presenter.callback.ResultCallback;
import app.util.ResponseChecker;
import app.view.BasePage;

/**
 * 个人中心
 */
public class PersonalCenterPresenter extends BasePage<PersonalCenterView> implements ResultCallback {

    public ProfilePresenter dataModel;
    public PersonalCenterBean personalCenter;

    public PersonalCenterPresenter(AppCompatActivity context) {
        super(context);
        // The presenter passes itself as the ResultCallback, so ProfilePresenter's responses
        // arrive in onResult.
        dataModel = new ProfilePresenter(context, this);
    }

    @Override
    public void onResult(RespClearBean respBean, String url) {
        if (UserUrls.profileByPhoneUrl.equals(url)) {//获取用户信息
            // An empty response leaves personalCenter and the view unchanged.
            if (ResponseChecker.isDataEmpty(respBean)) return;
            personalCenter = CommonUtils.fromJson(respBean.getRespData(), PersonalCenterBean.class);
            view.showPersonalCenter(personalCenter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left://返回
                popFragmentTo(0);
                break;
            case R.id.header_layout://证件信息
                Bundle bundle = new Bundle();
                // The bean is stored under its class's simple name. If the header is tapped before
                // a profile response arrives, personalCenter is still null and null is stored.
                bundle.putSerializable(PersonalCenterBean.class.getSimpleName(), personalCenter);
                CertificateInfoFragment fragment = new CertificateInfoFragment();
                fragment.setArguments(bundle);
                showFragment(fragment, R.id.fragment_frame);
                break;
        }
    }
}
