/*
 * Shows charge statistics for one payment category as three tabbed pages covering the last week,
 * month and year. initData styles the title bar, reads the category from the launching intent, and
 * links a ViewPager and a TabLayout through a MainPagerAdapter that the presenter also holds. It
 * then fills that adapter with three ChargeStatisticsFragment pages, each given a dateType and the
 * category. Finally it replaces each tab's view with a custom header. The tab loop runs after
 * notifyDataSetChanged, so it walks the tabs built from the adapter's titles.
 */
package ecloud.com.pos.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.utils.CommonUtils;

import com.google.android.material.tabs.TabLayout;
import com.youth.banner.R;

import ecloud.com.base.BaseActivityImpl;
import ecloud.com.pos.bean.HomeCategoryBean;

import app.pos.presenter.StatisticsTabsPresenter;
import app.pos.view.StatisticsView;
import app.pos.adapter.MainPagerAdapter;
import app.charge.ui.ChargeStatisticsFragment;

import java.util.ArrayList;
import java.util.List;

public class ChargeStatisticsActivity extends BaseActivityImpl<StatisticsTabsPresenter> implements StatisticsView {

    public TabLayout tabLayout;
    public ViewPager pager;

    // pager adapter
    public MainPagerAdapter pagerAdapter;

    public HomeCategoryBean category;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.layout_charge_statistics;
    }

    @Override
    public void initView(boolean isGet) {
        super.initView(isGet);
        tabLayout = findViewById(R.id.tabHeader);
        pager = findViewById(R.id.vpgPages);
    }

    @Override
    public void initData() {
        presenter = new StatisticsTabsPresenter(this);
        presenter.view = this;
        super.initData();

        titleBar.titleText.setText("收费统计");
        // The color set here is replaced by white a few lines below.
        titleBar.titleText.setTextColor(CommonUtils.getColor(ecloud.com.base.R.color.main_text));
        // white title bar texts
        titleBar.leftText.setTextColor(CommonUtils.getColor(R.color.white));
        titleBar.titleText.setTextColor(CommonUtils.getColor(R.color.white));
        titleBar.rightText.setTextColor(CommonUtils.getColor(R.color.white));
        // The white back icon matches the white title bar texts.
        titleBar.setBackButton(presenter, R.mipmap.nav_icon_back_w);

        Intent intent = getIntent();
        if (intent != null) {
            category = (HomeCategoryBean) intent.getSerializableExtra(HomeCategoryBean.class.getSimpleName());
        }

        // pager
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, this);
        pager.setAdapter(pagerAdapter);

        // tab
        tabLayout.setupWithViewPager(pager);

        // one statistics page per date range
        presenter.adapter = pagerAdapter;
        presenter.category = category;
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        Bundle weekArgs = new Bundle();
        // dateType 1, 2 and 3 pair with the week, month and year titles in the same order, so
        // fragments and titles must stay at matching indices.
        weekArgs.putInt("dateType", 1);
        weekArgs.putSerializable(HomeCategoryBean.class.getSimpleName(), presenter.category);
        fragments.add(ChargeStatisticsFragment.newInstance(weekArgs));
        titles.add("近1周");
        Bundle monthArgs = new Bundle();
        monthArgs.putInt("dateType", 2);
        monthArgs.putSerializable(HomeCategoryBean.class.getSimpleName(), presenter.category);
        fragments.add(ChargeStatisticsFragment.newInstance(monthArgs));
        titles.add("近1月");
        Bundle yearArgs = new Bundle();
        yearArgs.putInt("dateType", 3);
        yearArgs.putSerializable(HomeCategoryBean.class.getSimpleName(), presenter.category);
        fragments.add(ChargeStatisticsFragment.newInstance(yearArgs));
        titles.add("近1年");
        // The same adapter object as pagerAdapter, reached through the presenter.
        MainPagerAdapter adapter = presenter.adapter;
        adapter.titles = titles;
        adapter.fragments = fragments;
        adapter.notifyDataSetChanged();

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // tab
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Inflated without a parent, so layout params from the header's root view are not
            // applied.
            View header = LayoutInflater.from(pagerAdapter.activity).inflate(R.layout.layout_item_tab_header, null);
            TextView titleText = header.findViewById(R.id.txtTabTitle);
            TextView dividerText = header.findViewById(R.id.txtTabDivider);
            titleText.setText(pagerAdapter.getPageTitle(i));
            // the last tab has no divider
            if (i == pagerAdapter.titles.size() - 1) {
                dividerText.setVisibility(View.GONE);
            }
            tab.setCustomView(header);
        }
    }

}
