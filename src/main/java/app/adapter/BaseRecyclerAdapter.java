/*
 * Base RecyclerView adapter that keeps items in a list, maps view types to layout ids through
 * viewTypes, and hands each row to a subclass's bindItem. updateItems and setItems change the list
 * and send the matching notify call. Click handling exists only when bindItem calls
 * setItemListeners, which routes events to the host activity if that activity implements
 * RecyclerItemListener.
 */
package app.adapter;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {
    public LayoutInflater inflater;


    public int pageSize = 10;
    public List<T> items;
    /**
     * Maps view type to layout id and is never created here, so a subclass must fill it, including
     * key -1 unless it overrides getItemViewType.
     */
    public SparseIntArray viewTypes;
    public AppCompatActivity context;
    public ViewHolder.RecyclerItemListener<T> itemListener;
    public ViewHolder.ListItemListener<T> listListener;
    public Object extra;

    public BaseRecyclerAdapter(AppCompatActivity context, Object extra) {
        this.context = context;
        this.extra = extra;
        items = new ArrayList<T>();
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares type -1 unless a subclass overrides this.
        return -1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // SparseIntArray returns 0 for a missing key, and 0 is no layout, so an unmapped type
        // fails here.
        View v = inflater.inflate(viewTypes.get(viewType), parent, false);
        ViewHolder vh = new ViewHolder(v, context);
        return vh;
    }

    public void updateItems(List<T> items, boolean overwrite) {
        if (overwrite) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            // Appending 5 items to 10 gives positionStart 10 and notifies positions 10 to 14, so
            // existing rows are not rebound.
            final int positionStart = this.items.size();
            this.items.addAll(items);
            notifyItemRangeInserted(positionStart, items.size());
        }
    }

    /**
     * Unlike updateItems, a null list is ignored instead of throwing.
     */
    public void setItems(List<T> items) {
        if (items == null)
            return;
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public abstract void bindItem(ViewHolder holder, T bean, int position);

    public void setItemListeners(final ViewHolder holder, View view, final T item, final int position) {
        // An activity that implements the interface replaces any listener set before, on every
        // call.
        if (context instanceof ViewHolder.RecyclerItemListener) {
            itemListener = (ViewHolder.RecyclerItemListener<T>) context;
        }

        if (itemListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemListener.onItemClick(holder, view, position, item, extra);
                }
            });

            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    itemListener.onItemLongClick(holder, view, position, item, extra);
                    // Returning true consumes the long press so no click follows it.
                    return true;
                }
            });
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        final T item = items.get(position);
        // Only bindItem runs here, so row listeners exist only if bindItem calls setItemListeners.
        bindItem(holder, item, position);
    }

}
