/*
 * Shows the about screen: setupView writes the app's version name into its text view and finds the
 * user-agreement and privacy-policy rows. initData then creates an AgreementPresenter that points
 * back at this fragment, and makes it the click listener for the back button and both rows.
 * initData depends on setupView having run first, because it registers listeners on the rows that
 * setupView looked up.
 */
package app.charge.ui;

import android.view.View;
import android.widget.TextView;

import ecloud.com.base.R;
import ecloud.com.base.toolkit.AppInfo;

import app.base.InputFragment;
import app.pos.presenter.AgreementPresenter;
import app.pos.view.AboutView;

public class AboutFragment extends InputFragment<AgreementPresenter> implements AboutView {
    public TextView userAgreementItem;
    public TextView privacyPolicyItem;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initData() {
        presenter = new AgreementPresenter(activity);
        presenter.view = this;
        super.initData();
        viewHelper.setTitle("关于企业云缴费", R.color.main_text);
        viewHelper.setLeftButton(presenter, R.mipmap.nav_icon_back_b);
        userAgreementItem.setOnClickListener(presenter);
        privacyPolicyItem.setOnClickListener(presenter);
    }

    @Override
    public void setupView(View view, boolean useLocalLang) {
        super.setupView(view, useLocalLang);
        TextView versionNameView = view.findViewById(R.id.tv_appversion);
        versionNameView.setText(AppInfo.getInstance().getAppValue(AppInfo.AppType.VERSION_NAME));
        userAgreementItem = view.findViewById(R.id.rl_user_agreement);
        privacyPolicyItem = view.findViewById(R.id.rl_privacy_policy);
    }

}
