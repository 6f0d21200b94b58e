/*
 * Shows bills as selectable rows, one checked at a time. setBillData preselects the first bill and
 * keeps the enclosing model, whose fields bindItem reads for every row. bindItem rebuilds each
 * row's lines with addBillRow and reports a checked bill to billSelectListener; a tap rewrites
 * every check flag and rebinds the list, which reports the newly checked bill.
 */
package app.payment.ui;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.ViewHolder;
import app.payment.listener.BillSelectListener;
import app.utils.CommonUtils;
import common.text.util.KeyAliasUtil;

import ecloud.com.base.R;
import ecloud.com.yunpayment.bean.BillQueryResultDataModelListBean;
import ecloud.com.yunpayment.bean.BillQueryResultModelBean;
import ecloud.com.yunpayment.bean.YunPollingQueryBean;

import java.util.List;

/**
 * 账单列表
 */
public class BillListAdapter extends BaseRecyclerAdapter{
    /**
     * Optional; told about a checked bill each time that row is bound.
     */
    public BillSelectListener billSelectListener;

    /**
     * Read by bindItem without a null check, so rows must not be bound before setBillData stores
     * it.
     */
    public BillQueryResultModelBean billQueryResult;

    public BillListAdapter(AppCompatActivity activity, int layoutResId, Object listener) {
        super(activity, listener);
         viewTypes = new SparseIntArray();
         viewTypes.put(-1, layoutResId);//通配符 -1 表示任何值都使用layoutResId对应的布局文件
    }

    @Override
    public void bindItem(ViewHolder holder, Object item, int position) {
        BillQueryResultDataModelListBean bean = (BillQueryResultDataModelListBean) item;
        String endDate = bean.getEndDate();
        String customerName = bean.getCustomerName();
        String beginDate = bean.getBeginDate();
        String payAmount = bean.getPayAmount();
        String account = bean.getAccount();

        CheckBox checkBox = holder.findView(R.id.bill_cb);
        String item7 = billQueryResult.getItem7();
        String item1 = billQueryResult.getItem1();
        String item2 = billQueryResult.getItem2();
        String item3 = billQueryResult.getItem3();
        String item4 = billQueryResult.getItem4();
        String filed3 = bean.getFiled3();
        String filed5 = bean.getFiled5();

        // The checkbox appears only when there are at least two bills; a single bill stays
        // selected and needs no choice.
        if (getItemCount() > 1) {
            holder.setVisible(R.id.bill_cb, true);
        } else {
            holder.setVisible(R.id.bill_cb, false);
        }

        LinearLayout layoutBillContainer = holder.findView(R.id.bill_container);
        // Holders are recycled, so rows added by an earlier bind must be cleared or they would
        // pile up.
        layoutBillContainer.removeAllViews();
        addBillRow(layoutBillContainer, "用户名", TextUtils.isEmpty(customerName) ? "--" : customerName, "");
        addBillRow(layoutBillContainer, "账单金额", TextUtils.isEmpty(payAmount) ? "--" : CommonUtils.formatFenToYuan(payAmount), "元");
        // An item whose name contains either fixed name gets the meter rows; a missing name does not.
        String itemName = billQueryResult.getPaymentItemName();
        if (itemName != null && (itemName.contains("北京市智能电表") || itemName.contains("北京智能电表"))) {
            addBillRow(layoutBillContainer, "用电地址", TextUtils.isEmpty(item7) ? "--" : item7, "");
            addBillRow(layoutBillContainer, "补加金额", TextUtils.isEmpty(item3) ? "--" : KeyAliasUtil.concat(item3, "元"), "");
            addBillRow(layoutBillContainer, "扣减金额", TextUtils.isEmpty(item4) ? "--" : KeyAliasUtil.concat(item4, "元"), "");
            addBillRow(layoutBillContainer, "补交阶梯差价电费", TextUtils.isEmpty(filed3) ? "--" : filed3, "");
            addBillRow(layoutBillContainer, "补交阶梯差价电费月份", TextUtils.isEmpty(filed5) ? "--" : filed5, "");
            // Unlike the rows above, these fall back to an empty string, which addBillRow skips,
            // so missing purchase data hides the row instead of showing "--".
            addBillRow(layoutBillContainer, "购电次数", TextUtils.isEmpty(item2) ? "" : item2, "");
            addBillRow(layoutBillContainer, "购电金额", TextUtils.isEmpty(payAmount) ? "" : CommonUtils.formatFenToYuan(payAmount) + "元", "");
            addBillRow(layoutBillContainer, "入表金额", TextUtils.isEmpty(item1) ? "" : KeyAliasUtil.concat(item1, "元"), "");
        } else {
            // Only a missing begin date with a present end date hides the period row; every other
            // case, including both dates empty, is passed through concat.
            if (TextUtils.isEmpty(beginDate) && !TextUtils.isEmpty(endDate)){
               addBillRow(layoutBillContainer, "账期", "", "");
            } else {
                addBillRow(layoutBillContainer, "账期", KeyAliasUtil.concat(beginDate, "-", endDate), "");
            }
        }

        addBillRow(layoutBillContainer, "账单说明", TextUtils.isEmpty(account) ? "" : account, "");

        // A fresh listener replaces the one a recycled checkbox still holds, so taps carry this
        // row's position.
        checkBox.setOnCheckedChangeListener(new BillCheckListener(position));
        checkBox.setChecked(bean.isCheck());

        if (checkBox.isChecked()) {
            if (billSelectListener != null) {
                billSelectListener.onBillChecked(bean,position);
            }
        }
    }

