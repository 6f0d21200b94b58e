/*
 * Drives the operator's payment-item home page: it requests the item list, builds a grid of
 * management shortcuts for each item, and routes taps to the matching payment or management
 * screen. loadOperators sends the query with a HomeItemCallback wrapping the model. onResult
 * handles the response for that query URL: it attaches a shortcut list to each item and passes the
 * bean to the view. Item taps choose between the cloud and bank payment flows by payMode, and grid
 * taps choose the target activity by manageType.
 */
package app.pos.presenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;

import com.youth.banner.R;

import ecloud.com.base.bean.PaymentFlowBean;
import ecloud.com.base.bean.RespClearBean;
import ecloud.com.base.bean.YunPaymentFlowBean;
import ecloud.com.payment.ui.activity.PaymentInputActivity;
import ecloud.com.pos.bean.HomeCategoryBean;
import ecloud.com.pos.bean.OperatorItemQueryBean;
import ecloud.com.pos.ui.activity.BillNumManageActivity;
import ecloud.com.pos.ui.activity.ChargeRecordActivity;
import ecloud.com.pos.ui.activity.ChargeStatisticsActivity;
import ecloud.com.pos.ui.activity.CollectorManageActivity;
import ecloud.com.yunpayment.ui.activity.YunPaymentInputStep1Activity;

import app.adapter.ViewHolder;
import app.config.OrderUrls;
import app.presenter.callback.ChainedResultCallback;
import app.view.BasePage;
import app.util.AppUtils;
import app.util.ResponseChecker;
import app.identity.AuthManager;
import app.net.ApiClient;
import app.presenter2.HomeItemCallback;
import app.presenter2.HomeItemPresenter;
import app.pos.view.ItemQueryView;
import app.pos.adapter.HomeCategoryGridAdapter;
import app.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * desc   : 缴费项目
 */
