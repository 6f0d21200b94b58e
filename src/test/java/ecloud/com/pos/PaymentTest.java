/*
 * Exercises the payment screens end to end under Robolectric, against the gateway of the base test
 * class: the Yun flow for the gas item and the direct input form for the water item. A test
 * reaches a screen in one of two ways. It can click the item's row on the home list and take the
 * intent that row starts, or it can build the Yun intent by hand with a bill key. It then fills
 * the form rows, found by their titles, submits, and advances the main looper clock so that the
 * bill polling and the bill, confirmation, code and result fragments follow. Assertions read the
 * gateway's received request paths, its stored pay records and its item list, which tests change
 * before opening a screen.
 */
package ecloud.com.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.operator.ui.OperatorListFragment;
import app.payment.fragment.BillInputFragment;
import app.payment.fragment.PaymentConfirmFragment;
import app.payment.fragment.QrCodeFragment;
import ecloud.com.base.R;
import ecloud.com.base.bean.YunPaymentFlowBean;
import ecloud.com.payment.ui.activity.PaymentInputActivity;
import ecloud.com.pos.bean.OperatorItemQueryBean;
import ecloud.com.pos.testing.GatewayTest;
import ecloud.com.pos.ui.activity.MainActivity;
import ecloud.com.yunpayment.ui.activity.YunPaymentInputStep1Activity;
import gateway.PaymentApi;
import payment.ui.PaymentPayFragment;

/** Yun payment (payMode "2") and the direct input form, against the gateway stand-in's items and bills. */
public class PaymentTest extends GatewayTest {

