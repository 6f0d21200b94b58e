/*
 * Supplies keypad cells to a grid from a list of maps, and each cell's label comes from its map's
 * "name" entry. getView reuses inflated cells through a KeyViewHolder stored as the view tag. By
 * position it chooses whether the text label or the delete button shows: position 11 shows a white
 * delete button, and every other position shows its text.
 */
package keyboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.interaction.interactionidentity.R;

import java.util.ArrayList;
import java.util.Map;

public class VirtualKeyboardAdapter extends BaseAdapter {
    public Context mContext;
    public ArrayList<Map<String ,String>> keys;
    public VirtualKeyboardAdapter(Context context,ArrayList<Map<String,String>> keys){
        mContext = context;
        this.keys = keys;
    }
    @Override
    public int getCount() {
        return keys.size();
    }

    @Override
    public Object getItem(int i) {
        return keys.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        KeyViewHolder holder = null;
        // Only a new cell looks up its children; a recycled cell gets them back from its tag.
        if(view == null){
            view = View.inflate(mContext,R.layout.grid_item_virtual_keyboard,null);
            holder = new KeyViewHolder();
            holder.keyText = view.findViewById(R.id.btn_keys);
            holder.deleteButton = view.findViewById(R.id.imgDelete);
            view.setTag(holder);
        } else{
            holder = (KeyViewHolder)view.getTag();
        }
        // A recycled cell keeps whatever visibility it last had, so each branch sets both
        // children. Position 9 is handled the same way as an ordinary key.
        if(i == 9){
            holder.deleteButton.setVisibility(View.INVISIBLE);
            holder.keyText.setVisibility(View.VISIBLE);
            holder.keyText.setText(keys.get(i).get("name"));
        } else if(i == 11){
            holder.deleteButton.setBackgroundColor(mContext.getResources().getColor(R.color.sdk_colorWhite));
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.keyText.setVisibility(View.INVISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.INVISIBLE);
            holder.keyText.setVisibility(View.VISIBLE);
            holder.keyText.setText(keys.get(i).get("name"));
        }
        return view;
    }
    public final class KeyViewHolder{
        public TextView keyText;
        public RelativeLayout deleteButton;
    }
}
