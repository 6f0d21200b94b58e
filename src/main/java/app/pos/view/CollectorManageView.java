/*
 * View contract for collector management. It receives the list of collectors to display.
 */
package app.pos.view;

import ecloud.com.pos.bean.CollectorManageListBean;

import java.util.List;

import app.contract.ResponseListener;

public interface CollectorManageView extends ResponseListener {

    void showCollectors(List<CollectorManageListBean> list);
}
