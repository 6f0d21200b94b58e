/*
 * Shows a paged list of charge records for one payment category, with an optional filter kept on
 * the presenter. initData reads the category from the launching intent, puts a filter button in
 * the title bar whose clicks go to the presenter, sets up the list and its footer, then asks for
 * page 1. loadRecords builds the query from the category and, when one is present, the presenter's
 * filter; the presenter's model then sends it. The reply arrives in showRecordList, which stores
 * it in chargeRecord, and onLoadMore reads that stored page number to request the next page.
 * Paging therefore follows the last response rather than a counter kept here.
 */
package ecloud.com.pos.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.CommonUtils;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.R;

import ecloud.com.base.BaseActivityImpl;
import ecloud.com.pos.bean.ChargeRecordBean;
import ecloud.com.pos.bean.ChargeRecordFiltrateBean;
import ecloud.com.pos.bean.HomeCategoryBean;

import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import app.util.AppUtils;
import app.pos.presenter.ChargeRecordPresenter;
import app.pos.view.RecordListView;
import app.pos.adapter.ChargeRecordAdapter;

import java.util.HashMap;

public class ChargeRecordActivity extends BaseActivityImpl<ChargeRecordPresenter>
        implements RecordListView, OnLoadMoreListener {

    public SmartRefreshLayout refreshLayout;
    public TextView emptyText;
    public RecyclerView recyclerView;
    public ChargeRecordAdapter adapter;

    public HomeCategoryBean category;
    /**
     * Last response shown; null until the first reply, and its page number and count drive paging.
     */
    public ChargeRecordBean chargeRecord;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.layout_record;
    }

    @Override
    public void initView(boolean isGet) {
        super.initView(isGet);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recycleView);
        emptyText = findViewById(R.id.emptyText);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are only logged here; nothing else reacts to them.
        Logger.d(tag + "-requestCode = " + requestCode + ", resultCode = " + resultCode + ", data = " + data);
    }

    @Override
    public void initData() {
        presenter = new ChargeRecordPresenter(this);
        presenter.view = this;
        super.initData();

        // get category
        Intent intent = getIntent();
        if (intent != null) {
            category = (HomeCategoryBean) intent.getSerializableExtra(HomeCategoryBean.class.getSimpleName());
        }

        titleBar.setTitle("收费记录", ecloud.com.base.R.color.main_text);
        titleBar.setBackButton(presenter, ecloud.com.base.R.mipmap.nav_icon_back_b);
        // The back icon drawable is placed to the left of the "筛选" text.
        titleBar.rightText.setCompoundDrawablesWithIntrinsicBounds(CommonUtils.getDrawableById(ecloud.com.base.R.mipmap.nav_icon_back_b), null, null, null);
        titleBar.rightText.setText("筛选");
        titleBar.rightText.setOnClickListener(presenter);

        // item
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ChargeRecordAdapter(this, R.layout.layout_item_charge_record, null);
        DividerItemDecoration decoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        Drawable drawable = CommonUtils.getDrawableById(R.drawable.divider_item_charge_record);
        // A missing divider drawable stops setup with an exception rather than leaving the list
        // without dividers.
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        decoration.setDrawable(drawable);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
        // Row clicks go to the presenter.
        adapter.itemListener = presenter;

        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(this);
        loadRecords(1, 10);
    }

    public void loadRecords(int pageNum, int pageSize) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", AppUtils.getString("uuid", ""));
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        // category must be set here, because its payment item number is sent as key1 on every
        // page.
        params.put("key1", category.getPaymentItemNo());
        // Later pages keep the filter the user confirmed, sent as the filter query sends it.
        ChargeRecordFiltrateBean filter = presenter.filter;
        if (filter != null) {
            params.put("key2", filter.getBillKey());
            params.put("keywords", filter.getBillName());
            // Hyphens are stripped from both days, so a dashed day string is sent as its digits
            // alone.
            params.put("startDay", filter.getsDate().replace("-", ""));
            params.put("endDay", filter.geteDate().replace("-", ""));
        }
        presenter.model.queryPayRecords(params);
    }

    @Override
    public void showRecordList(ChargeRecordBean record) {
        this.chargeRecord = record;

        emptyText.setVisibility(chargeRecord.getCount() == 0 ? View.VISIBLE : View.GONE);
        refreshLayout.setVisibility(chargeRecord.getCount() == 0 ? View.GONE : View.VISIBLE);
        // Page 1 (or the page 0 a filter or refresh asks for) replaces the items; any later page is appended.
        if (chargeRecord.getPageNum() <= 1) {
            adapter.setItems(chargeRecord.getRecords());
        } else {
            adapter.updateItems(chargeRecord.getRecords(), false);
        }
        // With a count of 15 and a page size of 10, the first page leaves 10 items and load more
        // stays on; after page 2 there are 15 items and it turns off.
        boolean hasMore = !(chargeRecord.getCount() <= adapter.items.size());
        refreshLayout.setEnableLoadMore(hasMore);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the page after the last response. chargeRecord is set only in showRecordList;
        // before the first page has arrived there is no next page to ask for yet.
        refreshLayout.finishLoadMore();
        if (chargeRecord == null) return;
        loadRecords(chargeRecord.getPageNum() + 1, 10);
    }

}
