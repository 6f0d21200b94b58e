/*
 * Builds the payment input form, turning each bill parameter into a row whose layout and binding
 * depend on its field type: 0 for an editable input, 1 for a drop-down picked from a popup, 2 for
 * read-only display. showQueryItems sorts the parameters, puts company and item rows on top and
 * hands the list to the base adapter. bindItem then tags title views, sets hints and keyboards,
 * and attaches an InputTextWatcher or a PullClickListener. A drop-down click comes back into
 * showOptionsDialog, which fills a popup list whose selections are written into the row's value
 * view.
 */
package app.payment.ui;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import ecloud.com.base.R;
import ecloud.com.yunpayment.bean.QueryPaymentBillParamModelListBean;
import ecloud.com.yunpayment.bean.YunQueryItemBean;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.ViewHolder;
import app.core.base.widget.PopupHelper;

import java.util.Collections;
import java.util.Comparator;

public class PaymentItemAdapter extends BaseRecyclerAdapter {

    public PopupWindow popupWindow;
    /**
     * Value prefilled into the input row with prior level 1; showQueryItems sets it before the
     * rows are bound.
     */
    public String billKey;

    public PaymentItemAdapter(AppCompatActivity context, Object listener) {
        super(context, listener);
        // View type keys match the field types, so getItemViewType can return a bean's field type
        // directly.
        viewTypes = new SparseIntArray();
        viewTypes.put(0, R.layout.temp_yun_item_payment_input);
        viewTypes.put(1, R.layout.temp_yun_item_payment_pull);
        viewTypes.put(2, R.layout.temp_yun_item_payment_show);

    }

