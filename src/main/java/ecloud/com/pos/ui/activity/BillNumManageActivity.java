/*
 * Shows a searchable, paged list of bill numbers for one payment category and reloads it as the
 * user types or scrolls. initData reads the category from the launching intent, sets up the list
 * and its footer, then asks for page 1. loadBills builds the query and hands it to the presenter's
 * model, and the reply comes back through showBillList. showBillList keeps the latest response in
 * operBills, and onLoadMore uses its page number to request the next page with the current search
 * text.
 */
package ecloud.com.pos.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.CommonUtils;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.R;

import ecloud.com.base.BaseActivityImpl;
import ecloud.com.pos.bean.HomeCategoryBean;
import ecloud.com.pos.bean.OperatorBillQueryBean;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import app.util.AppUtils;
import androidx.recyclerview.widget.DividerItemDecoration;
import app.pos.presenter.BillNumManagePresenter;
import app.pos.view.OperatorBillView;
import app.pos.adapter.SwipeBillAdapter;

import java.util.HashMap;

public class BillNumManageActivity extends BaseActivityImpl<BillNumManagePresenter>
        implements OperatorBillView, OnLoadMoreListener, View.OnClickListener, TextWatcher {

    public SmartRefreshLayout refreshLayout;
    public TextView emptyText;
    public RecyclerView recyclerView;
    public SwipeBillAdapter adapter;

    public LinearLayout addLayout;

    /**
     * Last page response received; its page number is the base for the next load-more request, and
     * it stays null until the first reply.
     */
    public OperatorBillQueryBean operBills;
    public EditText searchEdit;

    public HomeCategoryBean category;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.layout_operator_bill_manage;
    }

    @Override
    public void initView(boolean isGet) {
        super.initView(isGet);
        searchEdit = findViewById(R.id.edtSearch);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        addLayout = findViewById(R.id.layoutAdd);
        emptyText = findViewById(R.id.txtEmpty);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Depends on adapter having been created in initData; keeps the rows that are swiped open
        // across activity recreation.
        adapter.swipeHelper.saveStates(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        adapter.swipeHelper.restoreStates(savedInstanceState);
    }

    @Override
    public void initData() {
        // The presenter and its view link are set before super.initData runs, and the text
        // listener is attached before any typing can happen.
        presenter = new BillNumManagePresenter(this);
        presenter.view = this;
        searchEdit.addTextChangedListener(this);
        super.initData();

        // get category
        Intent intent = getIntent();
        if (intent != null) {
            category = (HomeCategoryBean) intent.getSerializableExtra(HomeCategoryBean.class.getSimpleName());
        }

        titleBar.setTitle("缴费号码管理", ecloud.com.base.R.color.main_text);
        titleBar.setBackButton(presenter, ecloud.com.base.R.mipmap.nav_icon_back_b);

        addLayout.setOnClickListener(presenter);

        // item
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new SwipeBillAdapter(this, R.layout.layout_item_bill, null);
        adapter.itemListener = presenter;
        // Matches the page size of 10 passed to every loadBills call in this class.
        adapter.pageSize = 10;
        DividerItemDecoration divider = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        divider.setDrawable(CommonUtils.getDrawableById(R.drawable.divider_item_bill_num_manage));
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(adapter);

        // load
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(this);
        // The first load sends an empty keyword and shows the loading indicator.
        loadBills(1, 10, "", true);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit restarts from page 1 with the whole current text and no loading indicator, so
        // the list is replaced rather than appended to.
        loadBills(1, 10, s.toString(), false);
    }

    /**
     * category must already be set, because its payment item number is sent as categoryCode; the
     * same map and category are also stored on the presenter.
     */
    public void loadBills(int pageNum, int pageSize, String keywords, boolean showLoading) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", AppUtils.getString("uuid", ""));
        params.put("categoryCode", category.getPaymentItemNo());
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("keywords", keywords);
        presenter.params = params;
        presenter.category = category;
        presenter.model.queryBills(params, showLoading);
    }

    @Override
    public void showBillList(OperatorBillQueryBean operBills) {
        this.operBills = operBills;
        emptyText.setVisibility(operBills.getCount() == 0 ? View.VISIBLE : View.GONE);
        refreshLayout.setVisibility(operBills.getCount() == 0 ? View.GONE : View.VISIBLE);
        if (operBills.getPageNum() <= 1) {
            adapter.setItems(operBills.getOperBills());
        } else {
            adapter.updateItems(operBills.getOperBills(), false);
        }
        // Load more stays enabled while the server count exceeds the items held. With a count of
        // 23, two pages of 10 leave 20 items, so it stays on; after the third page there are 23
        // items and it turns off.
        boolean hasMore = !(operBills.getCount() <= adapter.items.size());
        refreshLayout.setEnableLoadMore(hasMore);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The footer animation ends at once instead of waiting for the reply.
        refreshLayout.finishLoadMore();
        // Before the first page has arrived there is no next page to ask for yet.
        if (operBills == null) return;
        loadBills(operBills.getPageNum() + 1, 10, searchEdit.getText().toString(), true);
    }

    @Override
    public void showBillPage(int position) {
        // Removes the row at position from the adapter's list and redraws the whole list.
        adapter.items.remove(position);
        adapter.notifyDataSetChanged();
    }

}