    /**
     * Returns without change when the model or its list is null. Otherwise the first bill is
     * checked and the model is stored before setItems, so rows bound afterwards read it.
     */
    public void setBillData(YunPollingQueryBean billBean) {
        if (billBean.getBillQueryResultModel() == null) {
            return;
        }
        if (billBean.getBillQueryResultModel().getBillQueryResultDataModelList() == null) {
            return;
        }
        List<BillQueryResultDataModelListBean> dataModelList = billBean.getBillQueryResultModel().getBillQueryResultDataModelList();
        if (dataModelList.size() > 0) {
            dataModelList.get(0).setCheck(true);
        }
        billQueryResult = billBean.getBillQueryResultModel();
        super.setItems(dataModelList);
    }

    /**
     * Adds nothing when value is empty, which is how the callers drop rows; an empty unit is
     * hidden with GONE so it takes no space.
     */
    public final void addBillRow(LinearLayout container, String name, String value, String unit) {
        if (!TextUtils.isEmpty(value)) {
            View rowView = LayoutInflater.from(context).inflate(R.layout.temp_yun_item_payment_label, container, false);
            TextView title = rowView.findViewById(R.id.item_payment_title);
            TextView valueView = rowView.findViewById(R.id.item_payment_value);
            TextView unitView = rowView.findViewById(R.id.item_payment_unit);
            title.setText(name);
            valueView.setText(value);
            if (TextUtils.isEmpty(unit)) {
                unitView.setVisibility(View.GONE);
                unitView.setText("");
            } else {
                unitView.setVisibility(View.VISIBLE);
                unitView.setText(unit);
            }
            container.addView(rowView);
        }
    }

    public class BillCheckListener implements CompoundButton.OnCheckedChangeListener {
        public int position;

        public BillCheckListener(int position) {
            this.position = position;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // Programmatic changes, such as setChecked in bindItem, are not pressed and are
            // ignored.
            if (!compoundButton.isPressed()) {
                return;
            }
            if (items.size() == 1) {
                ((BillQueryResultDataModelListBean) items.get(0)).setCheck(true);
            }
            // Each flag becomes whether its index equals the tapped position, so the tapped bill
            // ends checked even if the tap cleared it: with three bills, tapping index 2 gives
            // false, false, true.
            for (int i = 0; i < items.size(); i++) {
                ((BillQueryResultDataModelListBean) items.get(i)).setCheck(position == i);
            }
            // Rebinding all rows redraws the checkboxes from the flags and reports the checked
            // bill to billSelectListener.
            notifyDataSetChanged();
        }
    }
}
