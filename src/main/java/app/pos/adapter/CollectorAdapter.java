/*
 * Binds collector rows that show a name, a phone number and a sync badge. Only the badge view gets
 * the item listeners, so taps on other parts of the row are not routed through setItemListeners.
 */
package app.pos.adapter;

import android.util.SparseIntArray;

import androidx.appcompat.app.AppCompatActivity;

import app.utils.CommonUtils;

import com.youth.banner.R;

import ecloud.com.pos.bean.CollectorManageListBean;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.ViewHolder;

public class CollectorAdapter extends BaseRecyclerAdapter {

    public CollectorAdapter(AppCompatActivity context, int layout, Object extra) {
        super(context, extra);
        SparseIntArray viewTypes = new SparseIntArray();
        viewTypes.put(-1, layout);
        this.viewTypes = viewTypes;
    }

    @Override
    public void bindItem(ViewHolder holder, Object object, int position) {
        CollectorManageListBean collector = (CollectorManageListBean) object;
        holder.setText(R.id.tv_ci_name, collector.getName());
        // A sync value of "1" shows 已同步 (synced) with the synced background. Any other value shows
        // 未同步 (not synced) with the other background.
        holder.setText(R.id.tv_ci_sync, collector.getSync().equals("1") ? "已同步" : "未同步");
        int drawableSync = collector.getSync().equals("1") ? R.drawable.bg_bill_collector_syncd : R.drawable.bg_bill_collector_sync;
        holder.findView(R.id.tv_ci_sync).setBackground(CommonUtils.getDrawableById(drawableSync));
        // The action text view shows the collector's phone number.
        holder.setText(R.id.tv_ci_action, collector.getUserPhone());
        setItemListeners(holder, holder.findView(R.id.tv_ci_sync), object, position);
    }

}
