/*
 * Builds the settings screen with three reused rows (change password, about, log out) and a submit
 * button. initView fills in each row's title, and initData creates a DeviceBindingPresenter, sets
 * the title bar and routes every click on this screen to that one presenter.
 */
package ecloud.com.pos.ui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import ecloud.com.base.BaseActivityImpl;
import ecloud.com.base.R;

import app.pos.presenter.DeviceBindingPresenter;
import app.pos.view.SetView;

public class SetActivity extends BaseActivityImpl<DeviceBindingPresenter> implements SetView {
    public LinearLayout changePasswordLayout, aboutLayout, logoutLayout;
    public TextView submitButton;

    @Override
    public void initView(boolean isSync) {
        super.initView(isSync);
        changePasswordLayout = (LinearLayout)findViewById(R.id.change_password_layout);
        // Each row reuses setting_title_view and setting_value_view, so the lookups are scoped to
        // the row layout to reach that row's own children.
        TextView changePasswordTitle = (TextView)changePasswordLayout.findViewById(R.id.setting_title_view);
        TextView changePasswordValue = (TextView)changePasswordLayout.findViewById(R.id.setting_value_view);
        changePasswordTitle.setText("修改密码");

        aboutLayout = (LinearLayout)findViewById(R.id.about_layout);
        TextView aboutTitle = (TextView)aboutLayout.findViewById(R.id.setting_title_view);
        TextView aboutValue = (TextView)aboutLayout.findViewById(R.id.setting_value_view);
        aboutTitle.setText("关于企业云缴费");

        logoutLayout = (LinearLayout)findViewById(R.id.logout_layout);
        TextView logoutTitle = (TextView)logoutLayout.findViewById(R.id.setting_title_view);
        TextView logoutValue = (TextView)logoutLayout.findViewById(R.id.setting_value_view);
        logoutTitle.setText("注销");

        submitButton = (TextView)findViewById(R.id.submit_view);
    }

    @Override
    public void initData() {
        presenter = new DeviceBindingPresenter(this);
        presenter.view = this;
        super.initData();

        titleBar.setTitle("设置", R.color.main_text);
        titleBar.setBackButton(presenter, R.mipmap.nav_icon_back_b);

        // The three rows, the submit button and the back button all share one listener, so the
        // presenter must tell them apart by the clicked view.
        changePasswordLayout.setOnClickListener(presenter);
        aboutLayout.setOnClickListener(presenter);
        logoutLayout.setOnClickListener(presenter);
        submitButton.setOnClickListener(presenter);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_set;
    }
}
