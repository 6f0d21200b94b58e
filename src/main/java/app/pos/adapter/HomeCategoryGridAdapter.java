/*
 * Binds categories the same way as HomeCategoryAdapter, but to the tv_pi_icon and tv_pi_title
 * views. PaymentItemPanelAdapter builds one for each row, using the item_grid_payment layout.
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
public class HomeCategoryGridAdapter extends BaseListAdapter {

    /**
     * The single layout is handed to BaseListAdapter, and extra is passed through as given.
     */
    public HomeCategoryGridAdapter(AppCompatActivity context, int layout, Object extra) {
        super(context, layout, extra);
    }

    @Override
    public void bindItem(ViewHolder holder, Object object, int position) {
        HomeCategoryBean category = (HomeCategoryBean) object;
        // getManageImg holds the icon's drawable resource id.
        holder.setImageResource(R.id.tv_pi_icon, category.getManageImg());
        holder.setText(R.id.tv_pi_title, category.getManageName());
    }
}
