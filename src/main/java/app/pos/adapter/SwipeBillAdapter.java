/*
 * Binds swipeable bill rows that show the bill's name, flag and key, with payment and delete
 * actions revealed by swiping. Item listeners go on the row view and on both action views. When
 * the hosting activity implements ViewHolder.ListItemListener, it becomes listListener, and the
 * whole item view also gets click and long-click handlers. SwipeHelper binds each row's swipe
 * layout keyed by bill key.
 */
package app.pos.adapter;

import android.util.SparseIntArray;

import androidx.appcompat.app.AppCompatActivity;

import com.youth.banner.R;

import ecloud.com.base.widget.SwipeRevealLayout;
import ecloud.com.pos.bean.OperatorBillQueryBean;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.ItemClickListener;
import app.adapter.ItemLongClickListener;
import app.adapter.ViewHolder;
import app.swipe.SwipeHelper;

public class SwipeBillAdapter extends BaseRecyclerAdapter {

    public SwipeHelper swipeHelper;

    public SwipeBillAdapter(AppCompatActivity context, int layout, Object extra) {
        super(context, extra);
        SparseIntArray viewTypes = new SparseIntArray();
        viewTypes.put(-1, layout);
        this.viewTypes = viewTypes;
        swipeHelper = new SwipeHelper();//侧滑菜单
    }

    @Override
    public void bindItem(ViewHolder holder, Object object, int position) {
        OperatorBillQueryBean.OperBillsBean bill = (OperatorBillQueryBean.OperBillsBean) object;
        holder.setText(R.id.bill_name, bill.getBillName());
        holder.setText(R.id.bill_flag, bill.getBillFlag());
        holder.setText(R.id.bill_key, bill.getBillKey());
        // The row body, the payment button and the delete button all get the same item and
        // position.
        setItemListeners(holder, holder.findView(R.id.bill_item_view), object, position);
        setItemListeners(holder, holder.findView(R.id.bill_payment), object, position);
        setItemListeners(holder, holder.findView(R.id.bill_delete), object, position);

        // listListener is reassigned from the activity on every bind. Row click and long click are
        // attached only when some listener is set.
        if (context instanceof ViewHolder.ListItemListener) {
            listListener = (ViewHolder.ListItemListener) context;
        }
        if (listListener != null) {
            holder.itemView.setOnClickListener(new ItemClickListener(this, holder, position, object));
            holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, holder, position, object));
        }

        SwipeRevealLayout swipeRevealLayout = (SwipeRevealLayout) holder.findView(R.id.bill_srl);
        // Swipe is enabled explicitly on every bind.
        swipeRevealLayout.setSwipeEnabled(true);
        // Each row's swipe layout is bound in SwipeHelper under its bill key.
        swipeHelper.bind((SwipeRevealLayout) holder.findView(R.id.bill_srl), bill.getBillKey());
    }

}
