/*
 * Presenter for the success page: the title back button calls popFragmentTo(0), and responses are
 * ignored.
 */
package app.payment.presenter2;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.presenter.callback.ChainedResultCallback;
import app.view.BasePage;
import app.payment.view.SuccessView;

import ecloud.com.base.bean.RespClearBean;
import ecloud.com.base.R;

public class SuccessPresenter extends BasePage<SuccessView>
        implements ChainedResultCallback {

    public SuccessPresenter(AppCompatActivity activity) {
        super(activity);
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        if (R.id.title_left == vid)
            popFragmentTo(0);
    }

    /**
     * The body is empty, so any result delivered here has no effect.
     */
    @Override
    public void onResult(RespClearBean responseBean, String url) {

    }
}
