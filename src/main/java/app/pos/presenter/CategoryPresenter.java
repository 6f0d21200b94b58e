/*
 * Shows two category tiles for each payment item the operator manages: collector management and
 * charge statistics. An ItemQueryPresenter fetches the items, and onResult attaches the two
 * HomeCategoryBean tiles to every item and passes the result to the ItemListView. Tapping a tile
 * stores it in selectedCategory. The statistics tile opens its screen at once. The collector tile
 * first runs payHelper.checkPosApp, and its screen opens only when a findDeviceUrl result arrives,
 * using the stored selection. onActivityResult reacts to request codes 20002 and 20003 by
 * installing, warning or showing a toast.
 */
package app.pos.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;

import com.youth.banner.R;

import ecloud.com.base.bean.RespClearBean;
import ecloud.com.pos.bean.HomeCategoryBean;
import ecloud.com.pos.bean.OperatorItemQueryBean;
import ecloud.com.pos.ui.activity.ChargeStatisticsActivity;
import ecloud.com.pos.ui.activity.CollectorManageActivity;

import app.adapter.ViewHolder;
import app.config.OrderUrls;
import app.config.PosUrls;
import app.pos.adapter.HomeCategoryAdapter;
import app.pos.view.ItemListView;
import app.presenter.callback.ChainedResultCallback;
import app.presenter2.ItemQueryPresenter;
import app.util.AppUtils;
import app.util.ResponseChecker;
import app.util.dialog.DialogHelper;
import app.utils.CommonUtils;
import app.view.BasePage;

import java.util.ArrayList;
import java.util.List;

/**
 * 类目列表：每个项目下显示收费员管理、收费统计
 */
public class CategoryPresenter extends BasePage<ItemListView> implements ChainedResultCallback, ViewHolder.RecyclerItemListener, AdapterView.OnItemClickListener {
    public ItemQueryPresenter model;
    /**
     * Set on each tile tap and read when the findDeviceUrl result arrives, so that result opens
     * the category of the tile tapped last.
     */
    public HomeCategoryBean selectedCategory;

    public CategoryPresenter(AppCompatActivity activity) {
        super(activity);
        model = new ItemQueryPresenter(activity, this);
    }

    @Override
    public void onItemClick(ViewHolder holder, View view, int position, Object o, Object allData) {
        // Row clicks from the recycler only cast their item; tile taps arrive through the
        // AdapterView overload below.
        OperatorItemQueryBean.OperItemsBean operItemsBean = (OperatorItemQueryBean.OperItemsBean) o;
    }

