/*
 * Shows charge statistics for one payment category over the last week, month or year: a summary
 * line, a chart that switches between amount and count, and a ranked list. initData reads dateType
 * and the category from the arguments, works out the date range, shows it and asks the presenter
 * for the statistics. onResult handles both responses and tells them apart by url. A statistics
 * response fills the totals and the chart, then starts the rank-list request with listParams. The
 * dayRankUrl response fills the list or shows the empty view. The toggle button's tag holds a
 * Boolean amount-mode flag that onClick and refreshChart share.
 */
package app.charge.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.CommonUtils;

import ecloud.com.base.bean.RespClearBean;
import ecloud.com.base.R;
import ecloud.com.pos.bean.ChargeStatisticsBean;
import ecloud.com.pos.bean.HomeCategoryBean;
import ecloud.com.pos.bean.RankListBean;
import ecloud.com.pos.ui.widget.ChartView;

import app.presenter2.DayRankCallback;
import app.presenter2.StatisticsPresenter;
import app.pos.presenter.ChargeStatisticsPresenter;
import app.pos.view.ChargeStatisticsView;

import app.adapter.ViewHolder;
import app.pos.adapter.RankListAdapter;
import app.base.InputFragment;
import app.config.OrderUrls;
import app.net.ApiClient;
import app.util.ResponseChecker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class ChargeStatisticsFragment extends InputFragment<ChargeStatisticsPresenter> implements ChargeStatisticsView, View.OnClickListener
{
    public TextView emptyView, startDateView, endDateView, summaryCountView, summaryAmountView, toggleButton;
    public RecyclerView recyclerView;
    public ChartView chartView;
    public RankListAdapter adapter;

    /**
     * Starts empty, so the chart has no entries until a statistics response replaces this list.
     */
    public List<ChargeStatisticsBean.ChargeStatisticsItemBean> items = new ArrayList<>();
    /**
     * requestParams drive the statistics request, and listParams drive the rank-list request sent
     * later from onResult.
     */
    public HashMap<String, String> requestParams, listParams;
    public HomeCategoryBean category;
    /**
     * 1 is the last week, 2 the last month, and any other value the last year. It defaults to 1
     * when the argument is absent.
     */
    public int dateType;

    /**
     * initData calls getArguments() and category.getPaymentItemNo() with no null checks, so the
     * bundle and a HomeCategoryBean stored under its simple class name are both required.
     */
    public static ChargeStatisticsFragment newInstance(Bundle arguments)
    {
        ChargeStatisticsFragment fragment = new ChargeStatisticsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void initData()
    {
        presenter = new ChargeStatisticsPresenter(activity);
        presenter.view = this;
        super.initData();

        // Starts with no items; the list is filled later by setItems in onResult.
        adapter = new RankListAdapter(activity, R.layout.item_list_rank, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Row clicks go to the presenter.
        adapter.itemListener = presenter;

        Bundle bundle = getArguments();
        dateType = bundle.getInt("dateType", 1);
        category = (HomeCategoryBean) bundle.getSerializable(HomeCategoryBean.class.getSimpleName());

        // The year mode needs two pairs of bounds. The statistics request uses month-level yyyyMM
        // values, while the rank list still takes day-level yyyyMMdd values.
        String startDay = null, endDay = null, start = null, end = null, rankStartDay = null, rankEndDay = null;
        Calendar now = Calendar.getInstance();
        Calendar beforeDate = Calendar.getInstance();
        switch (dateType)
        {
            case 1: // 近一周
                beforeDate.add(Calendar.DAY_OF_YEAR, -7);
                startDay = CommonUtils.formatDate(beforeDate.getTime(), "yyyyMMdd");
                endDay = CommonUtils.formatDate(now.getTime(), "yyyyMMdd");

                start = CommonUtils.formatDate(beforeDate.getTime(), "yyyy/MM/dd");
                end = CommonUtils.formatDate(now.getTime(), "yyyy/MM/dd");
                break;
            case 2: // 近一月
                // Calendar.add keeps the day inside the earlier month, so going back from day 31
                // into a 30-day month gives day 30.
                beforeDate.add(Calendar.MONTH, -1);
                startDay = CommonUtils.formatDate(beforeDate.getTime(), "yyyyMMdd");
                endDay = CommonUtils.formatDate(now.getTime(), "yyyyMMdd");

                start = CommonUtils.formatDate(beforeDate.getTime(), "yyyy/MM/dd");
                end = CommonUtils.formatDate(now.getTime(), "yyyy/MM/dd");
                break;
            default: // 近一年
                beforeDate.add(Calendar.YEAR, -1);
                startDay = CommonUtils.formatDate(beforeDate.getTime(), "yyyyMM");
                rankStartDay = CommonUtils.formatDate(beforeDate.getTime(), "yyyyMMdd");

                endDay = CommonUtils.formatDate(now.getTime(), "yyyyMM");
                rankEndDay = CommonUtils.formatDate(now.getTime(), "yyyyMMdd");

                start = CommonUtils.formatDate(beforeDate.getTime(), "yyyy/MM");
                end = CommonUtils.formatDate(now.getTime(), "yyyy/MM");
                break;
        }
        startDateView.setText(start);
        endDateView.setText(end);

        requestParams = new HashMap<>();
        requestParams.put("startDay", startDay);
        requestParams.put("endDay", endDay);
        requestParams.put("key", category.getPaymentItemNo());
        // The statistics result returns through onResult, where it also starts the rank-list
        // request.
        presenter.loadRank(requestParams, dateType);

        // 排名列表的请求参数
        listParams = new HashMap<>();
        // Only the year mode swaps in the day-level bounds, because its startDay and endDay are
        // yyyyMM. The week and month modes reuse the same values.
        listParams.put("startDay", dateType == 3 ? rankStartDay : startDay);
        listParams.put("endDay", dateType == 3 ? rankEndDay : endDay);
        // Only the first page of 20 ranks is ever requested here.
        listParams.put("pageNum", String.valueOf(1));
        listParams.put("pageSize", String.valueOf(20));
        listParams.put("key", category.getPaymentItemNo());
    }

    /**
     * Builds three parallel lists with one entry per item: the numeric level, the value text and
     * the date label. Casting the tag with (boolean) relies on setupView having set it to a
     * Boolean.
     */
    public final void refreshChart()
    {
        List<Integer> level = new ArrayList<>();
        List<String> data = new ArrayList<>();
        List<String> label = new ArrayList<>();

        // 根据不同模式设置示数
        for (ChargeStatisticsBean.ChargeStatisticsItemBean item : items)
        {
            if ((boolean) toggleButton.getTag()) // 根据按钮切换结果统计金额
            {
                level.add(item.getPayAmountNum());
                // The amount goes through formatFenToYuan, so payAmountNum is treated as fen and
                // shown in yuan behind a yen sign.
                data.add("\u00a5" + CommonUtils.formatFenToYuan(String.valueOf(item.getPayAmountNum())));
            }
            else
            {
                level.add(item.getPayNum());
                data.add(item.getPayNum() + "笔");
            }

            switch (dateType)
            {
                // Year data carries yyyyMM dates and is labelled by month alone. Week and month
                // data carry yyyyMMdd dates and are shown as MM/dd.
                case 3:
                    label.add(CommonUtils.reformatDate(item.getTranDate(), "yyyyMM", "MM"));
                    break;
                default:
                    label.add(CommonUtils.reformatDate(item.getTranDate(), "yyyyMMdd", "MM/dd"));
                    break;
            }
        }
        chartView.setData(level, data, label);
    }

    @Override
    public void setupView(View rootView, boolean initialized)
    {
        super.setupView(rootView, initialized);
        emptyView = rootView.findViewById(R.id.tv_empty);
        recyclerView = rootView.findViewById(R.id.rv_category_list);
        chartView = rootView.findViewById(R.id.chart_statistics);

        startDateView = rootView.findViewById(R.id.tv_start_date);
        endDateView = rootView.findViewById(R.id.tv_end_date);
        summaryCountView = rootView.findViewById(R.id.tv_count_summary);
        summaryAmountView = rootView.findViewById(R.id.tv_amount_summary);
        toggleButton = rootView.findViewById(R.id.tv_chart_toggle);

        // true means amount mode. The tag must be set before refreshChart ever runs, or the
        // unboxing cast fails.
        toggleButton.setTag(true);
        toggleButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_chart_toggle:
                // After a click, the text names the mode now being shown. Leaving amount mode sets
                // the text to count ("按笔数统计") and flips the tag to false.
                boolean amountMode = (boolean) toggleButton.getTag();
                if (amountMode)
                {
                    toggleButton.setText("按笔数统计");
                }
                else
                {
                    toggleButton.setText("按金额统计");
                }
                toggleButton.setTag(!amountMode); // 刷新按钮状态

                refreshChart(); // 刷新图表
                break;
        }
    }

    @Override
    public void onResult(RespClearBean resp, String url)
    {
        if (OrderUrls.dayRankUrl.equals(url))
        {
            // A negative pending-request counter is clamped back to zero.
            if (ResponseChecker.pendingRequests < 0)
            {
                ResponseChecker.pendingRequests = 0;
            }
            if (resp == null || resp.getRespData() == null)
            {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            else
            {
                // An empty records list shows the empty view, just like a missing response.
                List<RankListBean.RecordsBean> list = CommonUtils.fromJson(resp.getRespData(), RankListBean.class).getRecords();
                if (list.size() == 0)
                {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                else
                {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.setItems(list);
                }
            }
        }
        else
        {
            // Any url other than dayRankUrl is handled as the statistics response. The rank-list
            // request is sent before the response is checked, so the list loads even when the
            // statistics come back empty.
            ResponseChecker.pendingRequests = 0;
            // 加载排名列表数据
            StatisticsPresenter model = presenter.model;
            ApiClient.getInstance(model.context).request(OrderUrls.dayRankUrl, listParams, new DayRankCallback(model));

            // An empty response returns here and leaves the previous totals and chart on screen.
            if (ResponseChecker.isDataEmpty(resp)) return;
            ChargeStatisticsBean statistics = CommonUtils.fromJson(resp.getRespData(), ChargeStatisticsBean.class);
            items = statistics.getData();
            String type = "";
            switch (dateType)
            {
                case 1:
                    type = "近一周";
                    break;
                case 2:
                    type = "近一月";
                    break;
                default:
                    type = "近一年";
                    break;
            }
            summaryCountView.setText(type + "共收费" + statistics.getNum() + "笔，合计");
            summaryAmountView
                    .setText("\uffe5" + CommonUtils.formatFenToYuan(String.valueOf(statistics.getSum())));

            refreshChart(); // 刷新图表
        }
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_statistics_circle;
    }
}
