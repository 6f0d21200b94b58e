/*
 * List adapter for the "mine" menu. Each item shows an icon from the bean's resource id and its
 * name, using BaseListAdapter's single layout.
 */
package app.pos.adapter;

import androidx.appcompat.app.AppCompatActivity;

import com.youth.banner.R;

import ecloud.com.pos.bean.MineLayoutBean;

import app.adapter.BaseListAdapter;
import app.adapter.ViewHolder;

public class MineLayoutAdapter extends BaseListAdapter {

    public MineLayoutAdapter(AppCompatActivity context, int layout, Object extra) {
        super(context, layout, extra);
    }

    @Override
    public void bindItem(ViewHolder holder, Object object, int position) {
        MineLayoutBean mineLayoutBean = (MineLayoutBean) object;
        // getIcon holds the icon's drawable resource id.
        holder.setImageResource(R.id.tv_mi_icon, mineLayoutBean.getIcon());
        holder.setText(R.id.tv_mi_title, mineLayoutBean.getName());
    }
}
