/*
 * Runs the POS terminal client end to end through the app's own activities and fragments, with a
 * terminal host installed before each test and shut down after it. Each test seeds the terminal
 * with a merchant, an optional device binding and operators, then opens a screen through
 * Robolectric and uses waitFor for the asynchronous work. It then checks what the terminal
 * recorded (its call list, bound user, operators and payments) or what the screen produced (an
 * alert, a toast or a started intent). Helpers build the intents for the clerk screen, the cashier
 * and the merchant screen, lay lists out so their rows exist, type into form rows and read the
 * alert on top. The fields terminal and user hold per-test state, and some tests replace them
 * partway through.
 */
package ecloud.com.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Binder;
import android.os.Parcel;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.unionpay.mobilepos.UPPosService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipInputStream;

import app.config.StoragePaths;
import app.operator.ui.OperatorListFragment;
import app.util.AppUtils;
import ecloud.com.base.R;
import ecloud.com.base.bean.PaymentFlowBean;
import ecloud.com.login.ui.activity.LoginHomeActivity;
import ecloud.com.payment.ui.activity.PaymentInputActivity;
import ecloud.com.pos.bean.HomeCategoryBean;
import ecloud.com.pos.testing.GatewayTest;
import ecloud.com.pos.testing.PosTerminalHost;
import ecloud.com.pos.ui.activity.BusinessManageActivity;
import ecloud.com.pos.ui.activity.ChargeStatisticsActivity;
import ecloud.com.pos.ui.activity.CollectorManageActivity;
import ecloud.com.pos.ui.activity.MainActivity;
import ecloud.com.pos.ui.activity.SetActivity;
import gateway.PosApi;
import payment.ui.PaymentPayFragment;
import payment.ui.PaymentResultFragment;
import pos.client.PosServiceClient;

/** The POS terminal service client, driven from the app's screens against the POS service stand-in. */
public class PosServiceTest extends GatewayTest {
    /**
     * Merchant id used on both sides: it goes into the intents the screens open with and is the
     * key under which the terminal stores the merchant and its operators.
     */
    static final String MER_ID = "UP310000010001";
    /**
     * Acquirer code registered with the merchant on the terminal and passed in the same intents,
     * so both sides describe one merchant.
     */
    static final String ACQ = "48020000";

    /**
     * Handle to the running terminal host, used to seed it and read back its calls; one test
     * replaces it after restarting the host.
     */
    UPPosService.Terminal terminal;
    /**
     * Signed-in user whose uuid is registered as merchant owner in most tests; the
     * operator-binding test swaps it for the clerk, so openCashier stamps the clerk's signDate.
     */
    JSONObject user;

    @Before
    public void startTerminal() {
        // A fresh host for every test, so calls, bindings and payments never carry over from the
        // previous test.
        terminal = PosTerminalHost.install();
        user = signedInUser("13800000001");
    }

    @After
    public void stopTerminal() {
        // Stops the host so the next test's install starts clean, including after tests that
        // already shut it down or killed it.
        PosTerminalHost.shutdown();
    }

    // ---------------------------------------------------------------- screens

