/*
 * Backs a ListView-style BaseAdapter with an in-memory list. It inflates one layout per row and
 * reuses rows through a ViewHolder stored as the row's tag. getView handles row creation and
 * recycling, then hands each row to the subclass's bindItem, so bindItem must set every view it
 * touches on a reused row.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    /**
     * Starts empty, and nothing here notifies the list, so code that changes items must call
     * notifyDataSetChanged.
     */
    public  List<T> items;
    public int layoutId;
    public AppCompatActivity activity;

    public BaseListAdapter(AppCompatActivity activity, int layoutId, Object extra) {

        this.activity = activity;
        this.layoutId = layoutId;
        this.items = new ArrayList<T>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public  T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable across inserts or removals.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder is kept as the tag for later reuse.
        if(convertView==null)
        {
            convertView= LayoutInflater.from(activity).inflate(layoutId,parent,false);
            holder=new ViewHolder(convertView,activity);
            convertView.setTag(holder);
        }
        else
        {
            holder=(ViewHolder)convertView.getTag();
        }

        bindItem(holder, items.get(position), position);

        return convertView;
    }

    public abstract void bindItem(ViewHolder holder, T item, int position);

}
