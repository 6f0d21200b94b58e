/*
 * Binds message rows using two layouts chosen by message type, and makes each row swipeable to
 * reveal a delete action. getItemViewType returns the item's messageType, which picks the layout
 * registered under that key. bindItem then fills the row with a headline for that type plus fields
 * both types share. SwipeHelper is bound to each row's swipe layout, keyed by message id.
 */
package app.pos.adapter;

import android.util.SparseIntArray;

import androidx.appcompat.app.AppCompatActivity;

import com.youth.banner.R;

import ecloud.com.base.widget.SwipeRevealLayout;
import ecloud.com.pos.bean.MsgQueryBean;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.ViewHolder;
import app.swipe.SwipeHelper;

public class MessageAdapter extends BaseRecyclerAdapter {

    public SwipeHelper swipeHelper;

    /**
     * No layout parameter is taken, because the two layouts are fixed here.
     */
    public MessageAdapter(AppCompatActivity context, Object extra) {
        super(context, extra);
        viewTypes = new SparseIntArray();
        // layouts for message type 0 and 1
        viewTypes.put(0, R.layout.item_message_type0);
        viewTypes.put(1, R.layout.item_message_type1);
        swipeHelper = new SwipeHelper();//侧滑菜单
    }

    @Override
    public void bindItem(ViewHolder holder, Object object, int position) {
        MsgQueryBean.MsgsData messagesBean = (MsgQueryBean.MsgsData) object;
        // The type 0 headline says an offline collection has completed. The type 1 headline says a
        // system message has arrived. Apart from the headline, both branches fill the same views.
        if (messagesBean.getMessageType() == 0) {
            holder.setText(R.id.tv_mo_title, "您有一条线下收款已完成，快去查看吧");
            holder.setText(R.id.tv_mo_name, messagesBean.getMessageTitle());
            holder.setText(R.id.tv_mo_amount, messagesBean.getMessageDesc());
            holder.setText(R.id.tv_mo_time, messagesBean.getMessageTime());
            // The unread dot is visible only when readStatus is 0.
            holder.setVisible(R.id.view_mo_unread, messagesBean.getReadStatus() == 0);
        } else if (1 == messagesBean.getMessageType()) {
            holder.setText(R.id.tv_mo_title, "您有一条系统消息，快去查看吧");
            holder.setText(R.id.tv_mo_name, messagesBean.getMessageTitle());
            holder.setText(R.id.tv_mo_amount, messagesBean.getMessageDesc());
            holder.setText(R.id.tv_mo_time, messagesBean.getMessageTime());
            holder.setVisible(R.id.view_mo_unread, messagesBean.getReadStatus() == 0);
        }
        // The delete button and the content area both get the base class's item listeners, with
        // the same item and position.
        setItemListeners(holder, holder.findView(R.id.swipe_delete), object, position);
        setItemListeners(holder, holder.findView(R.id.ll_mo_content), object, position);
        // The message id, as a string, is the key passed to SwipeHelper along with this row's
        // swipe layout.
        swipeHelper.bind((SwipeRevealLayout) holder.findView(R.id.swipe_layout), String.valueOf(messagesBean.getMessageId()));
    }

    @Override
    public int getItemViewType(int position) {
        // The message type is also the view type, so only types 0 and 1 have a registered layout.
        return ((MsgQueryBean.MsgsData) items.get(position)).getMessageType();
    }
}
