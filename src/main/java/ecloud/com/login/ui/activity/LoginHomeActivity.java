/*
 * Shows the login home screen, reachable through an ARouter path, and sends all clicks on its
 * login, register and remark views to a single LoginHomePage presenter.
 */
package ecloud.com.login.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

import ecloud.com.base.BaseActivityImpl;
import ecloud.com.login.R;

import app.login.presenter.LoginHomePage;
import app.login.view.LoginHomeView;

@Route(path = "/login/LoginHomeActivity")
public class LoginHomeActivity extends BaseActivityImpl<LoginHomePage> implements LoginHomeView {

    public TextView loginButton;
    public TextView registerButton;
    public TextView cloudRemark;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_login_home;
    }

    @Override
    public void onBackPressed() {
        // Because super.onBackPressed() is not called, the default back handling is replaced and
        // the activity is not finished here directly.
        presenter.popFragmentTo(0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {
        // The presenter and its view link are set before super.initData(), so anything that call
        // reaches sees them as non-null.
        presenter = new LoginHomePage(this);
        presenter.view = this;
        super.initData();
        // Relies on initView having already found the three views; a null view here would throw
        // NullPointerException.
        loginButton.setOnClickListener(presenter);
        registerButton.setOnClickListener(presenter);
        cloudRemark.setOnClickListener(presenter);


    }

    @Override
    public void initView(boolean savedInstanceState) {
        super.initView(savedInstanceState);
        loginButton = findViewById(R.id.login_in);
        registerButton = findViewById(R.id.login_register);
        cloudRemark = findViewById(R.id.cloud_remark);
    }
}
