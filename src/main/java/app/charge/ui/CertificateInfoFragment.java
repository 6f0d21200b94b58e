/*
 * Shows a read-only page of one person's identity details: name, sex, ID type, ID number and
 * validity period. setupView reads the person bean from the fragment arguments and binds one value
 * view per row, and initData then fills those views from that bean. initData depends on the fields
 * setupView stores, so setupView has to run first for any text to appear.
 */
package app.charge.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ecloud.com.base.R;
import ecloud.com.pos.bean.PersonalCenterBean;

import app.base.InputFragment;
import app.config.ResultMessages;
import app.pos.presenter.BackOnlyPresenter;
import app.pos.view.BackView;

public class CertificateInfoFragment extends InputFragment<BackOnlyPresenter> implements BackView
{
    public TextView nameView, sexView, idTypeView, idNumView, validityView;
    public PersonalCenterBean personalInfo;

    @Override
    public void initData()
    {
        // The presenter is created before the navigation call below, because setNavigation
        // receives it.
        presenter = new BackOnlyPresenter(activity);
        presenter.view = this;
        super.initData();
        viewHelper.setTitle("认证信息", ecloud.com.base.R.color.main_text);
        viewHelper.setNavigation(presenter, ecloud.com.base.R.mipmap.nav_icon_back_b);

        // 初始化前端数据
        if (personalInfo != null)
        {
            nameView.setText(personalInfo.getName());
            sexView.setText(personalInfo.getSex());
            // The raw ID type code is not shown; it is turned into display text through the
            // ResultMessages.messages lookup.
            idTypeView.setText(ResultMessages.messages.get(personalInfo.getIdType()));
            idNumView.setText(personalInfo.getIdNum());
            // The two ends are joined with a dash. A begin of "A" and an end of "B" gives "A-B",
            // and a null end would show as "A-null" through string concatenation.
            validityView.setText(personalInfo.getBeginTime() + "-" + personalInfo.getEndTime());
        }
    }

    @Override
    public void setupView(View rootView, boolean initialized)
    {
        super.setupView(rootView, initialized);
        Bundle bundle = getArguments();
        // The bean is stored under its simple class name. With no arguments, personalInfo stays
        // null and initData leaves every row blank.
        if (bundle != null) personalInfo = (PersonalCenterBean) bundle.getSerializable(PersonalCenterBean.class.getSimpleName());

        // Every row reuses the same child ids, so each lookup is made from its row and not from
        // rootView, which would find the first row's views each time.
        LinearLayout row = rootView.findViewById(R.id.ll_name_layout);
        TextView title = row.findViewById(R.id.tv_info_name);
        nameView = row.findViewById(R.id.tv_info_value);
        title.setText("姓名");

        row = rootView.findViewById(R.id.ll_sex_layout);
        title = row.findViewById(R.id.tv_info_name);
        sexView = row.findViewById(R.id.tv_info_value);
        title.setText("性别");

        row = rootView.findViewById(R.id.ll_id_type_layout);
        title = row.findViewById(R.id.tv_info_name);
        idTypeView = row.findViewById(R.id.tv_info_value);
        title.setText("证件类型");

        row = rootView.findViewById(R.id.ll_id_num_layout);
        title = row.findViewById(R.id.tv_info_name);
        idNumView = row.findViewById(R.id.tv_info_value);
        title.setText("证件号码");

        row = rootView.findViewById(R.id.ll_id_validity_layout);
        title = row.findViewById(R.id.tv_info_name);
        validityView = row.findViewById(R.id.tv_info_value);
        title.setText("证件有效期");
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_certificate_info;
    }
}
