package app.pos.adapter;

import androidx.appcompat.app.AppCompatActivity;

import com.youth.banner.R;

import ecloud.com.pos.bean.MineLayoutBean;

import app.adapter.BaseListAdapter;
import app.adapter.ViewHolder;

public class MineLayoutAdapter extends BaseListAdapter {

    /**
     * Single layout from the constructor, using the list-style base adapter.
     */
    public MineLayoutAdapter(AppCompatActivity context, int layout, Object items) {
        super(context, layout, items);
    }

    @Override
    public void bindItem(ViewHolder holder, Object object, int position) {
        MineLayoutBean incomeListBean = (MineLayoutBean) object;
        // The icon view is filled with text, so getIcon supplies a string.
        holder.setImageResource(R.id.tv_mi_icon, incomeListBean.getIcon());
        holder.setText(R.id.tv_mi_title, incomeListBean.getName());
    }
}
