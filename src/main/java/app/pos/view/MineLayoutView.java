/*
 * View contract for the "mine" page. It receives the list of menu entries to show.
 */
package app.pos.view;

import ecloud.com.pos.bean.MineLayoutBean;

import java.util.List;

import app.contract.ResponseListener;

/**
 * 我的
 */
public interface MineLayoutView extends ResponseListener {

    void showMineLayout(List<MineLayoutBean> list);
}
