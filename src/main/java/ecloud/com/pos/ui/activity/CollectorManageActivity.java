/*
 * Shows the collectors for one payment category, with an empty message when there are none and an
 * add row whose clicks go to the presenter. initData reads the category from the launching intent,
 * sets up the list with its divider, and hands the category to the presenter. It ends with a check
 * through the presenter's loader's pay helper. The list is filled only through showCollectors.
 * Activity results are passed to the presenter's onInstallResult as the request and result codes
 * only.
 */
package ecloud.com.pos.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.CommonUtils;

import com.youth.banner.R;

import ecloud.com.base.BaseActivityImpl;
import ecloud.com.pos.bean.CollectorManageListBean;
import ecloud.com.pos.bean.HomeCategoryBean;

import app.contract.ResponseListener;
import androidx.recyclerview.widget.DividerItemDecoration;
import app.pos.presenter.OperatorPresenter;
import app.pos.view.CollectorManageView;
import app.pos.adapter.CollectorAdapter;

import java.util.List;

public class CollectorManageActivity extends BaseActivityImpl<OperatorPresenter>
        implements ResponseListener, CollectorManageView {

    public TextView emptyText;
    public RecyclerView recyclerView;
    public CollectorAdapter adapter;

    public LinearLayout addLayout;

    public HomeCategoryBean category;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.layout_collector_manage;
    }

    @Override
    public void initView(boolean isGet) {
        super.initView(isGet);
        emptyText = findViewById(R.id.txtCollectorEmpty);
        recyclerView = findViewById(R.id.rcvCollector);
        addLayout = findViewById(R.id.layoutCollectorAdd);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onInstallResult(requestCode, resultCode);
    }

    @Override
    public void showCollectors(List<CollectorManageListBean> collectors) {
        // Null and empty lists are treated alike: the message is shown and the list is hidden,
        // while the adapter keeps whatever it held before.
        if (collectors == null || collectors.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Replaces the adapter's items with the new list.
            adapter.setItems(collectors);
        }
    }

    @Override
    public void initData() {
        presenter = new OperatorPresenter(this);
        presenter.view = this;
        super.initData();

        titleBar.titleText.setText("收费员管理");
        titleBar.titleText.setTextColor(CommonUtils.getColor(ecloud.com.base.R.color.main_text));
        titleBar.setBackButton(presenter, ecloud.com.base.R.mipmap.nav_icon_back_b);

        Intent intent = getIntent();
        if (intent != null) {
            category = (HomeCategoryBean) intent.getSerializableExtra(HomeCategoryBean.class.getSimpleName());
        }

        addLayout.setOnClickListener(presenter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        DividerItemDecoration divider = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        divider.setDrawable(CommonUtils.getDrawableById(R.drawable.divider_list));
        recyclerView.addItemDecoration(divider);

        adapter = new CollectorAdapter(this, R.layout.layout_item_collector_manage, null);
        recyclerView.setAdapter(adapter);
        // Row events go to the presenter.
        adapter.itemListener = presenter;

        presenter.homeCategory = category;
        presenter.loader.payHelper.checkPosApp();
    }

}
