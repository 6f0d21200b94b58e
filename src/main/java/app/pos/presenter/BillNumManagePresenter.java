/*
 * Drives the bill list page for one category. A BillQueryPresenter fetches bills, and onResult
 * parses its results into billInfo and hands them to the OperatorBillView. A row click starts a
 * payment activity, opens a detail fragment or posts a delete request, and the title's add button
 * opens an add-bill fragment. When a child fragment reports key "10000", the list is queried again
 * from page 0 with the parameters held in the field. The host must assign both category and params
 * before these paths run.
 */
package app.pos.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.youth.banner.R;

import ecloud.com.base.bean.PaymentFlowBean;
import ecloud.com.base.bean.RespClearBean;
import ecloud.com.base.bean.YunPaymentFlowBean;
import ecloud.com.payment.ui.activity.PaymentInputActivity;
import ecloud.com.pos.bean.HomeCategoryBean;
import ecloud.com.pos.bean.OperatorBillQueryBean;
import ecloud.com.yunpayment.ui.activity.YunPaymentInputStep1Activity;

import app.adapter.ViewHolder;
import app.contract.FragmentResultReceiver;
import app.charge.ui.BillAddFragment;
import app.charge.ui.BillDetailFragment;
import app.config.OrderUrls;
import app.net.ApiClient;
import app.presenter2.BillDeleteCallback;
import app.presenter2.BillQueryPresenter;
import app.pos.view.OperatorBillView;
import app.presenter.contract.BillQueryView;
import app.util.ResponseChecker;
import app.utils.CommonUtils;
import app.util.AppUtils;
import app.view.BasePage;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

/**
 * 账单列表：缴费、查看详情、删除、新增账单
 */
public class BillNumManagePresenter extends BasePage<OperatorBillView> implements BillQueryView, ViewHolder.RecyclerItemListener, FragmentResultReceiver {
    public BillQueryPresenter model;
    /**
     * Query parameters reused by onFragmentResult for the reload; nothing here creates the map, so
     * it must be supplied before a fragment result arrives.
     */
    public HashMap<String, String> params;
    /**
     * The last parsed bill list, replaced by every non-empty bill query response.
     */
    public OperatorBillQueryBean billInfo;
    /**
     * The category whose bills are listed; its pay mode picks the payment flow, and it is passed
     * on to the add-bill fragment.
     */
    public HomeCategoryBean category;

    public BillNumManagePresenter(AppCompatActivity activity) {
        super(activity);
        model = new BillQueryPresenter(activity, this);
    }

