/*
 * View contract for the message page. It receives the message query and the banners, plus updates
 * for a single message after a delete or a read. Each update gets the affected message and its
 * list position.
 */
package app.pos.view;

import ecloud.com.base.bean.BannerBean;
import ecloud.com.pos.bean.MsgQueryBean;

import java.util.List;

import app.contract.ResponseListener;

/**
 * 消息
 */
public interface MessageView extends ResponseListener {

    void showMessages(MsgQueryBean model);

    void updateMessage(MsgQueryBean.MsgsData messagesBean, int deletePostion);

    void markMessageRead(MsgQueryBean.MsgsData messagesBean, int clickItem);

    void showBanners(List<BannerBean> banners);
}
