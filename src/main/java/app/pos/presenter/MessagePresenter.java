/*
 * Backs the message list page: it loads paged messages and a banner, marks a message read and
 * opens its detail, and deletes messages on swipe. Queries and deletes go through ApiClient with
 * callbacks built on the model, and reading a message goes through model.loadMessage. onResult
 * handles the query and banner responses. handleMessageAction takes a read or delete response
 * together with the tapped message and its row position.
 */
package app.pos.presenter;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.youth.banner.R;

import ecloud.com.base.bean.BannerBean;
import ecloud.com.base.bean.RespClearBean;
import ecloud.com.pos.bean.MsgQueryBean;

import app.adapter.ViewHolder;
import app.config.MainUrls;
import app.config.UserUrls;
import app.presenter.callback.ChainedResultCallback;
import app.view.BasePage;
import app.util.AppUtils;
import app.util.ResponseChecker;
import app.net.ApiClient;
import app.presenter2.MessageBannerCallback;
import app.presenter2.MessageQueryCallback;
import app.presenter2.MessageDeleteCallback;
import app.pos.view.MessageView;
import app.utils.CommonUtils;
import app.charge.ui.ChargeRecordDetailFragment;

import java.util.HashMap;
import java.util.List;

/**
 * desc   : 消息管理
 */
public class MessagePresenter extends BasePage<MessageView> implements ViewHolder.RecyclerItemListener,
        ChainedResultCallback, app.presenter.contract.MessageView {

    /**
     * The model is fully qualified because it shares this class's simple name. It is built with
     * this presenter as its callback, and its context is the one used for ApiClient calls.
     */
    public app.presenter2.MessagePresenter model;

    public MessagePresenter(AppCompatActivity context) {
        super(context);
        model = new app.presenter2.MessagePresenter(context, this);
    }

    @Override
    public void onItemClick(ViewHolder holder, View view, int position, Object value, Object data) {
        MsgQueryBean.MsgsData msgsData = (MsgQueryBean.MsgsData) value;
        // The clicked child view decides the action: the content area reads the message, the swipe
        // button deletes it, and any other view is ignored.
        if (view.getId() == R.id.ll_mo_content) {
            HashMap<String, String> params = new HashMap<>();
            params.put("uuid", AppUtils.getString("uuid", ""));
            params.put("messageId", String.valueOf(msgsData.getMessageId()));
            params.put("readStatus", String.valueOf(4));
            model.loadMessage(params, msgsData, position);
        } else if (view.getId() == R.id.swipe_delete) {
            HashMap<String, String> params = new HashMap<>();
            params.put("uuid", AppUtils.getString("uuid", ""));
            params.put("messageId", String.valueOf(msgsData.getMessageId()));
            // The message and its position are carried in the callback, so the row can be updated
            // once the delete returns.
            ApiClient.getInstance(model.context).request(UserUrls.msgDeleteUrl, params,
                    new MessageDeleteCallback(model, msgsData, position));
        }
    }

    @Override
    public void onItemLongClick(ViewHolder holder, View view, int position, Object value, Object data) {
        MsgQueryBean.MsgsData msgsData = (MsgQueryBean.MsgsData) value;
    }

    /**
     * The page number, page size and stored uuid are sent as strings, and MessageQueryCallback
     * wraps the model.
     */
    public void loadMessages(int pageNum, int pageSize) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", AppUtils.getString("uuid", ""));
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        ApiClient.getInstance(model.context).request(UserUrls.msgQueryUrl, params, new MessageQueryCallback(model));
    }

    public void loadBanners() {
        HashMap<String, String> params = new HashMap<>();
        params.put("bannerCode", "banner.message");
        ApiClient.getInstance(model.context).request(MainUrls.bannerUrl, params, new MessageBannerCallback(model));
    }

    @Override
    public void onResult(RespClearBean clearBean, String url) {
        //消息查询
        if (UserUrls.msgQueryUrl.equals(url)) {
            if (ResponseChecker.isDataEmpty(clearBean)) {
                return;
            }
            MsgQueryBean msgQueryBean = CommonUtils.fromJson(clearBean.getRespData(), MsgQueryBean.class);
            view.showMessages(msgQueryBean);
        } else if (MainUrls.bannerUrl.equals(url)) {
            // Unlike the message query, an empty banner response still reaches the view, passed as
            // null.
            if (ResponseChecker.isDataEmpty(clearBean)) {
                view.showBanners(null);
                return;
            }
            // The response data is parsed as a list of BannerBean, and the view receives whatever
            // list the parse returns.
            List<BannerBean> bannerBeanList = CommonUtils.fromJsonList(clearBean.getRespData(),
                    BannerBean.class);
            view.showBanners(bannerBeanList);
        }
    }

    public void handleMessageAction(RespClearBean clearBean, String url, MsgQueryBean.MsgsData msgsData,
                                    int position) {
        if (UserUrls.msgReadUrl.equals(url)) {
            //修改消息为已读状态
            if (msgsData.getReadStatus() == 0) {
                view.markMessageRead(msgsData, position);
            }
            //跳转对应的详情页
            //0-收费记录类1-系统通知
            if (0 == msgsData.getMessageType()) {
                Bundle data = new Bundle();
                data.putString("orderNo", msgsData.getMessageKey());
                ChargeRecordDetailFragment detailFragment = new ChargeRecordDetailFragment();
                detailFragment.setArguments(data);
                showFragment(detailFragment, R.id.fragment_frame);
            } else if (1 == msgsData.getMessageType()) {
                AppUtils.showToast("系统消息，详情页未定");
            }
        } else if (UserUrls.msgDeleteUrl.equals(url)) {
            // A delete response passes the same message and position to the view, so the matching
            // row is updated.
            view.updateMessage(msgsData, position);
        }
    }
}
