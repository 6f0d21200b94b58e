/*
 * Runs the payment record list. A PayRecordQueryPresenter fetches the records, and onResult parses
 * them into a ChargeRecordBean for the RecordListView; tapping a row opens a detail fragment for
 * that row's order number. The title's right button opens a filter fragment. When that fragment
 * reports key "10001" with a ChargeRecordFiltrateBean, a new query starting at page 0 is posted
 * with the filter's bill key, bill name and date range.
 */
package app.pos.presenter;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.youth.banner.R;

import ecloud.com.base.bean.RespClearBean;
import ecloud.com.pos.bean.ChargeRecordBean;
import ecloud.com.pos.bean.ChargeRecordFiltrateBean;
import ecloud.com.pos.ui.activity.ChargeRecordActivity;

import app.adapter.ViewHolder;
import app.contract.FragmentResultReceiver;
import app.charge.ui.ChargeRecordDetailFragment;
import app.charge.ui.ChargeRecordFilterFragment;
import app.config.OrderUrls;
import app.net.ApiClient;
import app.pos.view.RecordListView;
import app.presenter.callback.ChainedResultCallback;
import app.presenter2.PayRecordQueryPresenter;
import app.util.AppUtils;
import app.util.ResponseChecker;
import app.utils.CommonUtils;
import app.view.BasePage;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

/**
 * 缴费记录列表
 */
public class ChargeRecordPresenter extends BasePage<RecordListView> implements ChainedResultCallback, ViewHolder.RecyclerItemListener, FragmentResultReceiver {
    public PayRecordQueryPresenter model;
    /**
     * The most recent filter from the filter fragment, replaced on each "10001" result.
     */
    public ChargeRecordFiltrateBean filter;

    public ChargeRecordPresenter(AppCompatActivity activity) {
        super(activity);
        model = new PayRecordQueryPresenter(activity, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left://返回
                goBack(0);
                break;
            case R.id.title_right://搜索过滤筛选列表
                ChargeRecordFilterFragment chargeRecordFilterFragment = new ChargeRecordFilterFragment();
                // The filter fragment starts with no arguments.
                chargeRecordFilterFragment.setArguments(null);
                showFragment(chargeRecordFilterFragment, R.id.fragment_frame);
                break;
        }
    }

    @Override
    public void onItemClick(ViewHolder holder, View view, int position, Object o, Object allData) {
        ChargeRecordBean.RecordsBean recordsBean = (ChargeRecordBean.RecordsBean) o;
        Logger.t(tag).d("onItemViewClick-" + position + "-orderNo-" + recordsBean.getOrderNo());

        Bundle bundle = new Bundle();
        // Only the row's order number goes into the bundle for the detail fragment.
        bundle.putString("orderNo", recordsBean.getOrderNo());
        ChargeRecordDetailFragment chargeRecordDetailFragment = ChargeRecordDetailFragment.newInstance(bundle);
        showFragment(chargeRecordDetailFragment, R.id.fragment_frame);
    }

    @Override
    public void onItemLongClick(ViewHolder holder, View view, int position, Object o, Object allData) {
        ChargeRecordBean.RecordsBean recordsBean = (ChargeRecordBean.RecordsBean) o;
    }

    @Override
    public void onResult(RespClearBean jsonResult, String tag) {
        if (OrderUrls.payRecordQueryUrl.equals(tag)) {
            // An empty response leaves the current list on screen.
            if (ResponseChecker.isDataEmpty(jsonResult)) return;

            ChargeRecordBean chargeRecordBean = CommonUtils.fromJson(
                    jsonResult.getRespData(),
                    ChargeRecordBean.class
            );
            view.showRecordList(chargeRecordBean);
        }
    }

    @Override
    public void onFragmentResult(Bundle bundle) {
        String key = bundle.getString("fragmentCallKey");
        if ("10001".equals(key)) {
            // The bundle must hold the filter under ChargeRecordFiltrateBean's simple name, and
            // its date getters must return non-null strings because replace is called on them.
            filter = (ChargeRecordFiltrateBean) bundle.getSerializable(ChargeRecordFiltrateBean.class.getSimpleName());
            HashMap<String, String> params = new HashMap<>();
            params.put("uuid", AppUtils.getString("uuid", ""));
            // A filtered query always restarts at page 0 with pages of 10 records; key1 casts the
            // host to ChargeRecordActivity, so this presenter must run inside one whose category
            // is set.
            params.put("pageNum", "0");
            params.put("pageSize", "10");
            // The filter stays within the item whose records are listed.
            params.put("key1", ((ChargeRecordActivity) activity).category.getPaymentItemNo());
            params.put("key2", filter.getBillKey());
            params.put("keywords", filter.getBillName());
            // Dashes are stripped, so a yyyy-MM-dd date is sent as yyyyMMdd for startDay and
            // endDay.
            params.put("startDay", filter.getsDate().replace("-", ""));
            params.put("endDay", filter.geteDate().replace("-", ""));
            ApiClient.getInstance(model.activity).post(OrderUrls.payRecordQueryUrl, params, model.new PayRecordQueryCallback());
        }
    }
}
