package app.pos.adapter;

import android.util.SparseIntArray;

import androidx.appcompat.app.AppCompatActivity;

import ecloud.com.base.widget.SwipeRevealLayout;
import ecloud.com.pos.bean.OperatorBillQueryBean;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.ItemClickListener;
import app.adapter.ItemLongClickListener;
import app.adapter.ViewHolder;
import app.swipe.SwipeHelper;

public class SwipeBillAdapter extends BaseRecyclerAdapter {

    public SwipeHelper swipeHelper;

    /**
     * One layout is registered under view type -1, so every row uses it.
     */
    public SwipeBillAdapter(AppCompatActivity context, int layout, Object items) {
        super(context, items);
        SparseIntArray viewTypes = new SparseIntArray();
        viewTypes.put(-1, layout);
        this.viewTypes = viewTypes;
        swipeHelper = new SwipeHelper();//侧滑菜单
    }

    @Override
    public void bindItem(ViewHolder holder, Object object, int position) {
        OperatorBillQueryBean.OperBillsBean messagesBean = (OperatorBillQueryBean.OperBillsBean) object;
        holder.setText(2131230849, messagesBean.getBillName());
        holder.setText(2131230845, messagesBean.getBillFlag());
        holder.setText(2131230847, messagesBean.getBillKey());
        setItemListeners(holder, holder.findView(2131230846), object, position);
        setItemListeners(holder, holder.findView(2131230855), object, position);
        setItemListeners(holder, holder.findView(2131230844), object, position);

        // listListener is reassigned from the activity on every bind. Row click and long click are
        // attached only when some listener is set.
        if (context instanceof ViewHolder.ListItemListener) {
            listListener = (ViewHolder.ListItemListener) context;
        }
        if ((listListener != null)) {
            holder.itemView.setOnClickListener(new ItemClickListener(this, holder, position, object));
            holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, holder, position, object));
        }

        SwipeRevealLayout swipeRevealLayout = (SwipeRevealLayout) holder.findView(2131230857);
        // Swipe is re-enabled on each bind because holders are reused across rows.
        swipeRevealLayout.setSwipeEnabled(true);
        // Rows are bound to swipeHelper by bill key, so the key identifies the row's swipe entry.
        swipeHelper.bind((SwipeRevealLayout) holder.findView(2131230857), messagesBean.getBillKey());
    }

}
