/*
 * Shows the merchant's stored name and number in a header, with a list of payment items below it.
 * initData fills the header from stored values and sets up the list, whose item clicks go to the
 * presenter. It sends an item query only when the stored role equals "1". The reply is handed to
 * an ItemQueryCallback built on the presenter's model, and showItemList puts the returned items
 * into the adapter. Activity results are forwarded to the presenter as the request and result
 * codes only.
 */
package ecloud.com.pos.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.CommonUtils;

import com.youth.banner.R;

import ecloud.com.base.BaseActivityImpl;
import ecloud.com.pos.bean.OperatorItemQueryBean;

import app.config.OrderUrls;
import app.util.AppUtils;
import androidx.recyclerview.widget.DividerItemDecoration;
import app.net.ApiClient;
import app.presenter2.ItemQueryCallback;
import app.presenter2.ItemQueryPresenter;
import app.pos.presenter.CategoryPresenter;
import app.pos.view.ItemListView;
import app.pos.adapter.PaymentItemAdapter;

import java.util.HashMap;

public class BusinessManageActivity extends BaseActivityImpl<CategoryPresenter> implements ItemListView {

    public TextView nameView;
    public TextView idView;

    public RecyclerView recyclerView;
    public PaymentItemAdapter adapter;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.layout_business_manage;
    }

    @Override
    public void initView(boolean isGet) {
        super.initView(isGet);
        nameView = findViewById(R.id.txtName);
        idView = findViewById(R.id.txtId);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result Intent is not passed on; the presenter sees only the two codes.
        presenter.onActivityResult(requestCode, resultCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initData() {
        presenter = new CategoryPresenter(this);
        presenter.view = this;
        super.initData();

        titleBar.setTitle("企业管理", ecloud.com.base.R.color.main_text);
        titleBar.setBackButton(presenter, ecloud.com.base.R.mipmap.nav_icon_back_b);

        String name = AppUtils.getString("merName", "");
        nameView.setText(name);
        String no = AppUtils.getString("merNo", "");
        // Prefixed with "ID:", so an empty stored number shows just "ID:".
        idView.setText("ID:" + no);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new PaymentItemAdapter(this, R.layout.layout_item_payment_company, null);
        adapter.itemClickListener = presenter;
        recyclerView.setAdapter(adapter);

        DividerItemDecoration divider = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        divider.setDrawable(CommonUtils.getDrawableById(R.drawable.divider_item_decoration_payment_company));
        recyclerView.addItemDecoration(divider);

        // role "1" loads the operator's payment items
        if ("1".equals(AppUtils.getString("role", ""))) {
            HashMap<String, String> params = new HashMap<>();
            params.put("uuid", AppUtils.getString("uuid", ""));
            // Item paging here starts at 0, unlike the page 1 first requests in the bill and
            // record lists.
            params.put("pageNum", "0");
            params.put("pageSize", "10");
            ItemQueryPresenter model = presenter.model;
            // The response is routed through an ItemQueryCallback built on the presenter's model.
            ApiClient.getInstance(model.context).request(OrderUrls.itemQueryUrl, params, new ItemQueryCallback(model));
        }
    }

    @Override
    public void showItemList(OperatorItemQueryBean itemListBean) {
        // Replaces the whole list with the reply's items; nothing is appended.
        adapter.setItems(itemListBean.getOperItems());
    }

}
