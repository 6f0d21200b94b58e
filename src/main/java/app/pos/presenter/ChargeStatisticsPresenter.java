/*
 * Supplies the charge statistics screen with rank data. loadRank uses the monthly endpoint for the
 * personal rank and the daily endpoint for the total rank, and onResult passes every result on to
 * the ChargeStatisticsView unchanged.
 */
package app.pos.presenter;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.youth.banner.R;

import ecloud.com.base.bean.RespClearBean;
import ecloud.com.pos.bean.RankListBean;

import app.adapter.ViewHolder;
import app.config.OrderUrls;
import app.net.ApiClient;
import app.pos.view.ChargeStatisticsView;
import app.presenter.callback.ChainedResultCallback;
import app.presenter2.StatisticsPresenter;
import app.presenter2.DayStatisCallback;
import app.presenter2.MonthStatisCallback;
import app.util.ResponseChecker;
import app.view.BasePage;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

/**
 * 收费统计：个人排行和总排行
 */
public class ChargeStatisticsPresenter extends BasePage<ChargeStatisticsView> implements ViewHolder.RecyclerItemListener, ChainedResultCallback {
    /**
     * Network model whose activity drives ApiClient, and which is handed to both statistics
     * callbacks.
     */
    public StatisticsPresenter model;

    public ChargeStatisticsPresenter(AppCompatActivity activity) {
        super(activity);
        model = new StatisticsPresenter(activity, this);
    }

    @Override
    public void onItemClick(ViewHolder holder, View view, int position, Object o, Object allData) {
        RankListBean.RecordsBean recordsBean = (RankListBean.RecordsBean) o;
        switch (view.getId()) {
            // Tapping a row's number icon only writes a log entry; other clicked views are
            // ignored.
            case R.id.tv_ri_number://点击item的图标
                Logger.d("点击item的图标");
                break;
        }
    }

    @Override
    public void onItemLongClick(ViewHolder holder, View view, int position, Object o, Object allData) {
        RankListBean.RecordsBean recordsBean = (RankListBean.RecordsBean) o;
    }

    /**
     * position 为 3 时加载个人排行，否则加载总排行
     */
    public void loadRank(HashMap<String, String> params, int position) {
        // Position 3 selects the personal rank, posted to monthStatisUrl; any other position posts
        // to dayStatisUrl.
        if (position == 3) {//个人排行
            ApiClient.getInstance(model.activity).post(OrderUrls.monthStatisUrl, params, new MonthStatisCallback(model));
        } else {//总排行
            // Only the total-rank path increments the shared ResponseChecker.pendingRequests. The
            // personal path leaves it unchanged.
            ResponseChecker.pendingRequests++;
            ApiClient.getInstance(model.activity).post(OrderUrls.dayStatisUrl, params, new DayStatisCallback(model));
        }
    }

    @Override
    public void onResult(RespClearBean jsonResult, String tag) {
        // No tag filtering happens here; the view receives every result, whichever URL produced
        // it.
        view.onResult(jsonResult, tag);
    }
}
