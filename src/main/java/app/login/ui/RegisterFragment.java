/*
 * Register screen whose only wired action is the title-bar back button, handled by a BackOnlyPage
 * presenter.
 */
package app.login.ui;

import android.view.View;
import android.widget.TextView;

import ecloud.com.login.R;

import app.base.InputFragment;
import app.login.presenter.BackOnlyPage;
import app.login.view.RegisterView;

public class RegisterFragment extends InputFragment<BackOnlyPage> implements RegisterView {

    public TextView leftTitleView;         //标题栏返回按钮

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_register;
    }

    @Override
    public void initData() {
        // The presenter is created and linked before super.initData; leftTitleView must already be
        // bound by setupView.
        this.presenter = new BackOnlyPage(activity);
        presenter.view = this;
        super.initData();
        leftTitleView.setOnClickListener(this.presenter);
    }

    @Override
    public void setupView(View contentView, boolean child) {
        super.setupView(contentView, child);
        leftTitleView = contentView.findViewById(R.id.title_left);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }




}
