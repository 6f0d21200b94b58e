/*
 * Shows the operator's name and phone above a grid of menu entries. The grid layout is loaded by
 * MinePresenter's model and comes back through showMineLayout. onViewCreated drives setup itself
 * by calling setupView and then initData. The pause, stop and hidden-change overrides log to the
 * Lifecycle tag.
 */
package app.operator.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.youth.banner.R;

import ecloud.com.base.widget.FullGridView;
import ecloud.com.pos.bean.MineLayoutBean;

import com.orhanobut.logger.Logger;

import app.base.InputFragment;
import app.util.AppUtils;
import app.pos.presenter.MinePresenter;
import app.pos.view.MineLayoutView;
import app.pos.adapter.MineLayoutAdapter;

import java.util.List;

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
        // Always passes true to the base setup, whatever reset value the caller gave.
        super.setupView(rootView, true);
        gridView = rootView.findViewById(R.id.mine_layout_grid);
        nameView = rootView.findViewById(R.id.titlebar_title);
        phoneView = rootView.findViewById(R.id.mine_layout_phone);
        // Name and phone come from stored strings under operName and operPhone, and show empty
        // text when missing.
        nameView.setText(AppUtils.getString("operName",""));
        phoneView.setText(AppUtils.getString("operPhone",""));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.t("Lifecycle").d("MineFragment-onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.t("Lifecycle").d("MineFragment-onStop");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs setup and data loading on every view creation, so the presenter and adapter are
        // rebuilt each time the view is recreated.
        this.setupView(view, true);
        this.initData();
    }

    @Override
    public void initData() {
        presenter = new MinePresenter(activity);
        presenter.view = this;
        super.initData();
        adapter = new MineLayoutAdapter(activity, R.layout.item_mine_layout_grid, null);
        gridView.setAdapter(adapter);
        // Grid clicks go to the presenter; the adapter starts with no items until loadMineLayout
        // answers.
        gridView.setOnItemClickListener(presenter);
        presenter.model.loadMineLayout();
    }

    @Override
    public void showMineLayout(List<MineLayoutBean> layoutBeans) {
        // The new list replaces the old one outright, and the whole grid is redrawn.
        adapter.items = layoutBeans;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.t("Lifecycle").d("MineFragment-onHiddenChanged = " + hidden);
    }

}
