package app.pos.presenter;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.youth.banner.R;

import ecloud.com.base.bean.RespClearBean;

import app.config.OrderUrls;
import app.presenter.callback.ChainedResultCallback;
import app.presenter2.BillCreatePresenter;
import app.pos.view.RefreshView;
import app.view.BasePage;

/**
 * Page whose BillCreatePresenter loader uses it as callback. Only a bill-create result triggers a view
 * refresh; other URLs are ignored.
 */
public class BillAddPresenter extends BasePage<RefreshView> implements ChainedResultCallback {

    public BillCreatePresenter loader;

    public BillAddPresenter(AppCompatActivity activity) {
        super(activity);
        loader = new BillCreatePresenter(activity, this);
    }

    @Override
    public void onResult(RespClearBean data, String url) {
        if (OrderUrls.billCreateUrl.equals(url)) {
            view.refresh();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left) {
            popFragmentTo(0);
        }
    }
}
