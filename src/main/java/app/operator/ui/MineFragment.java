package app.operator.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.youth.banner.R;

import ecloud.com.base.widget.FullGridView;
import ecloud.com.pos.bean.MineLayoutBean;

import f.g.a.i_2;
import f.g.a.j_2;

import app.base.InputFragment;
import app.util.AppUtils;
import app.core.pos.mvp.presenter.MinePresenter;
import app.pos.view.MineLayoutView;
import app.pos.adapter.MineLayoutAdapter;

import java.util.List;

/**
 * Shows the operator name, the phone number and a grid of entries loaded by the presenter's layout
 * model.
 */
public class MineFragment extends InputFragment<MinePresenter> implements MineLayoutView {

    public TextView phoneView,nameView;
    public MineLayoutAdapter adapter;
    public FullGridView gridView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void setupView(View rootView, boolean reset) {
        // Always passes true to the superclass, whatever reset value the caller gave.
        super.setupView(rootView, true);
        gridView = rootView.findViewById(R.id.mine_layout_grid);
        nameView = rootView.findViewById(R.id.titlebar_title);
        phoneView = rootView.findViewById(R.id.mine_layout_phone);
        // Both fields fall back to an empty string when nothing is stored.
        nameView.setText(AppUtils.getString("operName",""));
        phoneView.setText(AppUtils.getString("operPhone",""));
    }

    @Override
    public void d0() {
        super.d0();
    }

    @Override
    public void f0() {
        super.f0();
    }

    @Override
    public void g0() {
        super.g0();
    }

    @Override
    public void l0() {
        super.l0();
        j_2 logger = i_2.a;
        logger.b("Lifecycle");
        logger.a((Object) "MineFragment-onPause");
    }

    @Override
    public void r0() {
        super.r0();
        j_2 logger = i_2.a;
        logger.b("Lifecycle");
        logger.a((Object) "MineFragment-onStop");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Builds the views and data directly from onViewCreated, so this work runs again each time
        // the view is recreated.
        this.setupView(view, true);
        this.initData();
    }

    @Override
    public void initData() {
        // The presenter must be set before the grid click listener and the layout load below use
        // it.
        presenter = new MinePresenter(activity);
        presenter.view = this;
        super.initData();
        adapter = new MineLayoutAdapter(activity, R.layout.item_mine_layout_grid, null);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(presenter);
        ((MinePresenter) presenter).layoutModel.load();
    }

    @Override
    public void showMineLayout(List<MineLayoutBean> layoutBeans) {
        // The adapter keeps the given list itself, not a copy, then redraws every cell.
        adapter.items = layoutBeans;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void a(@Nullable Bundle savedInstanceState) {
        super.a(savedInstanceState);
    }

    @Override
    public void a(boolean hidden) {
        super.a(hidden);
        j_2 logger = i_2.a;
        logger.b("Lifecycle");
        logger.a((Object) ("MineFragment-onHiddenChanged = " + hidden));
    }

}