    @Override
    public void onItemLongClick(ViewHolder holder, View view, int position, Object o, Object allData) {
        OperatorItemQueryBean.OperItemsBean operItemsBean = (OperatorItemQueryBean.OperItemsBean) o;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left://返回
                goBack(0);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter must be a HomeCategoryAdapter whose items are HomeCategoryBean, and
        // getManageType must not return null because equals is called on it.
        HomeCategoryAdapter adapter = (HomeCategoryAdapter) parent.getAdapter();
        selectedCategory = (HomeCategoryBean) adapter.items.get(position);
        String code = selectedCategory.getManageType();
        if (code.equals("1")) {// 收费员管理
            // The collector-management page is opened from onResult when the findDeviceUrl
            // result arrives, not here.
            model.payHelper.checkPosApp();
        } else if (code.equals("3")) {// 收费统计
            // Type "3" opens the statistics screen with the selected category; a type other than
            // "1" or "3" does nothing.
            Intent intent = new Intent(activity, ChargeStatisticsActivity.class);
            intent.putExtra(HomeCategoryBean.class.getSimpleName(), selectedCategory);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onResult(RespClearBean jsonResult, String tag) {
        if (OrderUrls.itemQueryUrl.equals(tag)) {
            if (ResponseChecker.isDataEmpty(jsonResult)) return;

            OperatorItemQueryBean operatorItemQueryBean = CommonUtils.fromJson(
                    jsonResult.getRespData(),
                    OperatorItemQueryBean.class
            );
            // A response that parses to null, or that has no item list, shows the server's error
            // message and leaves the list unchanged.
            if (operatorItemQueryBean == null || operatorItemQueryBean.getOperItems() == null) {
                ResponseChecker.showErrorMessage(activity, jsonResult);
                return;
            }
            List<OperatorItemQueryBean.OperItemsBean> operItems = operatorItemQueryBean.getOperItems();
            //为每个项目构建类目：收费员管理、收费统计
            for (int i = 0; i < operatorItemQueryBean.getOperItems().size(); i++) {
                // Each item gets its own fresh list of two tiles; for example, three items yield
                // six HomeCategoryBean objects, two per item.
                List<HomeCategoryBean> homeCategoryBeans = new ArrayList<>();
                String manageType = "1";
                // Pass j = 0 builds the collector tile with type "1" and j = 1 builds the
                // statistics tile with type "3"; these are the two codes onItemClick reacts to.
                for (int j = 0; j < 2; j++) {
                    HomeCategoryBean homeCategoryBean = new HomeCategoryBean();
                    switch (j) {
                        case 0: //收费员管理
                            manageType = "1";
                            homeCategoryBean.setManageType(manageType);
                            homeCategoryBean.setManageName("收费员管理");
                            homeCategoryBean.setManageImg(R.mipmap.home_icon_collector_manage);
                            break;
                        case 1: //收费统计
                            manageType = "3";
                            homeCategoryBean.setManageType(manageType);
                            homeCategoryBean.setManageName("收费统计");
                            homeCategoryBean.setManageImg(R.mipmap.home_charge_icon_statistics);
                            break;
                    }
                    // Both tiles copy the item's payment and UnionPay identifiers, so whichever
                    // screen a tile opens receives that item's merchant data.
                    homeCategoryBean.setPaymentItemNo(operItems.get(i).getPaymentItemNo());
                    homeCategoryBean.setPaymentItemName(operItems.get(i).getPaymentItemName());
                    homeCategoryBean.setPaymentBizType(operItems.get(i).getPaymentBizType());
                    homeCategoryBean.setMerchantNo(operItems.get(i).getMerchantNo());
                    homeCategoryBean.setUnionpayAcqInsCode(operItems.get(i).getUnionpayAcqInsCode());
                    homeCategoryBean.setUnionpayMerId(operItems.get(i).getUnionpayMerId());
                    homeCategoryBeans.add(homeCategoryBean);
                }
                operItems.get(i).setHomeCategoryBeans(homeCategoryBeans);
            }
            operatorItemQueryBean.setOperItems(operItems);
            view.showItemList(operatorItemQueryBean);
        } else if (PosUrls.findDeviceUrl.equals(tag)) {
            // This branch relies on a tile tap having set selectedCategory first; the response
            // body itself is not read.
            Intent intent = new Intent(activity, CollectorManageActivity.class);
            intent.putExtra(HomeCategoryBean.class.getSimpleName(), selectedCategory);
            activity.startActivity(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode) {
        if (20002 == requestCode) {
            // For request 20002, RESULT_OK goes on to payHelper.installApk; any other result code
            // shows the dialog asking for installs of unknown apps to be allowed.
            if (resultCode == Activity.RESULT_OK) {
                model.payHelper.installApk();
            } else {
                //提示需要允许安装未知应用
                DialogHelper.AlertDialogBuilder builder = new DialogHelper.AlertDialogBuilder(activity);
                builder.params.message = "需要开启该应用允许未知应用安装";
                builder.create().showDialog();
            }
        } else if (20003 == requestCode) {
            // For request 20003, only result code 0 shows the success toast; other codes show
            // nothing.
            if (resultCode == 0) {
                AppUtils.showToast("安装成功");
            }
        }
    }
}
