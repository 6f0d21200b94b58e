/*
 * Backs the statistics tab page; the pager adapter and category are public fields assigned from
 * outside, and the only behaviour here is leaving the page on the title's left button.
 */
package app.pos.presenter;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.youth.banner.R;

import ecloud.com.pos.bean.HomeCategoryBean;

import app.pos.adapter.MainPagerAdapter;
import app.pos.view.StatisticsView;
import app.view.BasePage;

public class StatisticsTabsPresenter extends BasePage<StatisticsView> {
    public MainPagerAdapter adapter;
    public HomeCategoryBean category;

    public StatisticsTabsPresenter(AppCompatActivity activity) {
        super(activity);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.title_left) {
            goBack(0);
        }
    }
}
