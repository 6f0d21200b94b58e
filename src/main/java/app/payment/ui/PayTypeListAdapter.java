/*
 * Lists payment types with single selection. A tap sets every item's flag so only the tapped type
 * is checked and rebinds the list; binding a checked type writes its payType code into the
 * OrderCreatePresenter held in payTypeListener.
 */
package app.payment.ui;

import android.util.SparseIntArray;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.ViewHolder;
import app.payment.listener.OrderSubmitListener;
import app.payment.presenter2.OrderCreatePresenter;

import ecloud.com.base.R;
import ecloud.com.yunpayment.bean.YunPaymentPayTypeBean;

public class PayTypeListAdapter extends BaseRecyclerAdapter {

    /**
     * bindItem casts any non-null value to OrderCreatePresenter, so another OrderSubmitListener
     * implementation would throw ClassCastException.
     */
    public OrderSubmitListener payTypeListener;

    public PayTypeListAdapter(AppCompatActivity activity, int layoutResId, Object listener) {
        super(activity, listener);
        viewTypes = new SparseIntArray();
        viewTypes.put(-1, layoutResId);//通配符 -1 表示任何值都使用layoutResId对应的布局文件

    }

    @Override
    public void bindItem(ViewHolder holder, Object item, int position) {
        YunPaymentPayTypeBean payTypeBean = (YunPaymentPayTypeBean) item;

        // payType 4 gets pay_icon_alipay and 3 gets pay_icon_weixin; any other code leaves the
        // icon untouched.
        if (4 == payTypeBean.getPayType()) {
            holder.setImageResource(R.id.pay_type_icon, R.mipmap.pay_icon_alipay);
        } else if ( 3 == payTypeBean.getPayType()) {
            holder.setImageResource(R.id.pay_type_icon, R.mipmap.pay_icon_weixin);
        }
        holder.setText(R.id.pay_type_name, payTypeBean.getPayName());

        CheckBox checkBox = holder.findView(R.id.pay_type_cb);

        // Set before setChecked so a recycled checkbox drops its old position; the isPressed guard
        // ignores the programmatic change.
        checkBox.setOnCheckedChangeListener(new PayTypeCheckListener(position));
        checkBox.setChecked(payTypeBean.isCheck());

        // The checked row's payType overwrites deviceType each time that row is bound.
        if (payTypeBean.isCheck()) {
            if (payTypeListener != null) {
                ((OrderCreatePresenter) payTypeListener).deviceType = payTypeBean.getPayType();//直接改变支付通道对应的id
            }
        }
    }

    public class PayTypeCheckListener implements CompoundButton.OnCheckedChangeListener {
        public int position;

        public PayTypeCheckListener(int position) {
            this.position = position;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (!compoundButton.isPressed()) {
                return;
            }
            // The tapped type always ends checked and every other one unchecked, whatever
            // isChecked says.
            for (int i = 0; i < items.size(); i++) {
                ((YunPaymentPayTypeBean) items.get(i)).setCheck(position == i);
            }
            notifyDataSetChanged();
        }
    }

}
