package app.presenter2;

import androidx.appcompat.app.AppCompatActivity;

import app.config.UserUrls;
import app.net.ApiClient;
import app.net.http.ResponseCallback;
import app.presenter.BasePresenter;
import app.presenter.contract.MessageView;
import app.util.ResponseChecker;

import ecloud.com.base.bean.RespClearBean;
import ecloud.com.pos.bean.MsgQueryBean;

import java.util.HashMap;

public class MessagePresenter extends BasePresenter<MessageView> {

    public MessagePresenter(AppCompatActivity activity, MessageView view) {
        super(activity, view);
    }

    /**
     * A message with read status 4 skips the network and is reported at once with a new empty
     * bean. Any other message posts to the read URL first. The view must be an
     * app.pos.presenter.MessagePresenter, or the cast throws.
     */
    public void loadMessage(HashMap<String, String> params, MsgQueryBean.MsgsData msgData, int index) {
        if (4 == msgData.getReadStatus()) {
            ((app.pos.presenter.MessagePresenter) view).handleMessageAction(new RespClearBean(), UserUrls.msgReadUrl, msgData, index);
            return;
        }
        ApiClient.getInstance(activity).postRequest(UserUrls.msgReadUrl, params, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                RespClearBean clearData = (RespClearBean) data;
                // On success the view gets a null bean, so it must rely on msgData and index.
                if (ResponseChecker.isSuccess(clearData)) {
                    ((app.pos.presenter.MessagePresenter) MessagePresenter.this.view).handleMessageAction(null, UserUrls.msgReadUrl, msgData, index);
                } else {
                    ResponseChecker.showErrorMessage(MessagePresenter.this.activity, clearData);
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }
}
