package ecloud.com.payment.ui.activity;

import android.app.Activity;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.CommonUtils;

import ecloud.com.payment.R;

/**
 * Adds the payment list divider (drawable divider_list) between the rows of a vertical list.
 */
public class ListDividerDecorationHolder {

    public static void apply(Activity activity, RecyclerView list) {
        DividerItemDecoration decoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(CommonUtils.getDrawableById(R.drawable.divider_list));
        list.addItemDecoration(decoration);
    }
}
