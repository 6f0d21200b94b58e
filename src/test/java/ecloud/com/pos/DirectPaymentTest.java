package ecloud.com.pos;

import static ecloud.com.pos.PaymentTest.alertMessage;
import static ecloud.com.pos.PaymentTest.fromHome;
import static ecloud.com.pos.PaymentTest.row;
import static ecloud.com.pos.PaymentTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.unionpay.mobilepos.UPPosService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import app.charge.ui.ChargeVoucherFragment;
import app.operator.ui.OperatorListFragment;
import ecloud.com.base.R;
import ecloud.com.payment.ui.activity.PaymentInputActivity;
import ecloud.com.pos.bean.OperatorBillQueryBean;
import ecloud.com.pos.testing.GatewayTest;
import ecloud.com.pos.testing.PosTerminalHost;
import ecloud.com.pos.ui.activity.BillNumManageActivity;
import ecloud.com.pos.ui.activity.MainActivity;
import payment.ui.PaymentPayFragment;
import payment.ui.PaymentResultFragment;

/**
 * The direct (card) payment's cashier and result page, with the POS service stand-in on the phone;
 * the face sign-in before paying goes up to the identity SDK's liveness licence check.
 */
public class DirectPaymentTest extends GatewayTest {
    static final String MER_ID = "UP310000010001";

    UPPosService.Terminal terminal;
    JSONObject user;

    @Before
    public void startTerminal() throws Exception {
        terminal = PosTerminalHost.install();
        // The user's uuid links the merchant and the binding below, so both must use this same
        // user.
        user = signedInUser("13800000001");
        // The merchant is registered as onboarded under the user's uuid; bind then ties the user
        // to it, which the cashier's POS binding relies on.
        terminal.addMerchant(MER_ID, "48020000", user.getString("uuid"), UPPosService.ONBOARDED);
        terminal.bind(user.getString("uuid"), MER_ID, true);
    }

    @After
    public void stopTerminal() {
        // Shuts the terminal down so no test sees payments or merchants left by another.
        PosTerminalHost.shutdown();
    }

    /** The cashier of the water bill 3100001 for the amount, from the home row and the input form. */
    PaymentPayFragment cashier(String amount) throws Exception {
        PaymentPayFragment cashier = cashierShown(amount);
        // A pay click before posClient exists would have no terminal to talk to, so tests that pay
        // use this method rather than cashierShown.
        waitFor(() -> cashier.presenter.posClient != null);
        return cashier;
    }

    /** The same cashier as soon as it shows, before its POS binding. */
    PaymentPayFragment cashierShown(String amount) throws Exception {
        // fromHome builds the launching intent as if the home row of this item had been tapped.
        PaymentInputActivity activity = Robolectric.buildActivity(PaymentInputActivity.class, fromHome("310000010001")).setup().get();
        // The rows load asynchronously; typing before all four exist would find no row to fill.
        waitFor(() -> activity.paymentInputList.getChildCount() == 4);
        type(row(activity.paymentInputList, "户号").findViewById(R.id.item_payment_value), "3100001");
        type(row(activity.paymentInputList, "户名").findViewById(R.id.item_payment_value), "王五");
        type(row(activity.paymentInputList, "缴费金额").findViewById(R.id.item_payment_value), amount);
        activity.nextStepButton.performClick();
        // The next step swaps the fragment in fragment_frame, which shown reads back.
        waitFor(() -> shown(activity) instanceof PaymentPayFragment);
        return (PaymentPayFragment) shown(activity);
    }

