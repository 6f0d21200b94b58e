package app.presenter2;

import app.config.UserUrls;
import app.net.http.ResponseCallback;
import app.util.ResponseChecker;

import ecloud.com.base.bean.RespClearBean;
import ecloud.com.pos.bean.MsgQueryBean;

/**
 * Carries the message and its list index through the request. A success then reports that entry to
 * the view under the delete URL. The view must be the app.pos.presenter.MessagePresenter.
 */
public class MessageDeleteCallback implements ResponseCallback {

    public final MessagePresenter presenter;
    public final MsgQueryBean.MsgsData msgData;
    public final int index;

    public MessageDeleteCallback(MessagePresenter presenter, MsgQueryBean.MsgsData msgData, int index) {
        this.presenter = presenter;
        this.msgData = msgData;
        this.index = index;
    }
    
    @Override
    public void onSuccess(Object data) {
        RespClearBean clearData = (RespClearBean) data;
        if (ResponseChecker.isSuccess(clearData)) {
            ((app.pos.presenter.MessagePresenter) presenter.view).handleMessageAction(null, UserUrls.msgDeleteUrl, msgData, index);
        } else {
            ResponseChecker.showErrorMessage(presenter.activity, clearData);
        }
    }

    @Override
    public void onFailure(String msg) {

    }
}
