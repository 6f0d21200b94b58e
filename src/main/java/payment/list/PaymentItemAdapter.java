/*
 * Renders form rows whose layout is picked by each bean's component type: 1 input, 2 pull-down, 3
 * display, 4 label. Each of these four types shows its label and value and carries the field name
 * as the title's tag, and rows whose show flag is not "1" are collapsed. Input rows may carry a
 * rule string that sets the keyboard type and attaches an amount or phone watcher. The watcher is
 * kept in the EditText's tag so the next bind of that recycled view can detach it.
 */
package payment.list;

import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.ViewHolder;

import ecloud.com.payment.R;
import ecloud.com.payment.bean.PaymentDirectPrepareBean;

/**
 * 处理不同的布局
 */
public class PaymentItemAdapter extends BaseRecyclerAdapter {


	public PaymentItemAdapter(AppCompatActivity context, Object callback) {
		super(context, callback);
		viewTypes = new SparseIntArray();
		viewTypes.put(4, R.layout.temp_item_payment_label);// 标签
		viewTypes.put(1, R.layout.temp_item_payment_input);// 输入框
		viewTypes.put(2, R.layout.temp_item_payment_pull);// 下拉框
		viewTypes.put(3, R.layout.temp_item_payment_show);// 显示项
	}

	@Override
	public void bindItem(ViewHolder holder, Object item, int position) {
		PaymentDirectPrepareBean bean = (PaymentDirectPrepareBean) item;
		// 不显示的需要隐藏
		if (!"1".equals(bean.getShowFlag())) {
			// A hidden row stays in the list but has zero height.
			holder.findView(R.id.item_payment_ll).setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0));
		} else {
			// A rebound row that was hidden gets the layout's own size back.
			holder.findView(R.id.item_payment_ll).setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		// 标签
		if (bean.getCompType() == 4) {
			holder.setText(R.id.item_payment_title, bean.getCompLabel());
			holder.setTag(R.id.item_payment_title, bean.getField());
			holder.setText(R.id.item_payment_value, bean.getCompValue());
		}
		// 文本输入框
		else if (bean.getCompType() == 1) {
			holder.setText(R.id.item_payment_title, bean.getCompLabel());
			holder.setTag(R.id.item_payment_title, bean.getField());

			// 输入框
			EditText editText = holder.findView(R.id.item_payment_value);
			// A rebound row first drops the watcher its last bind added.
			editText.removeTextChangedListener((TextWatcher) editText.getTag(R.id.item_payment_value));
			editText.setHint(bean.getCompTips());
			// The value is set after the old watcher is gone and before any new one is added, so
			// no watcher checks or trims the bound value.
			editText.setText(bean.getCompValue());

			// 加入校验逻辑
			// ①，判断输入的长度
			// ②，判断输入的格式
			// ③，区间范围：最大值和最小值范围
			String rule = bean.getRule();
			if (!TextUtils.isEmpty(rule)) {
				// Rules read "type:argument", and a rule without a colon attaches nothing; for
				// "amount:1-5000", min is 1 and max is 5000.
				String[] ruleArray = rule.split(":");
				if (ruleArray.length > 1) {
					// 金额
					if ("amount".equals(ruleArray[0])) {
						String[] amountArray = ruleArray[1].split("-");
						double min = Double.valueOf(amountArray[0]);
						double max = Double.valueOf(amountArray[1]);
						// The decimal flag allows a dot on the number keyboard.
						editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
						AmountTextWatcher watcher = new AmountTextWatcher(this, min, max);
						editText.setTag(R.id.item_payment_value, watcher);
						editText.addTextChangedListener(watcher);
					}
					// 手机号码
					else if ("phone".equals(ruleArray[0])) {
						// For "phone:11" the watcher is given 11 as its max.
						int max = Integer.valueOf(ruleArray[1]);
						editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
						PhoneTextWatcher watcher = new PhoneTextWatcher(this, max);
						editText.setTag(R.id.item_payment_value, watcher);
						editText.addTextChangedListener(watcher);
					}
				}
			}

			// 单位的处理
			if (!TextUtils.isEmpty(rule) && rule.contains("amount")) {
				holder.setVisible(R.id.item_payment_unit, true);
				holder.setText(R.id.item_payment_unit, "元");
			} else {
				holder.setVisible(R.id.item_payment_unit, false);
				holder.setText(R.id.item_payment_unit, "");
			}
		}
		// 下拉框
		else if (bean.getCompType() == 2) {
			holder.setText(R.id.item_payment_title, bean.getCompLabel());
			holder.setTag(R.id.item_payment_title, bean.getField());
			holder.setText(R.id.item_payment_value, bean.getCompValue());
		}
		// 显示项
		else if (bean.getCompType() == 3) {
			holder.setText(R.id.item_payment_title, bean.getCompLabel());
			holder.setTag(R.id.item_payment_title, bean.getField());
			holder.setText(R.id.item_payment_value, bean.getCompValue());
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// View types come from getItemViewType, which returns the component type, so they match
		// the keys registered in the constructor.
		View view = inflater.inflate(viewTypes.get(viewType), parent, false);
		view = view == null ? inflater.inflate(viewTypes.get(4), parent, false) : view;
		return new ViewHolder(view, context);
	}

	@Override
	public int getItemViewType(int position) {
		return ((PaymentDirectPrepareBean) items.get(position)).getCompType();
	}

}