    @Override
    public void onItemClick(ViewHolder holder, View view, int position, Object o, Object allData) {
        // The bound row object is cast without a check, so the adapter must bind OperBillsBean
        // items.
        OperatorBillQueryBean.OperBillsBean billsBean = (OperatorBillQueryBean.OperBillsBean) o;
        Bundle bundle;
        switch (view.getId()) {
            case R.id.bill_payment: //立即缴费
                // Pay mode "2" goes to the YunPayment flow keyed by the bill key; any other value,
                // including null, goes to the regular payment input.
                if ("2".equals(category.getPayMode())) {
                    YunPaymentFlowBean yunPaymentFlowBean = new YunPaymentFlowBean();
                    Intent intent = new Intent(activity, YunPaymentInputStep1Activity.class);

                    yunPaymentFlowBean.setPaymentItemName(category.getPaymentItemName());
                    // Both the item code and the Yaoyao item number are filled from the category's
                    // getYyItemNo.
                    yunPaymentFlowBean.setPaymentItemCode(category.getYyItemNo());
                    yunPaymentFlowBean.setCityName(category.getCityName());
                    yunPaymentFlowBean.setYaoyaoItemNo(category.getYyItemNo());
                    yunPaymentFlowBean.setCategoryType(category.getYyCategoryType());
                    yunPaymentFlowBean.setPaymentItemNo(category.getPaymentItemNo());
                    yunPaymentFlowBean.setBillKey(billsBean.getBillKey());

                    intent.putExtra(YunPaymentFlowBean.class.getSimpleName(), yunPaymentFlowBean);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, PaymentInputActivity.class);
                    PaymentFlowBean paymentFlowBean = new PaymentFlowBean();

                    paymentFlowBean.setPaymentItemNo(billsBean.getPaymentItemNo());
                    paymentFlowBean.setPaymentItemName(billsBean.getPaymentItemName());
                    paymentFlowBean.setPaymentBizType(category.getPaymentBizType());
                    paymentFlowBean.setMerchantNo(category.getMerchantNo());
                    paymentFlowBean.setSourceNo(billsBean.getId());
                    // The regular flow is tagged with source "my" and uses the bill id as source
                    // number, while the record-detail repay uses "record" and the order number.
                    paymentFlowBean.setSource("my");
                    paymentFlowBean.setUnionpayAcqInsCode(category.getUnionpayAcqInsCode());
                    paymentFlowBean.setUnionpayMerId(category.getUnionpayMerId());

                    intent.putExtra(PaymentFlowBean.class.getSimpleName(), paymentFlowBean);
                    activity.startActivity(intent);
                }
                break;
            case R.id.bill_item_view: //查看详情
                bundle = new Bundle();
                bundle.putSerializable(OperatorBillQueryBean.OperBillsBean.class.getSimpleName(), billsBean);
                BillDetailFragment billDetailFragment = new BillDetailFragment();
                billDetailFragment.setArguments(bundle);
                showFragment(billDetailFragment, R.id.fragment_frame);
                break;
            case R.id.bill_delete: //删除
                Logger.t(tag).d("删除-bill_delete-" + position);

                // This local map shadows the params field, so a delete leaves the stored query
                // parameters untouched.
                HashMap<String, String> params = new HashMap<>();
                params.put("uuid", AppUtils.getString("uuid", ""));
                params.put("paymentItemNo", billsBean.getPaymentItemNo());
                params.put("billKey", billsBean.getBillKey());
                // The clicked row's position is handed to BillDeleteCallback along with the model;
                // handleDeleteResult later passes a position of this kind to showBillPage.
                ApiClient.getInstance(model.activity).post(OrderUrls.billDeleteUrl, params, new BillDeleteCallback(model, position));
                break;
        }
    }

    @Override
    public void onItemLongClick(ViewHolder holder, View view, int position, Object o, Object allData) {
        OperatorBillQueryBean.OperBillsBean billsBean = (OperatorBillQueryBean.OperBillsBean) o;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.title_left://返回
                goBack(0);
                break;
            case R.id.layoutAdd:
                // 跳转新增账单
                bundle = new Bundle();
                bundle.putSerializable(HomeCategoryBean.class.getSimpleName(), category);
                BillAddFragment billAddFragment = new BillAddFragment();
                billAddFragment.setArguments(bundle);
                showFragment(billAddFragment, R.id.fragment_frame);
                break;
        }
    }

    @Override
    public void onResult(RespClearBean jsonResult, String tag) {
        //查询账单列表
        if (OrderUrls.billQueryUrl.equals(tag)) {
            // An empty response leaves billInfo and the displayed list as they were.
            if (ResponseChecker.isDataEmpty(jsonResult)) return;

            billInfo = CommonUtils.fromJson(
                    jsonResult.getRespData(),
                    OperatorBillQueryBean.class
            );
            view.showBillList(billInfo);
        }
    }

    @Override
    public void onFragmentResult(Bundle bundle) {
        Logger.t(tag).d("fragmentCallback");

        String key = bundle.getString("fragmentCallKey");
        // Only key "10000" triggers the reload; any other key, or a bundle without the key
        // (getString gives null), does nothing.
        if ("10000".equals(key)) {
            // Setting pageNum to 0 reloads from the first page, and postRequestWithLoading sends
            // the request with a loading indicator.
            params.put("pageNum", String.valueOf(0));
            ApiClient.getInstance(model.activity).postRequestWithLoading(OrderUrls.billQueryUrl, params, true, model.new BillQueryCallback());
        }
    }

    public void handleDeleteResult(RespClearBean jsonResult, String tag, int position) {
        //删除账单
        if (OrderUrls.billDeleteUrl.equals(tag)) {
            // Only a billDeleteUrl tag updates the view, and the position is forwarded unchanged
            // to showBillPage.
            view.showBillPage(position);
        }
    }
}
