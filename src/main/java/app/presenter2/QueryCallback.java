package app.presenter2;

import app.config.UserUrls;
import app.net.http.ResponseCallback;
import app.util.ResponseChecker;

import ecloud.com.base.bean.RespClearBean;

/**
 * Successful replies reach the view tagged dgappUserUrl, which the view uses to tell them apart.
 * Other replies show the server error.
 */
public class QueryCallback implements ResponseCallback {
    public final QueryPresenter presenter;

    public QueryCallback(QueryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object response) {
        RespClearBean respBean = (RespClearBean) response;
        if (ResponseChecker.isSuccess(respBean)) {
            presenter.view.onResult(respBean, UserUrls.dgappUserUrl);
        } else {
            ResponseChecker.showErrorMessage(presenter.activity,respBean);
        }
    }

    @Override
    public void onFailure(String error) {

    }
}
