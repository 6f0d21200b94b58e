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
     * Same as HomeCategoryAdapter apart from the view ids it fills.
     */
    public HomeCategoryGridAdapter(AppCompatActivity context, int layout, Object items) {
        super(context, layout, items);
    }

    @Override
    public void bindItem(ViewHolder holder, Object object, int position) {
        HomeCategoryBean paymentItemsBean = (HomeCategoryBean) object;
        // The icon view is filled with text from getManageImg.
        holder.setImageResource(R.id.tv_pi_icon, paymentItemsBean.getManageImg());
        holder.setText(R.id.tv_pi_title, paymentItemsBean.getManageName());
    }
}
