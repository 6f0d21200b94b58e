/*
 * Click handler that captures a row's holder, position and data when it is created. On click it
 * forwards them, with the adapter's extra as read at click time, to the adapter's listListener.
 */
package app.adapter;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {
    public final ViewHolder holder;
    public final BaseRecyclerAdapter adapter;
    public final int position;
    public final Object data;

    public ItemClickListener(BaseRecyclerAdapter adapter, ViewHolder holder, int position, Object data){
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        // listListener must be set before the click, or this throws NullPointerException.
        adapter.listListener.onItemClick(this.holder, this.position, this.data, adapter.extra);
    }
}
