/*
 * Refreshes the ListRefreshView once a bill-update response arrives, using a BillUpdatePresenter
 * that reports back to this page; the title's left button leaves the page.
 */
package app.pos.presenter;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.youth.banner.R;

import ecloud.com.base.bean.RespClearBean;

import app.config.OrderUrls;
import app.presenter.callback.ChainedResultCallback;
import app.presenter2.BillUpdatePresenter;
import app.pos.view.ListRefreshView;
import app.view.BasePage;

public class BillDetailPresenter extends BasePage<ListRefreshView> implements ChainedResultCallback {
    public BillUpdatePresenter model;

    public BillDetailPresenter(AppCompatActivity activity) {
        super(activity);
        // Passing this page as the callback makes the model's results come back through onResult.
        model = new BillUpdatePresenter(activity, this);
    }

    @Override
    public void onResult(RespClearBean jsonResult, String tag) {
        //账单更新后刷新
        if (OrderUrls.billUpdateUrl.equals(tag)) {
            // Responses with any other tag are ignored.
            view.refresh();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                goBack(0);
                break;
        }
    }
}
