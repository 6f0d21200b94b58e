/*
 * Binds leaderboard rows by their list position: the top three get medal icons and later rows get
 * a number. Each row also shows name, phone, and the paid amount converted from fen to yuan.
 */
package app.pos.adapter;

import android.util.SparseIntArray;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.utils.CommonUtils;

import com.youth.banner.R;

import ecloud.com.pos.bean.RankListBean;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.ViewHolder;

public class RankListAdapter extends BaseRecyclerAdapter {

    public RankListAdapter(AppCompatActivity context, int layout, Object extra) {
        super(context, extra);
        SparseIntArray viewTypes = new SparseIntArray();
        viewTypes.put(-1, layout);
        this.viewTypes = viewTypes;
    }

    @Override
    public void bindItem(ViewHolder holder, Object object, int position) {
        RankListBean.RecordsBean rank = (RankListBean.RecordsBean) object;
        // The first three rows show icons instead of a number. Later rows show the 1-based rank,
        // e.g. position 3 shows "4". Rows are recycled, so each branch clears what the other sets.
        if (position == 0) {
            holder.setDrawableLeft(R.id.tv_ri_number, R.mipmap.statistics_icon_one);
        } else if (position == 1) {
            holder.setDrawableLeft(R.id.tv_ri_number, R.mipmap.statistics_icon_two);
        } else if (position == 2) {
            holder.setDrawableLeft(R.id.tv_ri_number, R.mipmap.statistics_icon_three);
        } else {
            ((TextView) holder.findView(R.id.tv_ri_number)).setCompoundDrawables(null, null, null, null);
            holder.setText(R.id.tv_ri_number, String.valueOf(position + 1));
        }
        // The three icon branches only set a drawable, so this line blanks any number text left
        // over from a recycled lower row.
        if (position < 3) holder.setText(R.id.tv_ri_number, "");
        holder.setText(R.id.tv_ri_name, rank.getName());
        holder.setText(R.id.tv_ri_phone, rank.getPhone());
        // getPayAmountNum is in fen. It is turned into a string and converted to yuan, so 12345
        // fen shows as 123.45 yuan after the "¥ " prefix.
        holder.setText(R.id.tv_ri_amount, "¥ " + CommonUtils.formatFenToYuan(String.valueOf(rank.getPayAmountNum())));
        // Only the number view gets the item listeners.
        setItemListeners(holder, holder.findView(R.id.tv_ri_number), object, position);
    }

}
