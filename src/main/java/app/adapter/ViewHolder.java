/*
 * Row holder shared by the list and recycler adapters. It caches child views by id and offers
 * setters for text, tags, left drawables, images and visibility. Every setter goes through
 * findView, which searches itemView once per id and serves later calls from the cache.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.utils.CommonUtils;

public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView, Context context) {
        super(itemView);
    }

    // 用来存放ListView中Item的View
    public SparseArray<View> views;

    public void setText(int viewId, String text) {
        // The cast throws ClassCastException if the id does not belong to a TextView.
        TextView view = (TextView) findView(viewId);
        view.setText(text);
    }

    public void setTag(int viewId, String text) {
        TextView view = (TextView) findView(viewId);
        // Stores the string as the child view's own tag, not as the row's tag.
        view.setTag(text);
    }

    public void setDrawableLeft(int viewId, int resId) {
        Drawable drawable = CommonUtils.getDrawableById(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        TextView view = (TextView) findView(viewId);
        view.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 获取控件并缓存
     */
    public <V extends View> V findView(int viewId) {
        // Created lazily on the first lookup.
        if (views == null) {
            views = new SparseArray<View>();
        }
        View view = views.get(viewId);
        // A cached null counts as a miss, so an id absent from the row is searched again on each
        // call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: the caller's expected type decides, and a mismatch fails only where the
        // result is used as that type.
        return (V) view;
    }

    public void setImageResource(int viewId, int resId) {
        ImageView iv = (ImageView) findView(viewId);
        iv.setImageResource(resId);
    }

    public void setVisible(int viewId, boolean visible) {
        // Hiding uses GONE rather than INVISIBLE, so the hidden view takes no layout space.
        if (visible) {
            findView(viewId).setVisibility(View.VISIBLE);
        } else
            findView(viewId).setVisibility(View.GONE);
    }

    /**
     * Used by BaseRecyclerAdapter.setItemListeners, and it also receives the clicked view.
     */
    public interface RecyclerItemListener<T> {
        void onItemClick(ViewHolder holder, View view, int position, T data, Object extra);
        void onItemLongClick(ViewHolder holder, View view, int position, T data, Object extra);
    }

    /**
     * Used by ItemClickListener and ItemLongClickListener, which pass no view.
     */
    public interface ListItemListener<T> {
        void onItemClick(ViewHolder holder, int position, T data, Object extra);
        void onItemLongClick(ViewHolder holder, int position, T data, Object extra);
    }

}
