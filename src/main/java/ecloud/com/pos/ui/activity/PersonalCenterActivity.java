/*
 * Shows the user's profile page. initView finds the name and certification text views and three
 * reused label/value rows for phone, sex and area, and sets each row's title. initData creates the
 * presenter, sets up the title bar and header click, and then posts the phone number stored in
 * preferences to the profile-by-phone endpoint. The response is handled by a ProfileCallback built
 * around the presenter's dataModel. showPersonalCenter later writes the bean's fields into the
 * views, taking the certification state from preferences rather than from the bean.
 */
package ecloud.com.pos.ui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import ecloud.com.base.BaseActivityImpl;
import ecloud.com.base.R;
import ecloud.com.pos.bean.PersonalCenterBean;

import app.config.UserUrls;
import app.util.AppUtils;
import app.net.ApiClient;
import app.presenter2.ProfileCallback;
import app.presenter2.ProfilePresenter;
import app.pos.presenter.PersonalCenterPresenter;
import app.pos.view.PersonalCenterView;

import java.util.HashMap;

public class PersonalCenterActivity extends BaseActivityImpl<PersonalCenterPresenter> implements PersonalCenterView {
    public TextView nameView, certificationView, sexView, phoneView, areaView;
    public LinearLayout headerLayout;

    @Override
    public void initView(boolean isSync) {
        super.initView(isSync);

        headerLayout = (LinearLayout)findViewById(R.id.header_layout);

        nameView = (TextView)findViewById(R.id.name_view);

        certificationView = (TextView)findViewById(R.id.certification_view);

        LinearLayout phoneLayout = (LinearLayout)findViewById(R.id.phone_layout);
        // Every row includes the same title_view and value_view ids, so the lookup is scoped to
        // that row's layout; a search from the activity root would only find the first match.
        TextView phoneTitle = (TextView)phoneLayout.findViewById(R.id.title_view);
        phoneView = (TextView)phoneLayout.findViewById(R.id.value_view);
        phoneTitle.setText("联系电话");

        LinearLayout sexLayout = (LinearLayout)findViewById(R.id.sex_layout);
        TextView sexTitle = (TextView)sexLayout.findViewById(R.id.title_view);
        sexView = (TextView)sexLayout.findViewById(R.id.value_view);
        sexTitle.setText("性别");

        LinearLayout areaLayout = (LinearLayout)findViewById(R.id.area_layout);
        TextView areaTitle = (TextView)areaLayout.findViewById(R.id.title_view);
        areaView = (TextView)areaLayout.findViewById(R.id.value_view);
        areaTitle.setText("地区");
    }

    @Override
    public void initData() {
        presenter = new PersonalCenterPresenter(this);
        presenter.view = this;
        super.initData();
        titleBar.setTitle("个人中心", R.color.main_text);
        titleBar.setBackButton(presenter, R.mipmap.nav_icon_back_b);

        // Header clicks go to the presenter, which also acts as the back-button handler.
        headerLayout.setOnClickListener(presenter);

        HashMap<String, String>paramsMap = new HashMap<>();
        // If "operPhone" was never stored, an empty string is still sent as userPhone.
        String phone = AppUtils.getPreference("operPhone", "");
        paramsMap.put("userPhone", phone);
        ProfilePresenter model = presenter.dataModel;
        // The response goes to ProfileCallback wrapping the presenter's model, not to this
        // activity directly.
        ApiClient.getInstance(model.context).post(UserUrls.profileByPhoneUrl, paramsMap, new ProfileCallback(model));
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_personal_center;
    }

    @Override
    public void showPersonalCenter(PersonalCenterBean model) {
        nameView.setText(model.getName());

        String certification = AppUtils.getPreference("certification", "");
        // Only the exact stored string "true" shows 已认证; an empty, missing or other value shows
        // 未认证.
        String certificationText = "true".equals(certification)?"已认证":"未认证";
        certificationView.setText(certificationText);

        phoneView.setText(model.getUserPhone());

        sexView.setText(model.getSex());

        areaView.setText(model.getAddress());
    }
}