    /**
     * The intent the home list's row of the item starts (the catalogue's items: 310000010001
     * water and 310000010002 power by card, 310000010003 gas by Yun).
     */
    static Intent fromHome(String itemNo) throws Exception {
        // A new main activity is built on each call, so each call starts from a freshly loaded
        // home list.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OperatorListFragment home = (OperatorListFragment) main.fragments[0];
        // The home list loads its items from the gateway, so the method waits for queryBean before
        // reading the adapter.
        waitFor(() -> home.queryBean != null);
        RecyclerView list = home.recyclerView;
        // The list is laid out 8000 pixels tall so that every row gets a view. findViewByPosition
        // returns null for any position the layout manager has not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        for (int i = 0; i < home.adapter.getItemCount(); i++) {
            Object item = home.adapter.items.get(i);
            // Rows are matched by payment item number. When no row matches, nothing is clicked and
            // the method returns null, because no activity was started.
            if (itemNo.equals(((OperatorItemQueryBean.OperItemsBean) item).getPaymentItemNo())) {
                list.getLayoutManager().findViewByPosition(i).findViewById(R.id.rl_pi_item).performClick();
            }
        }
        return shadowOf(main).getNextStartedActivity();
    }

    /** The Yun screen of the gas item with the bill key, as a bill's "pay now" opens it. */
    YunPaymentInputStep1Activity openYun(String billKey) throws Exception {
        return openYun(yunIntent(billKey));
    }

    static Intent yunIntent(String billKey) {
        // The flow bean carries the gas item's numbers, names and category. An empty bill key
        // leaves the key row for the test to type.
        YunPaymentFlowBean flow = new YunPaymentFlowBean();
        flow.setPaymentItemNo("310000010003");
        flow.setPaymentItemName("示例燃气费");
        flow.setPaymentItemCode("YY310000010003");
        flow.setYaoyaoItemNo("YY310000010003");
        flow.setCategoryType("03");
        flow.setCityName("示例市");
        flow.setBillKey(billKey);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YunPaymentInputStep1Activity.class);
        // The bean goes in under its simple class name, the extra key the Yun screen is expected
        // to read.
        intent.putExtra(YunPaymentFlowBean.class.getSimpleName(), flow);
        return intent;
    }

    YunPaymentInputStep1Activity openYun(Intent intent) throws Exception {
        YunPaymentInputStep1Activity activity = Robolectric.buildActivity(YunPaymentInputStep1Activity.class, intent).setup().get();
        // Waiting for more than two children means the row at index 2, the key row that billStep
        // fills, exists.
        waitFor(() -> activity.paymentInputList.getChildCount() > 2);
        return activity;
    }

    /** The gateway's Yun gas item. */
    JSONObject gasItem() {
        // The first entry of the gateway's yunItems list. Tests put fields on this object before
        // opening a screen to change what the screen receives.
        return gateway.list("yunItems").getJSONObject(0);
    }

    /** The form row whose title reads the text. */
    static View row(ViewGroup list, String title) {
        // Children with no title view are skipped. The first row whose title matches exactly is
        // returned, and when none matches the test fails with the title in the message.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.item_payment_title);
            if (t != null && title.contentEquals(t.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + title);
    }

    static String value(View row) {
        return ((TextView) row.findViewById(R.id.item_payment_value)).getText().toString();
    }

    /** The message of the alert on top, or null. */
    static String alertMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null for any dialog that is not an AlertDialog, or that has already been
        // dismissed, so a check never reads a stale alert.
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) return null;
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    static Fragment shown(YunPaymentInputStep1Activity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_frame);
    }

    @Test
    public void yunStep1BuildsFormAndPollsIntoBillStep() throws Exception {
        signedInUser("13800000001");
        YunPaymentInputStep1Activity activity = openYun(fromHome("310000010003"));
        assertEquals("示例燃气公司", value(row(activity.paymentInputList, "收费单位")));
        assertEquals("示例燃气费", value(row(activity.paymentInputList, "缴费项目")));

        // Submitting with an empty key row shows this alert, and the test expects no poll to start
        // yet.
        activity.findViewById(R.id.next_step).performClick();
        assertEquals("请输入户号", alertMessage());

        // the key row takes at most its 10 digits
        EditText key = row(activity.paymentInputList, "户号").findViewById(R.id.item_payment_value);
        // Eleven digits are typed one at a time. The eleventh is refused, which leaves 1234567890
        // in the row and raises a toast with the 10-digit limit.
        type(key, "12345678901");
        assertEquals("1234567890", key.getText().toString());
        assertEquals("号码位数不能大于10位", ShadowToast.getTextOfLatestToast());
        View kind = row(activity.paymentInputList, "缴费类型");
        kind.findViewById(R.id.item_payment_pull).performClick();
        // the option list in the popup: the option's text before "=" goes into the row
        android.widget.ListView options = activity.inputAdapter.popupWindow.getContentView().findViewById(R.id.temp_yun_item_paymment_pull_dialog_listview);
        // getView builds the popup's option view directly. Index 1 is the second option.
        View second = options.getAdapter().getView(1, null, options);
        assertEquals("后付费", ((TextView) second.findViewById(R.id.temp_yun_item_payment_pull_dialog_item_tv)).getText().toString());
        second.findViewById(R.id.temp_yun_item_payment_pull_dialog_item_tv).performClick();
        assertEquals("后付费", value(kind));

        activity.findViewById(R.id.next_step).performClick();
        // the first poll answers "still processing"; the next one, 2 s later, brings the bills
        waitFor(() -> activity.requestParams.get("qryAcqSsn").length() > 0);
        assertEquals(1, polls());
        // After 1900 ms only one poll has been sent, because the next one is due at 2000 ms. The
        // extra 100 ms reaches it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(1, polls());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor(() -> shown(activity) instanceof BillInputFragment);
        BillInputFragment bills = (BillInputFragment) shown(activity);
        assertNotNull(bills);
        assertEquals(2, polls());
        // The gateway answers with two bills, and 88.50 is the amount filled in for the first
        // bill, which is checked by default.
        assertEquals("88.50", bills.payAmountEdit.getText().toString());
        assertTrue(bills.billAdapter.getItemCount() == 2);
    }

    /** Step 1 filled for the bill key and submitted, up to the bill step (one "still processing" poll). */
    BillInputFragment billStep(YunPaymentInputStep1Activity activity, String billKey) throws Exception {
        ((EditText) activity.paymentInputList.getChildAt(2).findViewById(R.id.item_payment_value)).setText(billKey);
        // The key was put into the row at index 2. The submit starts polling, and advanceUntil
        // moves the clock past the 2 s wait between polls.
        activity.findViewById(R.id.next_step).performClick();
        advanceUntil(() -> shown(activity) instanceof BillInputFragment);
        return (BillInputFragment) shown(activity);
    }

    @Test
    public void yunStep2PicksBillAndOpensConfirmation() throws Exception {
        signedInUser("13800000001");
        YunPaymentInputStep1Activity activity = openYun("1234567890");
        // a bill's "pay now" brings its bill key into the key row
        assertEquals("1234567890", value(row(activity.paymentInputList, "户号")));
        // The first kind option is chosen before submitting, as each Yun flow here does before it
        // reaches the bill step.
        View first = ((android.widget.ListView) openOptions(activity, "缴费类型")).getAdapter().getView(0, null, null);
        first.findViewById(R.id.temp_yun_item_payment_pull_dialog_item_tv).performClick();
        BillInputFragment bills = billStep(activity, "1234567890");

        // the first bill is checked; a tap on the second one checks it alone and brings its amount
        View second = bills.billRecyclerView.getChildAt(1).findViewById(R.id.bill_cb);
        // The box is marked pressed before the click, as a finger tap would leave it.
        second.setPressed(true);
        second.performClick();
        // The amount switches to the second bill's 64.20, and only that bill stays checked.
        waitFor(() -> "64.20".equals(bills.payAmountEdit.getText().toString()));
        assertTrue(((android.widget.CheckBox) bills.billRecyclerView.getChildAt(1).findViewById(R.id.bill_cb)).isChecked());
        assertTrue(!((android.widget.CheckBox) bills.billRecyclerView.getChildAt(0).findViewById(R.id.bill_cb)).isChecked());

        bills.nextStepButton.performClick();
        waitFor(() -> shown(activity) instanceof PaymentConfirmFragment);
        PaymentConfirmFragment confirm = (PaymentConfirmFragment) shown(activity);
        assertEquals("64.20元", confirm.payAmountView.getText().toString());
        assertEquals(1, confirm.payTypeAdapter.getItemCount());
    }

    @Test
    public void yunOrderShowsCollectionCodeAndFlow2ShowsResult() throws Exception {
        signedInUser("13800000001");
        YunPaymentInputStep1Activity activity = openYun("1234567890");
        View first = ((android.widget.ListView) openOptions(activity, "缴费类型")).getAdapter().getView(0, null, null);
        first.findViewById(R.id.temp_yun_item_payment_pull_dialog_item_tv).performClick();
        BillInputFragment bills = billStep(activity, "1234567890");
        bills.nextStepButton.performClick();
        waitFor(() -> shown(activity) instanceof PaymentConfirmFragment);
        ((PaymentConfirmFragment) shown(activity)).nextStepButton.performClick();
        waitFor(() -> shown(activity) instanceof QrCodeFragment);

        // the order the gateway made: the pay record the record pages read, and its collection page as the code
        JSONObject record = last("payRecords");
        assertEquals("88.50", record.getString("payAmount"));
        assertEquals("1234567890", record.getString("billKey"));
        // payType "2" matches the Yun pay mode, and status 0 is the value stored for the order
        // when the code is shown.
        assertEquals("2", record.getString("payType"));
        assertEquals(0, record.getIntValue("status"));
        QrCodeFragment qr = (QrCodeFragment) shown(activity);
        // The code's URL ends with the collection page built from the record's order number.
        assertTrue(qr.collectionUrl.endsWith("/static/collect/" + record.getString("orderNo") + ".html"));
        // A bitmap on the image view shows that the code was drawn.
        assertNotNull(((android.graphics.drawable.BitmapDrawable) qr.collectionCodeImage.getDrawable()).getBitmap());
        qr.finishButton.performClick();
        assertTrue(activity.isFinishing());

        // business flow 2: the amount is polled again and the result page follows
        gasItem().put("businessFlow", 2);
        PaymentApi.limits(gasItem(), "1-2000", 1, "");
        YunPaymentInputStep1Activity meter = openYun("");
        View option = ((android.widget.ListView) openOptions(meter, "缴费类型")).getAdapter().getView(0, null, null);
        option.findViewById(R.id.temp_yun_item_payment_pull_dialog_item_tv).performClick();
        BillInputFragment purchase = billStep(meter, "6001002003");
        // The typed amount of 100 lies inside the 1-2000 range set above.
        purchase.payAmountEdit.setText("100");
        purchase.nextStepButton.performClick();
        // advanceUntil is used because the amount is polled again on the clock before the result
        // page appears.
        advanceUntil(() -> shown(meter) instanceof app.payment.fragment.PaymentResultFragment);
        app.payment.fragment.PaymentResultFragment result = (app.payment.fragment.PaymentResultFragment) shown(meter);
        assertEquals("示例燃气公司", value(row(result.billContainer, "收费单位")));
        assertEquals("6001002003", value(row(result.billContainer, "缴费户号")));
        result.completeButton.performClick();
        assertTrue(meter.isFinishing());
    }

    @Test
    public void formTakesPlainOptionListsAndMultiLineText() throws Exception {
        signedInUser("13800000001");
        // the key row asks for multi-line text; the kind row's options carry no "=" value
        gasItem().getJSONArray("queryPaymentBillParamModelList").getJSONObject(0).put("keyboardType", 2);
        gasItem().getJSONArray("queryPaymentBillParamModelList").getJSONObject(1).put("listBoxOptions", "预付费|后付费");
        YunPaymentInputStep1Activity activity = openYun("1234567890");
        EditText key = row(activity.paymentInputList, "户号").findViewById(R.id.item_payment_value);
        assertEquals(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE, key.getInputType());
        android.widget.ListView options = (android.widget.ListView) openOptions(activity, "缴费类型");
        View second = options.getAdapter().getView(1, null, options);
        assertEquals("后付费", ((TextView) second.findViewById(R.id.temp_yun_item_payment_pull_dialog_item_tv)).getText().toString());
        second.findViewById(R.id.temp_yun_item_payment_pull_dialog_item_tv).performClick();
        assertEquals("后付费", value(row(activity.paymentInputList, "缴费类型")));
    }

    @Test
    public void billsOfAnItemNamedForTheSmartMeterShowTheMeterRows() throws Exception {
        signedInUser("13800000001");
        // Only the item name changes here. The bills then show the meter rows, and in them the
        // address row reads "--".
        gasItem().put("paymentItemName", "北京市智能电表购电");
        YunPaymentInputStep1Activity activity = openYun("1234567890");
        View option = ((android.widget.ListView) openOptions(activity, "缴费类型")).getAdapter().getView(0, null, null);
        option.findViewById(R.id.temp_yun_item_payment_pull_dialog_item_tv).performClick();
        BillInputFragment bills = billStep(activity, "1234567890");
        ViewGroup rows = bills.billRecyclerView.getChildAt(0).findViewById(R.id.bill_container);
        assertEquals("--", value(row(rows, "用电地址")));
    }

    @Test
    public void leavingStep1WhileThePollWaitsSendsNoFurtherPoll() throws Exception {
        signedInUser("13800000001");
        // The controller is kept so the test can pause, stop and destroy the activity itself.
        org.robolectric.android.controller.ActivityController<YunPaymentInputStep1Activity> screen =
                Robolectric.buildActivity(YunPaymentInputStep1Activity.class, yunIntent("1234567890")).setup();
        YunPaymentInputStep1Activity activity = screen.get();
        waitFor(() -> activity.paymentInputList.getChildCount() > 2);
        View option = ((android.widget.ListView) openOptions(activity, "缴费类型")).getAdapter().getView(0, null, null);
        option.findViewById(R.id.temp_yun_item_payment_pull_dialog_item_tv).performClick();
        activity.findViewById(R.id.next_step).performClick();
        // the first poll answers "still processing"; the user leaves before the next one is due
        waitFor(() -> activity.requestParams.get("qryAcqSsn").length() > 0);
        // The activity is destroyed after the first poll returns but before the 2 s wait ends, so
        // the scheduled second poll must not be sent.
        screen.pause().stop().destroy();
        // Three seconds of clock passes the time the next poll would be due. The sleep and idle
        // let any request that was sent reach the gateway before the count is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, polls());
    }

    static View openOptions(YunPaymentInputStep1Activity activity, String title) {
        // The pull arrow opens the adapter's popupWindow, and the option list is found in its
        // content view.
        row(activity.paymentInputList, title).findViewById(R.id.item_payment_pull).performClick();
        return activity.inputAdapter.popupWindow.getContentView().findViewById(R.id.temp_yun_item_paymment_pull_dialog_listview);
    }

    @Test
    public void amountRulesRefuseTheirOwnBadValues() throws Exception {
        signedInUser("13800000001");
        PaymentApi.limits(gasItem(), "10-500", -1, "10");
        YunPaymentInputStep1Activity activity = openYun("1234567890");
        View option = ((android.widget.ListView) openOptions(activity, "缴费类型")).getAdapter().getView(0, null, null);
        option.findViewById(R.id.temp_yun_item_payment_pull_dialog_item_tv).performClick();
        BillInputFragment bills = billStep(activity, "1234567890");
        // bill 88.50 yuan; 10-500 yuan, at most the bill, multiples of 10
        String[][] cases = {
                {"", "缴费金额不能为空"},
                {"5", "购电金额必须在10元 - 500元之间"},
                {"90", "购电金额必须小于等于账单金额"},
                {"15", "购电金额必须为10的倍数"}};
        // The cases are empty, 5 below the minimum, 90 above the 88.50 bill, and 15 not a multiple
        // of 10. Each one must show its own alert, be dismissed and leave the bill step in place.
        for (String[] c : cases) {
            bills.payAmountEdit.setText(c[0]);
            bills.nextStepButton.performClick();
            // The entered value is the assertion message, so a failing case names its input.
            assertEquals(c[0], c[1], alertMessage());
            ShadowDialog.getLatestDialog().dismiss();
            assertTrue(shown(activity) instanceof BillInputFragment);
        }
        // 80 passes all three rules and appears with two decimals as 80.00元.
        bills.payAmountEdit.setText("80");
        bills.nextStepButton.performClick();
        waitFor(() -> shown(activity) instanceof PaymentConfirmFragment);
        assertEquals("80.00元", ((PaymentConfirmFragment) shown(activity)).payAmountView.getText().toString());
    }

    @Test
    public void pollingStopsAfterFiveTriesWithTimeoutDialog() throws Exception {
        signedInUser("13800000001");
        YunPaymentInputStep1Activity activity = openYun("1234567890");
        // pollsBeforeReady is set after the screen opens but before the submit. At 10 it outlasts
        // the five tries.
        gasItem().put("pollsBeforeReady", 10);
        View first = ((android.widget.ListView) openOptions(activity, "缴费类型")).getAdapter().getView(0, null, null);
        first.findViewById(R.id.temp_yun_item_payment_pull_dialog_item_tv).performClick();
        activity.findViewById(R.id.next_step).performClick();
        // advanceUntil steps the clock through the waits between polls until the timeout alert
        // shows.
        advanceUntil(() -> "查询订单超时".equals(alertMessage()));
        assertEquals("查询订单超时", alertMessage());
        assertEquals(5, polls());
        // No fragment is shown, so the bill step was never reached.
        assertTrue(shown(activity) == null);
    }

    long polls() {
        // The received list is read while holding the gateway's lock, so the count does not race
        // with requests being added to it.
        synchronized (gateway) {
            // Only paths ending in /pollingquery/bill are counted. Other gateway requests are
            // ignored.
            return gateway.received.stream().filter(p -> p.endsWith("/pollingquery/bill")).count();
        }
    }

    /** Lets the replies come in and the clock run (100 ms a step) until the condition holds. */
    static void advanceUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Runs at most 400 steps, which is 40 s of clock. If the condition never holds the loop
        // returns without failing, and the caller's next assertion reports it. The 20 ms sleep
        // lets gateway replies arrive between steps.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    JSONObject last(String list) {
        // Takes the entry at size minus one, so an empty list throws instead of returning null.
        return gateway.list(list).getJSONObject(gateway.list(list).size() - 1);
    }

    /** Types the text one key at a time, as the keyboard does. */
    static void type(EditText field, String text) {
        // Appending one character at a time fires the text watchers once per key, so per-key
        // checks such as the 10-digit and amount limits run as they would when typing.
        for (char c : text.toCharArray()) field.append(String.valueOf(c));
    }

    @Test
    public void directInputCreatesOrderAndOpensCashier() throws Exception {
        signedInUser("13800000001");
        // The direct form is built from the intent that the water item's home row starts.
        PaymentInputActivity activity = Robolectric.buildActivity(PaymentInputActivity.class, fromHome("310000010001")).setup().get();
        // Exactly four rows means the form has finished loading from the gateway.
        waitFor(() -> activity.paymentInputList.getChildCount() == 4);
        assertEquals("示例水务公司", value(row(activity.paymentInputList, "缴费单位")));
        EditText amount = row(activity.paymentInputList, "缴费金额").findViewById(R.id.item_payment_value);
        // a minimum of 0.01 still lets "0.5" be typed key by key
        type(amount, "0.5");
        assertEquals("0.5", amount.getText().toString());
        // past the 5000 maximum the last key is taken back and the range shown
        amount.setText("");
        // Typing 50001 gives 5000 after four keys, which is within range. The final 1 makes 50001,
        // over the maximum, so that key is taken back.
        type(amount, "50001");
        assertEquals("5000", amount.getText().toString());
        assertEquals("输入金额范围为0.01元-5000.0元", alertMessage());
        ShadowDialog.getLatestDialog().dismiss();
        amount.setText("");
        type(amount, "0.5");

        activity.nextStepButton.performClick();
        // A valid amount alone is not enough: the empty key row is refused first.
        assertEquals("请输入户号", alertMessage());
        type(row(activity.paymentInputList, "户号").findViewById(R.id.item_payment_value), "3100001");
        type(row(activity.paymentInputList, "户名").findViewById(R.id.item_payment_value), "王五");
        activity.nextStepButton.performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_frame) instanceof PaymentPayFragment);

        PaymentPayFragment cashier = (PaymentPayFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_frame);
        JSONObject record = last("payRecords");
        assertEquals(record.getString("orderNo"), cashier.directOrder.getOrderNo());
        assertEquals("0.50", cashier.amountView.getText().toString());
        assertEquals("3100001", record.getString("billKey"));
        // The amount of 0.5 yuan is stored as 50, a hundred times the yuan value, while the
        // cashier shows it as 0.50.
        assertEquals(50, record.getIntValue("payAmountNum"));
        assertEquals("UP310000010001", record.getString("payMerId"));
    }
}
