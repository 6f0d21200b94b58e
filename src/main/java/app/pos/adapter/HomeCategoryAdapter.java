/*
 * List adapter for payment categories. Each item shows an icon from the bean's resource id and the
 * category name. PaymentItemAdapter creates one for each row to fill its nested grid.
 */
package app.pos.adapter;

import androidx.appcompat.app.AppCompatActivity;

import com.youth.banner.R;

import ecloud.com.pos.bean.HomeCategoryBean;

import app.adapter.BaseListAdapter;
import app.adapter.ViewHolder;

/**
 * 缴费分类
 */
public class HomeCategoryAdapter extends BaseListAdapter {

    /**
     * The layout goes to BaseListAdapter directly, not into a viewTypes map as the RecyclerView
     * adapters here do.
     */
    public HomeCategoryAdapter(AppCompatActivity context, int layout, Object extra) {
        super(context, layout, extra);
    }

    @Override
    public void bindItem(ViewHolder holder, Object object, int position) {
        HomeCategoryBean category = (HomeCategoryBean) object;
        // getManageImg holds the icon's drawable resource id.
        holder.setImageResource(R.id.tv_gi_icon, category.getManageImg());
        holder.setText(R.id.tv_gi_title, category.getManageName());
    }
}