    static Fragment shown(androidx.fragment.app.FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_frame);
    }

    @Test
    public void resultPageShowsVoucherAndAddsBillToBillList() throws Exception {
        // With signDate set to today the pay click goes straight to the card payment; the last
        // test, with no signDate, meets the face sign-in prompt instead.
        user.put("signDate", new SimpleDateFormat("yyyyMMdd").format(new Date()));
        PaymentPayFragment cashier = cashier("12.3");
        terminal.presentCard("6222021234567890123");
        cashier.payButton.performClick();
        waitFor(() -> shown(cashier.getActivity()) instanceof PaymentResultFragment);
        PaymentResultFragment result = (PaymentResultFragment) shown(cashier.getActivity());
        Map<String, String> paid = terminal.payments.get(0);
        // The last payRecords entry is the order this payment created.
        JSONObject record = gateway.list("payRecords").getJSONObject(gateway.list("payRecords").size() - 1);
        // the order and its amount went to the terminal and come back on the result page; the gateway has it paid
        assertEquals(record.getString("orderNo"), paid.get("orderId"));
        // The amount reaches the terminal in cents, zero-padded to twelve digits: 12.3 gives 1230,
        // padded to 000000001230.
        assertEquals("000000001230", paid.get("txnAmt"));
        // the terminal got the order's own time, which is today
        assertEquals(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(record.getLongValue("createTime") * 1000)), paid.get("txnTime"));
        assertTrue(paid.get("txnTime").startsWith(new SimpleDateFormat("yyyyMMdd").format(new Date())));
        assertEquals(paid.get("orderId"), result.resultArgs.getString("orderId"));
        assertEquals(paid.get("txnAmt"), result.resultArgs.getString("txnAmt"));
        assertEquals(1, record.getIntValue("status"));

        result.voucherButton.performClick();
        waitFor(() -> shown(result.getActivity()) instanceof ChargeVoucherFragment);
        ChargeVoucherFragment voucher = (ChargeVoucherFragment) shown(result.getActivity());
        // The voucher shows the amount with two decimals, so 12.3 reads 12.30.
        assertEquals("12.30", voucher.amountView.getText().toString());
        assertEquals("3100001", voucher.billKeyView.getText().toString());
        assertEquals(paid.get("orderId"), voucher.orderNoView.getText().toString());

        // The first click shows the confirmation; the second click sends a second add request for
        // the same order.
        result.manageButton.performClick();
        waitFor(() -> "已加入账单管理".equals(alertMessage()));
        result.manageButton.performClick();
        waitFor(() -> {
            synchronized (gateway) {
                return gateway.received.stream().filter(p -> p.endsWith("/bill/addByOrder")).count() == 2;
            }
        });

        // the bill list of the item, from its home tile, holds the paid bill key once
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OperatorListFragment home = (OperatorListFragment) main.fragments[0];
        waitFor(() -> home.queryBean != null);
        RecyclerView list = home.recyclerView;
        // Without a measure and layout pass the RecyclerView has no child views, and
        // findViewByPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        GridView tiles = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.gv_manage_menu);
        // Tapping the first tile starts BillNumManageActivity; its intent is taken from the
        // started activities and built here.
        tiles.performItemClick(tiles.getAdapter().getView(0, null, tiles), 0, 0);
        BillNumManageActivity bills = Robolectric.buildActivity(BillNumManageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> bills.operBills != null);
        // Two add requests were sent, yet the bill appears only once.
        assertEquals(1, bills.adapter.getItemCount());
        OperatorBillQueryBean.OperBillsBean bill = (OperatorBillQueryBean.OperBillsBean) bills.adapter.items.get(0);
        assertEquals("3100001", bill.getBillKey());
        assertEquals("王五", bill.getBillName());

        result.completeButton.performClick();
        // Completing finishes the whole payment activity, not just the result fragment.
        assertTrue(result.getActivity().isFinishing());
    }

    @Test
    public void posAppWhoseDownloadIsNotFoundIsNotInstalled() throws Exception {
        // Without the POS app installed, the card payment offers to download it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage(UPPosService.PACKAGE);
        ShadowBuild.setBrand("Xiaomi");
        ShadowBuild.setModel("MI 8");
        // Granting storage lets the download actually be requested, so the failure comes from the
        // server's reply.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (Object apk : gateway.list("posApks")) ((JSONObject) apk).put("withdrawn", true);
        // the cashier's card payment asks to install the missing POS app; its APK answers 404
        androidx.fragment.app.FragmentActivity activity = cashierShown("0.5").getActivity();
        waitFor(() -> alertMessage() != null && alertMessage().startsWith("检测到当前支付方式需要银联控件"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "下载失败".equals(alertMessage()));
        assertEquals("下载失败", alertMessage());
        // nothing was saved to install: the unknown-apps setting is never asked for
        for (ShadowActivity.IntentForResult started; (started = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, started.intent.getAction());
        }
    }

    @Test
    public void unsignedOperatorsFaceSignInIsRefusedAtLivenessCheckAndNoCardPaymentStarts() throws Exception {
        PaymentPayFragment cashier = cashier("0.5");
        terminal.presentCard("6222021234567890123");
        cashier.payButton.performClick();
        // The prompt appears on the click itself because this user has no signDate.
        assertEquals("为了确保您的身份无误，请进行人脸识别签到", alertMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the identity SDK's liveness init is refused, the trust token refreshed, init refused again
        waitFor(() -> alertMessage() != null && alertMessage().contains("0000024"));
        assertEquals("身份初始化 onError 0000024-token刷新失败", alertMessage());
        // After the refusal the cashier stays shown, no sign date is recorded and the terminal
        // received no payment.
        assertTrue(shown(cashier.getActivity()) instanceof PaymentPayFragment);
        assertNull(user.getString("signDate"));
        assertTrue(terminal.payments.isEmpty());
    }
}
