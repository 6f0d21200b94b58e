/*
 * Lists payment methods with one checkbox each, and a tap leaves only the tapped one checked. A
 * tap rewrites every bean's check flag and rebinds the whole list. Binding a checked row pushes
 * its pay type into the listener, which must be a DirectPayPresenter, and for types 1 and 2 starts
 * the POS app check.
 */
package payment.list;

import android.util.SparseIntArray;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.ViewHolder;
import app.pay.listener.PosPayListener;
import app.pay.direct.DirectPayPresenter;

import ecloud.com.payment.R;
import ecloud.com.payment.bean.PaymentPayTypeBean;

public class PayTypeAdapter extends BaseRecyclerAdapter {
	public PosPayListener listener;

	public PayTypeAdapter(AppCompatActivity context, int layoutId, Object callback) {
		super(context, callback);
        SparseIntArray viewTypes = new SparseIntArray();
        // The single layout is registered under view type -1.
        viewTypes.put(-1, layoutId);
        this.viewTypes = viewTypes;

    }

	@Override
	public void bindItem(ViewHolder holder, Object item, final int position) {
		PaymentPayTypeBean bean = (PaymentPayTypeBean) item;
		
		if(1 == bean.getPayType()){
			holder.setImageResource(R.id.pay_type_icon, R.mipmap.pay_icon_card);
		}else if(2 == bean.getPayType()){
			holder.setImageResource(R.id.pay_type_icon, R.mipmap.pay_icon_code);
		}

		holder.setText(R.id.pay_type_name, bean.getPayName());

		CheckBox checkBox = holder.findView(R.id.pay_type_cb);
		checkBox.setOnCheckedChangeListener(new PayTypeCheckListener(position));
		checkBox.setChecked(bean.isCheck());

		// 将选中的支付方式同步给支付页面
		if(bean.isCheck() && listener != null){
			DirectPayPresenter presenter = (DirectPayPresenter) listener;
			presenter.payType = bean.getPayType();
			if (presenter.payType == 1 || presenter.payType == 2) {
				presenter.signinPresenter.downloadPresenter.checkPosApp();
			}
		}
	}
	
	public class PayTypeCheckListener implements CompoundButton.OnCheckedChangeListener {
		public int position;
		
		public PayTypeCheckListener(int position) {
			this.position = position;
		}
		
		@Override
		public void onCheckedChanged(CompoundButton checkbox, boolean isCheck) {
			// 判断是否为手动
			if (!checkbox.isPressed()) {
				return;
			}

			// Single choice: only the bean at the tapped position stays checked.
			for (int i = 0; i < PayTypeAdapter.this.items.size(); i++) {
				((PaymentPayTypeBean) PayTypeAdapter.this.items.get(i)).setCheck(position == i);
			}
			PayTypeAdapter.this.notifyDataSetChanged();
		}
	}

}
