/*
 * Binds one row per payment item: a title plus a nested FullGridView of that item's categories.
 * Each bind builds a new HomeCategoryAdapter for the row's grid and attaches the shared
 * itemClickListener. Callers assign that public field.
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

/** 缴费大类 */
public class PaymentItemAdapter extends BaseRecyclerAdapter {

    /**
     * Every nested grid uses this listener. A grid gets the value the field holds when its row is
     * bound.
     */
    public AdapterView.OnItemClickListener itemClickListener;

    public PaymentItemAdapter(AppCompatActivity context, int layout, Object extra) {
        super(context, extra);
        SparseIntArray viewTypes = new SparseIntArray();
        viewTypes.put(-1, layout);
        this.viewTypes = viewTypes;
    }

    @Override
    public void bindItem(ViewHolder holder, Object object, int position) {
        OperatorItemQueryBean.OperItemsBean paymentItemsBean = (OperatorItemQueryBean.OperItemsBean) object;
        holder.setText(R.id.tv_bi_title, paymentItemsBean.getPaymentItemName());

        // The view is cast to FullGridView but held as a plain GridView.
        GridView gridPayment = (FullGridView) holder.findView(R.id.gv_payment);
        // A new adapter is created on every bind, with item_grid_category as its layout and a null
        // extra.
        HomeCategoryAdapter itemAdapter = new HomeCategoryAdapter(context, R.layout.item_grid_category,null);
        // The category list is assigned directly to items, and then notifyDataSetChanged refreshes
        // the grid before it is attached.
        itemAdapter.items = paymentItemsBean.getHomeCategoryBeans();
        itemAdapter.notifyDataSetChanged();
        gridPayment.setAdapter(itemAdapter);
        gridPayment.setOnItemClickListener(itemClickListener);
    }

}
