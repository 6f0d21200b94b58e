/*
 * Binds payment item panels: a company title plus a nested FullGridView of categories, shown
 * through a new HomeCategoryGridAdapter with the item_grid_payment layout. The grid cells report
 * taps to the shared itemClickListener. The row container also gets the base class's item
 * listeners.
 */
package app.pos.adapter;

import android.util.SparseIntArray;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.youth.banner.R;

import ecloud.com.base.widget.FullGridView;
import ecloud.com.pos.bean.OperatorItemQueryBean;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.ViewHolder;

public class PaymentItemPanelAdapter extends BaseRecyclerAdapter {

    /**
     * This listener is shared by every nested grid. A grid picks it up when its row is bound.
     */
    public AdapterView.OnItemClickListener itemClickListener;

    public PaymentItemPanelAdapter(AppCompatActivity context, int layout, Object extra) {
        super(context, extra);
        SparseIntArray viewTypes = new SparseIntArray();
        viewTypes.put(-1, layout);
        this.viewTypes = viewTypes;
    }

    @Override
    public void bindItem(ViewHolder holder, Object object, int position) {
        OperatorItemQueryBean.OperItemsBean paymentItemsBean = (OperatorItemQueryBean.OperItemsBean) object;
        holder.setText(R.id.payment_company, paymentItemsBean.getPaymentItemName());

        GridView gridPayment = (FullGridView) holder.findView(R.id.gv_manage_menu);
        HomeCategoryGridAdapter itemAdapter = new HomeCategoryGridAdapter(context, R.layout.item_grid_payment,null);
        itemAdapter.items = paymentItemsBean.getHomeCategoryBeans();
        itemAdapter.notifyDataSetChanged();
        gridPayment.setAdapter(itemAdapter);
        gridPayment.setOnItemClickListener(itemClickListener);
        // Unlike PaymentItemAdapter, the rl_pi_item container also gets item listeners, so the row
        // itself reports clicks as well as the grid cells.
        setItemListeners(holder, holder.findView(R.id.rl_pi_item), object, position);
    }

}
