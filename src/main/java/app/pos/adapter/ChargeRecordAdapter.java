/*
 * Binds charge record rows in a RecyclerView. Each row shows a bill's name, key, amount and
 * transaction date, plus a status label whose text, color and background are all looked up in
 * ChargeRecordStatus by the record's status value.
 */
package app.pos.adapter;

import android.util.SparseIntArray;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.utils.CommonUtils;

import com.youth.banner.R;

import ecloud.com.pos.bean.ChargeRecordBean;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.ViewHolder;
import app.config.ChargeRecordStatus;

public class ChargeRecordAdapter extends BaseRecyclerAdapter {

    /**
     * Registers the given layout as the only view type entry, under key -1.
     */
    public ChargeRecordAdapter(AppCompatActivity context, int layout, Object extra) {
        super(context, extra);
        SparseIntArray viewTypes = new SparseIntArray();
        viewTypes.put(-1, layout);
        this.viewTypes = viewTypes;
    }

    @Override
    public void bindItem(ViewHolder holder, Object object, int position) {
        ChargeRecordBean.RecordsBean record = (ChargeRecordBean.RecordsBean) object;
        holder.setText(R.id.tv_ct_name, record.getBillName());
        holder.setText(R.id.tv_ct_ordernum, record.getBillKey());
        TextView textView = (TextView) holder.findView(R.id.tv_ct_status);
        // All three status lookups use the same record.getStatus() key, so the label's text, color
        // and background always change together.
        textView.setText(ChargeRecordStatus.getMessage(record.getStatus()));
        textView.setTextColor(CommonUtils.getColor(ChargeRecordStatus.colorRes.get(record.getStatus())));
        textView.setBackground(CommonUtils.getDrawableById(ChargeRecordStatus.drawableRes.get(record.getStatus())));
        holder.setText(R.id.tv_ct_amount, record.getBillAmount());
        // The transaction date is shown as the String.valueOf of its raw value, with no
        // formatting.
        holder.setText(R.id.tv_ct_date, String.valueOf(record.getTranDate()));
        // Only the lr_ct_adapter container gets the base class's item listeners, which receive
        // this row's item and position.
        setItemListeners(holder, holder.findView(R.id.lr_ct_adapter), object, position);
    }

}