    @Override
    public void bindItem(ViewHolder viewHolder, Object item, int position) {
        //区分展示方式
        QueryPaymentBillParamModelListBean bean = (QueryPaymentBillParamModelListBean) item;
        if (bean.getFiledType() == 2) {
            viewHolder.setText(R.id.item_payment_title, bean.getName());
            viewHolder.setText(R.id.item_payment_value, bean.getDescription());
        }else if (bean.getFiledType() == 0) {
            viewHolder.setText(R.id.item_payment_title, bean.getName());
            if (1 == bean.getPriorLevel()) {
                // The prior-level-1 input is tagged billKey and shows the stored billKey when one
                // is set; other inputs get the tag filed followed by their field number, for
                // example filed3.
                viewHolder.setTag(R.id.item_payment_title,"billKey");
                if(!TextUtils.isEmpty(billKey)){
                    viewHolder.setText(R.id.item_payment_value, billKey);
                }
            }else{
                //非内置，设置tag
                viewHolder.setTag(R.id.item_payment_title, "filed" + bean.getFiledNum());
            }
            EditText text = viewHolder.findView(R.id.item_payment_value);
            // Without a description, the hint is a prompt built from the field name; otherwise the
            // description itself is the hint.
            if (TextUtils.isEmpty(bean.getDescription()))
                text.setHint("请输入" + bean.getName());
            else text.setHint(bean.getDescription());
            //键盘样式 数字 键盘类型 监听器
            int keyboardType = bean.getKeyboardType();
            // Keyboard type 1 gives digits, 2 multi-line text, 4 hidden text and 0 plain text.
            // Any other value keeps the input type set by the layout.
            if (1 == keyboardType) {
                text.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if (2 == keyboardType) {
                text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            } else if (4 == keyboardType) {
                text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else if (keyboardType == 0) {
                text.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            //初始化输入监听
            // A rebound row first drops the watcher its last bind added.
            text.removeTextChangedListener((InputTextWatcher) text.getTag(R.id.item_payment_value));
            // The tag holds the current watcher, so only one watcher stays attached per view, tied
            // to the bean of the row now shown.
            InputTextWatcher watcher = new InputTextWatcher(this,bean,text);
            text.setTag(R.id.item_payment_value, watcher);
            text.addTextChangedListener(watcher);
        } else if (bean.getFiledType() == 1) {
            //下拉设置
            viewHolder.setText(R.id.item_payment_title, bean.getName());
            // Drop-down rows get the same field-number tag, and their arrow icon opens the option
            // popup for this bean.
            viewHolder.setTag(R.id.item_payment_title, "filed" + bean.getFiledNum());
            TextView valueView = viewHolder.findView(R.id.item_payment_value);
            valueView.setHint(bean.getDescription());
            ImageView icon = viewHolder.findView(R.id.item_payment_pull);
            icon.setOnClickListener(new PullClickListener(this,bean,valueView));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        //根据类型显示不同的文件
        View layout = inflater.inflate(viewTypes.get(viewType), viewGroup, false);
        if (layout == null) {
            layout = inflater.inflate(viewTypes.get(4), viewGroup, false);
        }
        return new ViewHolder(layout, context);
    }

    @Override
    public int getItemViewType(int position) {
        //根据数据的类型返回。对应展示
        return ((QueryPaymentBillParamModelListBean) items.get(position)).getFiledType();
    }

    //更新缴费项目的界面布局
    public void showQueryItems(YunQueryItemBean queryItemBean,String billKey) {
        this.billKey = billKey;
        //先排序
        Collections.sort(queryItemBean.getQueryPaymentBillParamModelList(), new Comparator() {
            @Override
            public int compare(Object o, Object t1) {
                // Sorts by show level from highest to lowest. For levels 1 and 3, compare returns
                // 3 - 1 = 2 when the level-1 item comes first, which places it after the level-3
                // one.
                return ((QueryPaymentBillParamModelListBean) t1).getShowLevel() - ((QueryPaymentBillParamModelListBean) o).getShowLevel();
            }
        });
        //添加收费单位和缴费项目 只显示
        QueryPaymentBillParamModelListBean company = new QueryPaymentBillParamModelListBean();
        QueryPaymentBillParamModelListBean item = new QueryPaymentBillParamModelListBean();
        item.setName("缴费项目");
        item.setDescription(queryItemBean.getPaymentItemName());
        item.setFiledType(2);
        company.setName("收费单位");
        company.setDescription(queryItemBean.getCompanyName());
        company.setFiledType(2);
        // Both display rows are inserted at index 0, item first and then company, so the list
        // starts with company, then item, then the sorted parameters. The bean's own list is
        // changed in place.
        queryItemBean.getQueryPaymentBillParamModelList().add(0, item);
        queryItemBean.getQueryPaymentBillParamModelList().add(0, company);
        super.setItems(queryItemBean.getQueryPaymentBillParamModelList());
    }

    public void showOptionsDialog(QueryPaymentBillParamModelListBean bean,TextView targetView) {
        if (bean == null || TextUtils.isEmpty(bean.getListBoxOptions())) return;
        // Options are separated by | or commas; a string like A=1|B=2 becomes the entries A=1 and
        // B=2.
        String[] options = bean.getListBoxOptions().trim().replace("|", ",").split(",");
        if (options.length == 0) return;
        //使用自定义PopupWindow
        popupWindow = PopupHelper.getInstance().showPopup(context, targetView, R.layout.temp_yun_item_payment_pull_dialog);
        ListView listView = popupWindow.getContentView().findViewById(R.id.temp_yun_item_paymment_pull_dialog_listview);
        OptionsAdapter adapter = new OptionsAdapter();
        listView.setAdapter(adapter);
        adapter.setData(context,options,targetView);
    }

    /**
     * Backs the popup list with the option strings. Each row shows, and when tapped writes into
     * the target view, only the text before the first equals sign: A=1 shows A, and a string
     * without one shows in full.
     */
    public class OptionsAdapter extends BaseAdapter {

        public String[] options;
        public Context context;
        public TextView targetView;

        @Override
        public int getCount() {
            if (options != null) return options.length;
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (options != null) return options[position];
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setData(Context context, String[] options,TextView targetView) {
            this.options = options;
            this.context = context;
            this.targetView = targetView;
            this.notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            OptionHolder holder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.temp_yun_item_payment_pull_dialog_item, null);
                holder = new OptionHolder();
                holder.textView = view.findViewById(R.id.temp_yun_item_payment_pull_dialog_item_tv);
                view.setTag(holder);
            } else {
                holder = (OptionHolder) view.getTag();
            }
            holder.textView.setText(options[position].split("\u003d", -1)[0]);
            // A new click listener is set on every bind because reused rows change position.
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    targetView.setText(options[position].split("\u003d", -1)[0]);
                    if (popupWindow != null)
                        popupWindow.dismiss();
                }
            });
            return view;
        }
    }

    public class OptionHolder {
        public TextView textView;
    }
}
