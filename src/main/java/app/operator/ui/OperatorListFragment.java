/*
 * Lists operators in pages of ten with pull-up loading, through a HomePresenter that answers via
 * ItemQueryView. initData wires up the list, divider and footer, then requests page 1. Each result
 * reaching showItemQuery replaces or extends the adapter items, and the next page number comes
 * from the last result held in queryBean. Taps on the title name and on list rows go to the
 * presenter.
 */
package app.operator.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.CommonUtils;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.youth.banner.R;

import ecloud.com.pos.bean.OperatorItemQueryBean;

import app.base.InputFragment;
import app.util.AppUtils;
import androidx.recyclerview.widget.DividerItemDecoration;
import app.pos.presenter.HomePresenter;
import app.pos.view.ItemQueryView;
import app.pos.adapter.PaymentItemPanelAdapter;

public class OperatorListFragment extends InputFragment<HomePresenter> implements ItemQueryView, OnLoadMoreListener {

    public RecyclerView recyclerView;
    public TextView emptyView, nameView;
    public PaymentItemPanelAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    public OperatorItemQueryBean queryBean;

    /**
     * Attaches an empty argument bundle; nothing in this class reads from it.
     */
    public static OperatorListFragment newInstance(){
        OperatorListFragment listFragment = new OperatorListFragment();
        Bundle args = new Bundle();
        listFragment.setArguments(args);
        return listFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_operator_list;
    }

    @Override
    public void setupView(View rootView, boolean reset) {
        // Always passes false to the base setup, whatever reset value the caller gave.
        super.setupView(rootView, false);
        refreshLayout = rootView.findViewById(R.id.fragment_operator_list_refresh);
        recyclerView = rootView.findViewById(R.id.fragment_operator_list_recycler);
        emptyView = rootView.findViewById(R.id.fragment_operator_list_empty);
        nameView = rootView.findViewById(R.id.titlebar_title);
        nameView.setText(AppUtils.getString("operName",""));
    }

    @Override
    public void initData() {
        presenter = new HomePresenter(activity);
        presenter.view = this;
        super.initData();
        nameView.setOnClickListener(presenter);
        LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new PaymentItemPanelAdapter(activity, R.layout.item_operator_list, null);
        adapter.itemListener = presenter;
        adapter.itemClickListener = presenter;
        recyclerView.setAdapter(adapter);
        //添加分割线
        DividerItemDecoration listDividerDecoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        Drawable drawable = CommonUtils.getDrawableById(R.drawable.divider_item_decoration_payment_company);
        listDividerDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(listDividerDecoration);
        // Only a footer and a load-more listener are set, so pull-down refresh has no handler
        // here.
        refreshLayout.setRefreshFooter(new ClassicsFooter(activity));
        refreshLayout.setOnLoadMoreListener(this);
        presenter.loadOperators(1, 10);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void showItemQuery(OperatorItemQueryBean queryBean) {
        this.queryBean = queryBean;
        // A zero total hides the whole refresh layout, footer included, and shows the empty view.
        emptyView.setVisibility(queryBean.getCount() == 0 ? View.VISIBLE : View.GONE);
        refreshLayout.setVisibility(queryBean.getCount() == 0 ? View.GONE : View.VISIBLE);
        // Page 1 replaces the list, so a reload from the start drops earlier pages, while any
        // later page is appended. Load more then stays on while the total exceeds the loaded rows;
        // for example, a total of 12 with 10 rows loaded keeps it on.
        if (queryBean.getPageNum() == 1) adapter.setItems(queryBean.getOperItems());
        else adapter.updateItems(queryBean.getOperItems(), false);
        //是否修改上拉加载状态
        refreshLayout.setEnableLoadMore(queryBean.getCount() > adapter.items.size());
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Closes the footer first. If no page has been received yet, nothing is requested;
        // otherwise the page after the last one is asked for.
        refreshLayout.finishLoadMore();
        if (queryBean != null)
            presenter.loadOperators(queryBean.getPageNum() + 1, 10);
    }
}
