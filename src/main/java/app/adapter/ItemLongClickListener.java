/*
 * Long-click handler that captures a row's holder, position and data when it is created. It
 * forwards them, with the adapter's current extra, to the adapter's listListener.
 */
package app.adapter;

import android.view.View;

public class ItemLongClickListener implements View.OnLongClickListener {
    public final ViewHolder holder;
    public final BaseRecyclerAdapter adapter;
    public final int position;
    public final Object data;

    public ItemLongClickListener(BaseRecyclerAdapter adapter, ViewHolder holder, int position, Object data){
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.data = data;
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.listListener.onItemLongClick(this.holder, this.position, this.data, adapter.extra);
        // Returning true marks the long press as handled, so no ordinary click is delivered after
        // it.
        return true;
    }
}