    CollectorManageActivity openClerks() {
        // The category carries the same merchant id and acquirer as the terminal's merchant, which
        // is how the clerk screen finds that merchant's operators.
        HomeCategoryBean category = new HomeCategoryBean();
        category.setManageType("1");
        category.setPaymentItemNo("310000010001");
        category.setMerchantNo("MER310000010001");
        category.setUnionpayMerId(MER_ID);
        category.setUnionpayAcqInsCode(ACQ);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectorManageActivity.class);
        // The extra key is the bean's simple class name; the merchant-screen test reads the
        // category back under the same key.
        intent.putExtra(HomeCategoryBean.class.getSimpleName(), category);
        return Robolectric.buildActivity(CollectorManageActivity.class, intent).setup().get();
    }

    static TextView syncLabel(RecyclerView list, int row) {
        // RecyclerView creates no child views until it is measured and laid out, so a fixed
        // 480x800 pass is forced here; without it getChildAt returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // row is a child index, not an adapter position, so it only matches the list position
        // while every row fits in the 800-pixel height.
        return list.getChildAt(row).findViewById(R.id.tv_ci_sync);
    }

    /** The cashier of a 0.50 yuan water bill, as the direct input form opens it, with the POS check done. */
    PaymentPayFragment openCashier() throws Exception {
        // The sign date is set to today's date in yyyyMMdd form before the input screen opens.
        user.put("signDate", new SimpleDateFormat("yyyyMMdd").format(new Date()));
        PaymentFlowBean flow = new PaymentFlowBean();
        flow.setPaymentItemNo("310000010001");
        flow.setPaymentItemName("示例水费");
        flow.setPaymentBizType("01");
        flow.setMerchantNo("MER310000010001");
        flow.setUnionpayMerId(MER_ID);
        flow.setUnionpayAcqInsCode(ACQ);
        flow.setPageSequence("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentInputActivity.class);
        intent.putExtra(PaymentFlowBean.class.getSimpleName(), flow);
        PaymentInputActivity activity = Robolectric.buildActivity(PaymentInputActivity.class, intent).setup().get();
        // The form builds its rows asynchronously; typing starts only once all four rows exist,
        // and type fails with an AssertionError for any missing title.
        waitFor(() -> activity.paymentInputList.getChildCount() == 4);
        type(activity.paymentInputList, "户号", "3100001");
        type(activity.paymentInputList, "户名", "王五");
        // Entered as 0.5 yuan; the card-payment test expects this amount to reach the terminal as
        // 50 fen padded to twelve digits.
        type(activity.paymentInputList, "缴费金额", "0.5");
        activity.nextStepButton.performClick();
        // The next step swaps PaymentPayFragment into fragment_frame asynchronously, so the lookup
        // below runs only after the wait has seen it there.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_frame) instanceof PaymentPayFragment);
        PaymentPayFragment cashier = (PaymentPayFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_frame);
        // The POS check ends one of two ways: a connected client when the user may pay, or
        // permitted false when refused; waiting on both lets the not-ready test use this helper
        // too.
        waitFor(() -> cashier.presenter.posClient != null || !cashier.presenter.permitted);
        return cashier;
    }

    static void type(ViewGroup form, String title, String text) {
        // Scans the rows in order and types into the first one whose title text equals title
        // exactly.
        for (int i = 0; i < form.getChildCount(); i++) {
            TextView label = form.getChildAt(i).findViewById(R.id.item_payment_title);
            if (label != null && title.contentEquals(label.getText())) {
                EditText field = form.getChildAt(i).findViewById(R.id.item_payment_value);
                // Appends one character at a time, so each keystroke reaches the field as its own
                // edit rather than as one bulk setText.
                for (char c : text.toCharArray()) field.append(String.valueOf(c));
                return;
            }
        }
        // Reached only when no row has the title, naming the missing row in the failure.
        throw new AssertionError("no row " + title);
    }

    /** The message of the alert on top, or null. */
    static String alertMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that is not an AlertDialog or is already dismissed counts as no alert, so
        // waitFor(alertMessage() != null) skips alerts an earlier step dismissed.
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) return null;
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    static String alertTitle() {
        // Assumes the latest dialog has a title view; the tests call it only after alertMessage
        // has returned a message.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    JSONObject clerkOnTerminal(String phone, String name) {
        // The clerk is created on the gateway, and its uuid is then added as an operator of MER_ID
        // on the terminal, so the clerk screen shows it as already synced.
        JSONObject clerk = PosApi.addClerk(gateway, user, phone, name);
        terminal.addOperator(MER_ID, clerk.getString("uuid"), name, phone);
        return clerk;
    }

    // ---------------------------------------------------------------- one test per job

    @Test
    public void connectsInitsAndQueriesAndInitsAgainWhenTheTerminalLostIt() throws Exception {
        // A merchant owned by the signed-in user and fully onboarded, with no device binding.
        terminal.addMerchant(MER_ID, ACQ, user.getString("uuid"), UPPosService.ONBOARDED);
        clerkOnTerminal("13800000002", "李四");
        CollectorManageActivity first = openClerks();
        waitFor(() -> first.adapter.getItemCount() == 1);
        // On a first connection the client registers its callback, reads the status, initialises
        // and then queries; the shown clerk row is the result of that query.
        assertEquals(Arrays.asList("registerCallback", "getStatus", "init", "getInfo"), terminal.calls());
        assertTrue(terminal.initialised());

        // The terminal loses its initialisation, while the client and the recorded call list carry
        // on.
        terminal.reset();
        CollectorManageActivity again = openClerks();
        waitFor(() -> again.adapter.getItemCount() == 1);
        // Entries 4 to 6 follow the first four calls: the reused client queries, finds the
        // terminal uninitialised, initialises again and repeats the query, with no new callback
        // registration or status read.
        assertEquals(Arrays.asList("getInfo", "init", "getInfo"), terminal.calls().subList(4, 7));
        assertEquals("已同步", syncLabel(again.recyclerView, 0).getText().toString());
    }

    @Test
    public void operatorBindsOnFirstUseUnbindingTheOwnersDevice() throws Exception {
        terminal.addMerchant(MER_ID, ACQ, user.getString("uuid"), UPPosService.ONBOARDED);
        // Binds the terminal device to the owner, so the clerk must take the binding over below.
        terminal.bind(user.getString("uuid"), MER_ID, true);
        JSONObject clerk = clerkOnTerminal("13800000002", "李四");
        // The app is signed in as the clerk with a token issued for it, and the clerk's phone is
        // stored as the operator phone.
        signIn(clerk.getString("uuid"), gateway.issueToken(clerk));
        AppUtils.putString("operPhone", "13800000002");
        user = clerk;

        PaymentPayFragment cashier = openCashier();
        assertNotNull(cashier.presenter.posClient);
        assertEquals(clerk.getString("uuid"), terminal.boundUser());
        assertFalse(terminal.boundAsOwner());
        List<String> calls = terminal.calls();
        // The last four calls show the takeover: a query, a first operator binding, an unbind of
        // the owner's device, then the operator binding again.
        assertEquals(Arrays.asList("getInfo", "opBinding", "deviceUnbind", "opBinding"), calls.subList(calls.size() - 4, calls.size()));
    }

    @Test
    public void cardPaymentSendsTheOrderAndItsResultReachesTheResultPage() throws Exception {
        terminal.addMerchant(MER_ID, ACQ, user.getString("uuid"), UPPosService.ONBOARDED);
        terminal.bind(user.getString("uuid"), MER_ID, true);
        PaymentPayFragment cashier = openCashier();
        // Puts a card on the terminal so the card read succeeds when pay is tapped.
        terminal.presentCard("6222021234567890123");
        cashier.payButton.performClick();
        // The payment result is delivered asynchronously, so the test waits until the result
        // fragment replaces the cashier in fragment_frame.
        waitFor(() -> cashier.getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_frame) instanceof PaymentResultFragment);

        Map<String, String> paid = terminal.payments.get(0);
        assertEquals(cashier.directOrder.getOrderNo(), paid.get("orderId"));
        // 0.5 yuan is 50 fen, written as a zero-padded twelve-digit amount: 000000000050.
        assertEquals("000000000050", paid.get("txnAmt"));
        PaymentResultFragment result = (PaymentResultFragment) cashier.getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_frame);
        // The result page receives the terminal's own order id, amount and time, not values
        // recomputed by the app.
        assertEquals(paid.get("orderId"), result.resultArgs.getString("orderId"));
        assertEquals(paid.get("txnAmt"), result.resultArgs.getString("txnAmt"));
        assertEquals(paid.get("txnTime"), result.resultArgs.getString("txnTime"));
    }

    @Test
    public void clerkScreenMarksTerminalClerksAndAddsOne() throws Exception {
        terminal.addMerchant(MER_ID, ACQ, user.getString("uuid"), UPPosService.ONBOARDED);
        // One clerk exists on both the gateway and the terminal; the second exists only on the
        // gateway.
        JSONObject synced = clerkOnTerminal("13800000002", "李四");
        JSONObject other = PosApi.addClerk(gateway, user, "13800000003", "王五");

        CollectorManageActivity activity = openClerks();
        waitFor(() -> activity.adapter.getItemCount() == 2);
        // Rows follow the gateway's order: the first clerk is marked synced and the second
        // unsynced.
        assertEquals("已同步", syncLabel(activity.recyclerView, 0).getText().toString());
        assertEquals("未同步", syncLabel(activity.recyclerView, 1).getText().toString());

        // Tapping the unsynced label adds that clerk to the terminal, and the label turns to
        // synced once the add has been answered.
        syncLabel(activity.recyclerView, 1).performClick();
        waitFor(() -> "已同步".equals(syncLabel(activity.recyclerView, 1).getText().toString()));
        // The terminal's operator list keeps insertion order: the clerk added at seeding comes
        // first, the one added by the tap second.
        assertEquals(Arrays.asList(synced.getString("uuid"), other.getString("uuid")), terminal.operators(MER_ID));
    }

    @Test
    public void unbindFromSettingsAfterTheClerkScreenFreesTheTerminalAndLogsOut() throws Exception {
        terminal.addMerchant(MER_ID, ACQ, user.getString("uuid"), UPPosService.ONBOARDED);
        terminal.bind(user.getString("uuid"), MER_ID, true);
        clerkOnTerminal("13800000002", "李四");
        // Opening the clerk screen first connects the client, so the logout below has a live
        // binding to release.
        CollectorManageActivity clerks = openClerks();
        waitFor(() -> clerks.adapter.getItemCount() == 1);
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        settings.logoutLayout.performClick();
        // Logging out finishes asynchronously; the started login intent marks its end.
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);

        // Logout releases the terminal's device binding.
        assertNull(terminal.boundUser());
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginHomeActivity.class.getName(), next.getComponent().getClassName());
        // The login screen starts with FLAG_ACTIVITY_CLEAR_TASK, so no screen of the signed-in
        // session remains behind it.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The stored uuid is cleared to an empty string.
        assertEquals("", AppUtils.getString("uuid", ""));
    }

    @Test
    public void closingTheMainScreenReleasesTheBinding() throws Exception {
        terminal.addMerchant(MER_ID, ACQ, user.getString("uuid"), UPPosService.ONBOARDED);
        clerkOnTerminal("13800000002", "李四");
        CollectorManageActivity clerks = openClerks();
        waitFor(() -> clerks.adapter.getItemCount() == 1);
        // The clerk screen's connection has registered exactly one callback with the terminal.
        assertEquals(1, terminal.callbackCount());
        // The shared client instance is captured now, so its state can still be checked after the
        // main screen is destroyed.
        PosServiceClient client = PosServiceClient.instance;

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the main screen's first fragment has loaded its data, so the teardown below
        // does not overlap that load.
        waitFor(() -> ((OperatorListFragment) main.get().fragments[0]).queryBean != null);
        // Destroying the main screen unregisters the callback, marks the client disconnected and
        // unbinds its service connection from the application.
        main.pause().stop().destroy();
        assertEquals(0, terminal.callbackCount());
        assertFalse(client.connected);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().contains(client.serviceConnection));
    }

    @Test
    public void missingPosAppIsFoundDownloadedAndInstalledFromTheMerchantTile() throws Exception {
        // Removes the POS service package, so tapping the merchant tile must offer to install it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage(UPPosService.PACKAGE);
        // The device brand and model decide which package file is downloaded, as the file name
        // checked below shows.
        ShadowBuild.setBrand("Xiaomi");
        ShadowBuild.setModel("MI 8");
        // Storage permission is granted so the download can be written into the download
        // directory.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BusinessManageActivity activity = openMerchant();
        clickTile(activity, 0);
        assertEquals("检测到当前支付方式需要银联控件，并且系统内未安装-银联安全服务-控件，是否进行安装", alertMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Before installing, the app asks for permission to install unknown apps through the
        // settings screen.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        File apk = new File(StoragePaths.downloadDir + "upposservice-xiaomi-1.2.0.apk");
        // The downloaded file is a zip whose first entry is AndroidManifest.xml, the layout of an
        // Android package.
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(apk.toPath()))) {
            assertEquals("AndroidManifest.xml", zip.getNextEntry().getName());
        }

        // Returning RESULT_OK from the settings screen makes the app start the package installer.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        Intent install = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is passed through the app's FileProvider as a content URI under the download
        // path, not as a file path.
        assertEquals("content://ecloud.com.pos.fileprovider/download/upposservice-xiaomi-1.2.0.apk", install.getData().toString());
        // The installer's result is fed back with result code 0, after which the success toast is
        // checked.
        shadowOf(activity).receiveResult(install, 0, null);
        assertEquals("安装成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serviceTimeoutShowsItsDialogOnTheMainThread() throws Exception {
        terminal.addMerchant(MER_ID, ACQ, user.getString("uuid"), UPPosService.ONBOARDED);
        terminal.bind(user.getString("uuid"), MER_ID, true);
        // No card is presented and the card wait is cut to 300 ms, so the payment times out.
        terminal.cardWaitMillis = 300;
        PaymentPayFragment cashier = openCashier();
        cashier.payButton.performClick();
        // The timeout is reported from a service thread; the alert appearing here shows that it
        // was posted to the main thread.
        waitFor(() -> alertMessage() != null);
        assertEquals("交易已失效", alertTitle());
        assertEquals("请重新录入", alertMessage());
        // No payment is recorded for a timed-out transaction.
        assertTrue(terminal.payments.isEmpty());
    }

    BusinessManageActivity openMerchant() throws Exception {
        // The merchant screen reads its name and number from these stored preferences, as the
        // header assertions in the merchant test show.
        AppUtils.putString("merName", user.getString("merName"));
        AppUtils.putString("merNo", user.getString("merNo"));
        BusinessManageActivity activity = Robolectric.buildActivity(BusinessManageActivity.class).setup().get();
        // The tiles load asynchronously; the screen is returned once at least one is present.
        waitFor(() -> activity.adapter.getItemCount() > 0);
        return activity;
    }

    static void clickTile(BusinessManageActivity activity, int tile) {
        RecyclerView list = activity.recyclerView;
        // Laid out at a height of 2000 so that the first row, which holds the grid of tiles, is
        // created.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        GridView grid = list.getChildAt(0).findViewById(R.id.gv_payment);
        // The click is sent through the grid's adapter view, using the tile index as both position
        // and id, as a real tap would.
        grid.performItemClick(grid.getAdapter().getView(tile, null, grid), tile, tile);
    }

    @Test
    public void merchantScreenShowsTheMerchantAndItsTilesOpenClerksAndStatistics() throws Exception {
        BusinessManageActivity activity = openMerchant();
        assertEquals(user.getString("merName"), activity.nameView.getText().toString());
        assertEquals("ID:" + user.getString("merNo"), activity.idView.getText().toString());
        assertEquals("示例水费", ((TextView) activity.recyclerView.getChildAt(0).findViewById(R.id.tv_bi_title)).getText().toString());

        clickTile(activity, 0);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent clerks = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollectorManageActivity.class.getName(), clerks.getComponent().getClassName());
        // The clerk screen receives the category under the bean's simple class name, carrying the
        // merchant id the terminal knows.
        HomeCategoryBean category = (HomeCategoryBean) clerks.getSerializableExtra(HomeCategoryBean.class.getSimpleName());
        assertEquals(MER_ID, category.getUnionpayMerId());

        clickTile(activity, 1);
        // The second tile opens the statistics screen.
        assertEquals(ChargeStatisticsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void tapRepeatedWhileTheAddIsPendingIsRefused() throws Exception {
        terminal.addMerchant(MER_ID, ACQ, user.getString("uuid"), UPPosService.ONBOARDED);
        PosApi.addClerk(gateway, user, "13800000003", "王五");
        CollectorManageActivity activity = openClerks();
        waitFor(() -> activity.adapter.getItemCount() == 1);

        // Holds the terminal's answers, so the second tap arrives while the first add is still
        // pending.
        terminal.hold();
        syncLabel(activity.recyclerView, 0).performClick();
        syncLabel(activity.recyclerView, 0).performClick();
        terminal.release();
        waitFor(() -> "已同步".equals(syncLabel(activity.recyclerView, 0).getText().toString()));
        // Only one operatorAdd reaches the terminal, and the clerk is stored once.
        assertEquals(1, terminal.calls().stream().filter("operatorAdd"::equals).count());
        assertEquals(1, terminal.operators(MER_ID).size());
    }

    @Test
    public void serviceErrorsReachTheirDialogs() throws Exception {
        // a clerk may be added by the merchant's owner only: the terminal's refusal is shown as code:message
        terminal.addMerchant(MER_ID, ACQ, "someone-else", UPPosService.ONBOARDED);
        PosApi.addClerk(gateway, user, "13800000003", "王五");
        CollectorManageActivity activity = openClerks();
        waitFor(() -> activity.adapter.getItemCount() == 1);
        syncLabel(activity.recyclerView, 0).performClick();
        waitFor(() -> alertMessage() != null);
        // The terminal's refusal is shown as its code and message joined by a colon.
        assertEquals("000014:非商户主账号，不能添加收费员", alertMessage());
        ShadowDialog.getLatestDialog().dismiss();

        // a service that cannot be bound ends in the start-up failure message, not in a wait
        PosTerminalHost.shutdown();
        // Declares the POS service component unbindable, so binding to it fails.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(new ComponentName(UPPosService.PACKAGE, UPPosService.CLASS));
        CollectorManageActivity again = openClerks();
        waitFor(() -> alertMessage() != null);
        // The message starts with a colon because this failure carries an empty code.
        assertEquals(":银联控件启动失败，请在设置-应用-启动管理中，设置为手动模式且管理内容全部选择自启动", alertMessage());
        // Fails if any thread is left WAITING in a PosServiceClient frame, the sign of a bind that
        // never returned.
        assertTrue("no bind thread is left waiting for a connection", Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getState() == Thread.State.WAITING && Arrays.stream(t.getStackTrace())
                        .anyMatch(f -> f.getClassName().startsWith(PosServiceClient.class.getName()))));
    }

    @Test
    public void serviceThatDiesBetweenCallsEndsInAnErrorNotAWait() throws Exception {
        terminal.addMerchant(MER_ID, ACQ, user.getString("uuid"), UPPosService.ONBOARDED);
        PosApi.addClerk(gateway, user, "13800000003", "王五");
        CollectorManageActivity activity = openClerks();
        waitFor(() -> activity.adapter.getItemCount() == 1);

        // the service restarts, and its process dies again right after it has answered the init of the next add
        PosTerminalHost.shutdown();
        terminal = PosTerminalHost.install();
        // Transaction 1 sends the interface token and this binder to the terminal; judging by the
        // token this binder checks below, it acts as the callback the terminal calls back.
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.unionpay.mobilepos.UnionPosService");
        data.writeStrongBinder(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel in, Parcel reply, int flags) {
                in.enforceInterface("com.unionpay.mobilepos.UnionPosServiceCallback");
                // Callback transaction 2 whose first int is 31100 kills the host process, right
                // after that answer has been delivered.
                if (code == 2 && in.readInt() == 31100) PosTerminalHost.kill();
                // Every callback is answered without an exception, so the app sees the answer
                // before the host dies.
                reply.writeNoException();
                return true;
            }
        });
        terminal.transact(1, data, Parcel.obtain(), 0);
        syncLabel(activity.recyclerView, 0).performClick();
        waitFor(() -> alertMessage() != null);
        // The dead service yields code CA00C1 with an empty message part.
        assertEquals("CA00C1:", alertMessage());
        ShadowDialog.getLatestDialog().dismiss();

        // the next add, on the binder the app still holds, fails at once
        syncLabel(activity.recyclerView, 0).performClick();
        waitFor(() -> alertMessage() != null);
        // The binder the app still holds is dead, so the next add fails immediately with the same
        // code rather than waiting.
        assertEquals("CA00C1:", alertMessage());
    }

    @Test
    public void unboundTerminalIsBoundToTheOwnerBeforePaying() throws Exception {
        terminal.addMerchant(MER_ID, ACQ, user.getString("uuid"), UPPosService.ONBOARDED);
        // With no device binding, opening the cashier binds the terminal to the signed-in owner.
        PaymentPayFragment cashier = openCashier();
        assertEquals(user.getString("uuid"), terminal.boundUser());
        assertTrue(terminal.boundAsOwner());
        terminal.presentCard("6222021234567890123");
        cashier.payButton.performClick();
        waitFor(() -> !terminal.payments.isEmpty());
        List<String> calls = terminal.calls();
        // The owner binding is made before the card payment call.
        assertTrue(calls.indexOf("ownerBinding") < calls.indexOf("qPbocConsume"));
    }

    @Test
    public void merchantNotReadyOnTheTerminalCannotPay() throws Exception {
        // regStatus 2 (not onboarded), 3 (under review), 6 (the user has no merchant on the terminal)
        for (String status : new String[]{UPPosService.NOT_ONBOARDED, UPPosService.REVIEWING, null}) {
            // For the null case the merchant is onboarded but owned by another user, so this user
            // has no merchant on the terminal.
            terminal.addMerchant(MER_ID, ACQ, status == null ? "someone-else" : user.getString("uuid"), status == null ? UPPosService.ONBOARDED : status);
            PaymentPayFragment cashier = openCashier();
            // The check refuses the user, and tapping pay only shows the unauthorised alert.
            assertFalse(cashier.presenter.permitted);
            cashier.payButton.performClick();
            assertEquals("该账户目前没有授权收费，请联系管理员授权", alertMessage());
            ShadowDialog.getLatestDialog().dismiss();
        }
        // In none of the three cases does the app bind the device or start a card payment.
        assertFalse(terminal.calls().contains("ownerBinding"));
        assertFalse(terminal.calls().contains("qPbocConsume"));
    }

    @Test
    public void payloadTheTerminalCannotDecryptIsRefused() throws Exception {
        // the system names another app as the caller, so the terminal derives another key
        terminal.addMerchant(MER_ID, ACQ, user.getString("uuid"), UPPosService.ONBOARDED);
        // Registers a second uid under another package name and makes it the binder calling uid,
        // so the terminal derives its key from that package.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackagesForUid(Process.myUid() + 1, "com.example.other");
        ShadowBinder.setCallingUid(Process.myUid() + 1);
        PosApi.addClerk(gateway, user, "13800000003", "王五");
        openClerks();
        waitFor(() -> alertMessage() != null);
        // The terminal cannot decrypt the payload and answers with its error code and message.
        assertEquals("000010:报文解密失败", alertMessage());
        // The failure comes before any operator add is attempted.
        assertFalse(terminal.calls().contains("operatorAdd"));
    }
}