public class HomePresenter extends BasePage<ItemQueryView> implements ChainedResultCallback,
        ViewHolder.RecyclerItemListener, AdapterView.OnItemClickListener {

    /**
     * The model is built with this presenter as its callback, and its context is the one
     * loadOperators gives to ApiClient.
     */
    public HomeItemPresenter model;

    public HomePresenter(AppCompatActivity context) {
        super(context);
        model = new HomeItemPresenter(context, this);
    }

    @Override
    public void onItemClick(ViewHolder holder, View view, int position, Object value, Object data) {
        // value is the tapped row's item bean; the cast throws ClassCastException if the adapter
        // supplies another type.
        OperatorItemQueryBean.OperItemsBean operItemsBean = (OperatorItemQueryBean.OperItemsBean) value;
        // payMode "2" selects the cloud payment flow. Any other value, null included, goes to the
        // bank flow, because equals is called on the literal.
        if ("2".equals(operItemsBean.getPayMode())) {
            //云缴费
            Intent intent = new Intent(activity, YunPaymentInputStep1Activity.class);
            YunPaymentFlowBean yunPaymentFlowBean = new YunPaymentFlowBean();
            yunPaymentFlowBean.setCategoryType(operItemsBean.getYyCategoryType());
            yunPaymentFlowBean.setCityName(operItemsBean.getCityName());
            yunPaymentFlowBean.setPaymentItemNo(operItemsBean.getPaymentItemNo());
            yunPaymentFlowBean.setPaymentItemName(operItemsBean.getPaymentItemName());
            // The flow bean's item code and its item number are both filled from the same
            // yyItemNo.
            yunPaymentFlowBean.setPaymentItemCode(operItemsBean.getYyItemNo());
            yunPaymentFlowBean.setYaoyaoItemNo(operItemsBean.getYyItemNo());
            // The bean's simple class name is the extra key, so the receiving activity has to read
            // it back under that same name.
            intent.putExtra(YunPaymentFlowBean.class.getSimpleName(), yunPaymentFlowBean);
            activity.startActivity(intent);
        } else {
            //银行缴费
            Intent intent = new Intent(activity, PaymentInputActivity.class);
            PaymentFlowBean paymentFlowBean = new PaymentFlowBean();
            paymentFlowBean.setPaymentItemNo(operItemsBean.getPaymentItemNo());
            paymentFlowBean.setPaymentBizType(operItemsBean.getPaymentBizType());
            paymentFlowBean.setMerchantNo(operItemsBean.getMerchantNo());
            paymentFlowBean.setPaymentItemName(operItemsBean.getPaymentItemName());
            paymentFlowBean.setUnionpayAcqInsCode(operItemsBean.getUnionpayAcqInsCode());
            paymentFlowBean.setUnionpayMerId(operItemsBean.getUnionpayMerId());
            // The bank flow started from this page is always given page sequence "1".
            paymentFlowBean.setPageSequence("1");
            intent.putExtra(PaymentFlowBean.class.getSimpleName(), paymentFlowBean);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick(ViewHolder holder, View view, int position, Object value, Object data) {
        OperatorItemQueryBean.OperItemsBean operItemsBean = (OperatorItemQueryBean.OperItemsBean) value;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //添加栏目
            case R.id.titlebar_title:
                // The uuid saved in app storage, or an empty string if none is saved, goes to
                // AuthManager, which is given the action code "10005" before retryInit.
                String uuid = AppUtils.getString("uuid", "");
                AuthManager authManager = new AuthManager(activity, uuid);
                authManager.lastAction = "10005";
                authManager.retryInit();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The bean is read straight from the adapter's items list, so parent must be backed by a
        // HomeCategoryGridAdapter.
        HomeCategoryBean categoryBean = (HomeCategoryBean) ((HomeCategoryGridAdapter) parent.getAdapter()).items.get(position);
        // Beans built in onResult carry only the types "1" to "4", and each one maps to one
        // activity below; any other value starts nothing.
        String manageType = categoryBean.getManageType();
        //收费员授权
        if (manageType.equals("1")) {
            Intent intent = new Intent(activity, CollectorManageActivity.class);
            intent.putExtra(HomeCategoryBean.class.getSimpleName(), categoryBean);
            activity.startActivity(intent);
            //缴费号码管理
        } else if (manageType.equals("2")) {
            Intent intent = new Intent(activity, BillNumManageActivity.class);
            intent.putExtra(HomeCategoryBean.class.getSimpleName(), categoryBean);
            activity.startActivity(intent);
            //收费统计
        } else if (manageType.equals("3")) {
            Intent intent = new Intent(activity, ChargeStatisticsActivity.class);
            intent.putExtra(HomeCategoryBean.class.getSimpleName(), categoryBean);
            activity.startActivity(intent);
            //收费记录
        } else if (manageType.equals("4")) {
            Intent intent = new Intent(activity, ChargeRecordActivity.class);
            intent.putExtra(HomeCategoryBean.class.getSimpleName(), categoryBean);
            activity.startActivity(intent);
        }
    }

    /**
     * pageNum and pageSize are sent as strings along with the stored uuid and merNo, and a stored
     * value that is missing is sent as an empty string.
     */
    public void loadOperators(int pageNum, int pageSize) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", AppUtils.getString("uuid", ""));
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("merNo", AppUtils.getString("merNo", ""));
        ApiClient.getInstance(model.context).request(OrderUrls.itemQueryUrl, params, new HomeItemCallback(model));
    }

    @Override
    public void onResult(RespClearBean clearBean, String url) {
        //操作员缴费项目查询
        if (OrderUrls.itemQueryUrl.equals(url)) {
            // An empty response returns early, so showItemQuery is not called for it.
            if (ResponseChecker.isDataEmpty(clearBean)) {
                return;
            }
            OperatorItemQueryBean operatorItemQueryBean = CommonUtils.fromJson(clearBean
                    .getRespData(), OperatorItemQueryBean.class);
            // If parsing yields null or no item list, the bean is still passed to the view as it
            // is, possibly null.
            if (operatorItemQueryBean != null && operatorItemQueryBean.getOperItems() != null) {
                List<OperatorItemQueryBean.OperItemsBean> operItemsBeanList = operatorItemQueryBean.getOperItems();
                for (int i=0; i<operatorItemQueryBean.getOperItems().size(); i++) {
                    List<HomeCategoryBean> homeCategoryBeans = new ArrayList<>();
                    // Role "1" gets all four shortcuts; any other role, or no stored role, gets
                    // only the first two, number management and records.
                    int manageTypeSize = "1".equals(AppUtils.getString("role", "")) ? 4 : 2;
                    // j sets the shortcut order: 0 is number management, 1 is records, 2 is
                    // collector authorization and 3 is statistics. For example, role "1" with a
                    // payMode "2" item keeps three shortcuts (types 2, 4 and 3), because the check
                    // below drops type 1.
                    for (int j = 0; j < manageTypeSize; j++) {
                        HomeCategoryBean homeCategroyBean = new HomeCategoryBean();
                        switch (j) {
                            case 0:
                                homeCategroyBean.setManageType("2");
                                homeCategroyBean.setManageName("缴费号码管理");
                                homeCategroyBean.setManageImg(R.mipmap.home_icon_num);
                                break;
                            case 1:
                                homeCategroyBean.setManageType("4");
                                homeCategroyBean.setManageName("收费记录");
                                homeCategroyBean.setManageImg(R.mipmap.home_icon_record);
                                break;
                            case 2:
                                homeCategroyBean.setManageType("1");
                                homeCategroyBean.setManageName("收费员授权");
                                homeCategroyBean.setManageImg(R.mipmap.home_icon_collector_manage);
                                break;
                            case 3:
                                homeCategroyBean.setManageType("3");
                                homeCategroyBean.setManageName("收费统计");
                                homeCategroyBean.setManageImg(R.mipmap.home_charge_icon_statistics);
                                break;
                        }
                        // Each shortcut copies the item's payment fields, so the grid click
                        // handler passes a complete bean to the next activity.
                        homeCategroyBean.setPayMode(operItemsBeanList.get(i).getPayMode());
                        homeCategroyBean.setYyItemNo(operItemsBeanList.get(i).getYyItemNo());
                        homeCategroyBean.setYyCategoryType(operItemsBeanList.get(i).getYyCategoryType());
                        homeCategroyBean.setCityName(operItemsBeanList.get(i).getCityName());
                        homeCategroyBean.setPaymentItemNo(operItemsBeanList.get(i).getPaymentItemNo());
                        homeCategroyBean.setPaymentItemName(operItemsBeanList.get(i).getPaymentItemName());
                        homeCategroyBean.setPaymentBizType(operItemsBeanList.get(i).getPaymentBizType());
                        homeCategroyBean.setMerchantNo(operItemsBeanList.get(i).getMerchantNo());
                        homeCategroyBean.setUnionpayAcqInsCode(operItemsBeanList.get(i).getUnionpayAcqInsCode());
                        homeCategroyBean.setUnionpayMerId(operItemsBeanList.get(i).getUnionpayMerId());
                        //不显示云缴费的收费员授权按钮
                        if (!("2".equals(operItemsBeanList.get(i).getPayMode()) && "1".equals(homeCategroyBean.getManageType()))) {
                            homeCategoryBeans.add(homeCategroyBean);
                        }
                    }
                    // Each item gets a new list. The beans are changed in place, so setOperItems
                    // below stores back the same list it read.
                    operItemsBeanList.get(i).setHomeCategoryBeans(homeCategoryBeans);
                }
                operatorItemQueryBean.setOperItems(operItemsBeanList);
            }
            view.showItemQuery(operatorItemQueryBean);
        }
    }
}
