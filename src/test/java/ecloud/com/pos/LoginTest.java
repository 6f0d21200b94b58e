/*
 * Drives the login module's screens through Robolectric: each click is followed by stepping the
 * main looper, and waitFor polls until the gateway's reply shows up as a toast, a dialog or a
 * started activity. The helpers follow the path a user takes. openHome creates the
 * LoginHomeActivity and keeps it in home, passwordPage and smsPageWithCodeSent push tagged
 * fragments onto it, and passwordLogin fills and submits a page. Each test seeds users on the
 * gateway, runs one flow, then checks the started Intent, whether the activity is finishing and
 * the values AppUtils stored.
 */
package ecloud.com.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.util.AppUtils;
import ecloud.com.login.R;
import ecloud.com.login.ui.activity.LoginHomeActivity;
import ecloud.com.pos.testing.GatewayTest;
import ecloud.com.pos.ui.activity.MainActivity;
import ecloud.com.pos.ui.activity.SetActivity;
import ecloud.com.pos.ui.activity.WebViewActivity;

/**
 * The login screens, driven from the login home and the settings screen against the gateway
 * stand-in, and the certification after login up to the identity SDK's liveness licence check.
 */
public class LoginTest extends GatewayTest {
    /**
     * The phone number every test logs in with, and also the key under which the gateway files the
     * SMS code it sends.
     */
    static final String PHONE = "13912345678";

    /**
     * Set by openHome. passwordPage opens a new activity only while this is null, so the pages a
     * test reaches later stack on the same activity.
     */
    LoginHomeActivity home;

    // ---- helpers: the screens as the user reaches them ----

    static void idle() {
        // Runs the main-looper tasks that are due now without moving the clock, so delayed work
        // such as the countdown ticks needs idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View v) {
        // Performing the click only queues much of its work, so idle is needed before the result
        // can be checked.
        v.performClick();
        idle();
    }

    /**
     * No looper step follows, so anything the text change posts runs at the next idle.
     */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static Fragment shown(FragmentActivity activity, String tag) {
        // Idling first commits pending fragment transactions, so the lookup sees pages just pushed
        // and returns null for pages just popped; the back-navigation checks depend on that null.
        idle();
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    LoginHomeActivity openHome() {
        home = Robolectric.buildActivity(LoginHomeActivity.class).setup().get();
        return home;
    }

    /** The password login page, opened from the login home's "login" control. */
    View passwordPage() {
        if (home == null) openHome();
        click(home.findViewById(R.id.login_in));
        // requireView throws when the fragment is absent or has no view, so a missing page fails
        // the test at this step.
        return shown(home, "PasswordLoginFragment").requireView();
    }

    /** The SMS login page, opened from the password page, with a code sent to the phone. */
    View smsPageWithCodeSent() throws InterruptedException {
        // Starts from the password page, which means the SMS page is pushed on top of it.
        click(passwordPage().findViewById(R.id.smslogin));
        View page = shown(home, "SmsLoginFragment").requireView();
        type(page, R.id.login_phone_sms, PHONE);
        click(page.findViewById(R.id.login_sms_count_down_tv));
        // The confirming toast comes only after the gateway replies, so the inbox check below can
        // run only once it has appeared.
        waitForToast("短信已发送");
        assertNotNull(gateway.smsInbox.get(PHONE));
        return page;
    }

    void passwordLogin(View page, String phone, String password, boolean agree) {
        type(page, R.id.login_phone, phone);
        type(page, R.id.login_password, password);
        ((CheckBox) page.findViewById(R.id.checkbox)).setChecked(agree);
        click(page.findViewById(R.id.next_step));
    }

    /** The next activity the app started, waiting for the gateway's reply. */
    static Intent nextStarted() throws InterruptedException {
        // A one-element array carries the found Intent out of the lambda, because a local captured
        // by a lambda must be effectively final.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the Intent from the shadow application's queue, so each
        // successful call consumes one activity start.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    static void assertStarted(Class<?> activity, Intent intent) {
        assertNotNull("no activity started", intent);
        // Compares by class name, because the Intent carries a component name rather than a Class.
        assertEquals(activity.getName(), intent.getComponent().getClassName());
    }

    static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Repeating the check after the wait makes any mismatch report both the expected and the
        // actual text.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    static AlertDialog waitForDialog() throws InterruptedException {
        // Requiring an AlertDialog that is showing keeps a loading dialog, or one already
        // dismissed, from ending the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static void clickSpan(TextView text) {
        Spanned spanned = (Spanned) text.getText();
        // Exactly one clickable span is expected in the text; its onClick is invoked directly in
        // place of a touch on that span.
        ClickableSpan[] spans = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        spans[0].onClick(text);
        idle();
    }

    boolean sent(String path) {
        // Reads the received paths while holding the gateway's monitor, the same lock that
        // MessagesTest.requests takes.
        synchronized (gateway) {
            return gateway.received.contains(path);
        }
    }

    // ---- the screens ----

    @Test
    public void loginHomeOpensEachPageAndBackPopsToHome() {
        openHome();
        click(home.findViewById(R.id.login_in));
        assertNotNull(shown(home, "PasswordLoginFragment"));
        // Back pops only the page. The checks that follow confirm the fragment is gone while the
        // home activity is not finishing.
        home.onBackPressed();
        assertNull(shown(home, "PasswordLoginFragment"));
        assertFalse(home.isFinishing());

        // The register notice is static; its back control returns to the home.
        click(home.findViewById(R.id.login_register));
        View notice = shown(home, "RegisterFragment").requireView();
        click(notice.findViewById(R.id.title_left));
        assertNull(shown(home, "RegisterFragment"));
        assertFalse(home.isFinishing());
    }

    @Test
    public void aboutLinkOpensFirstBannerOrToastsWhenNone() throws Exception {
        // The about link opens the first banner in WebViewActivity, passing the title and the full
        // URL on the gateway's base as extras.
        click(openHome().findViewById(R.id.cloud_remark));
        Intent web = nextStarted();
        assertStarted(WebViewActivity.class, web);
        assertEquals("关于我们", web.getStringExtra("webTitle"));
        assertEquals(gateway.base() + "/static/about.html", web.getStringExtra("webUrl"));

        // With no banners left, the same click only shows a toast, and nothing is queued to start.
        gateway.list("banners").clear();
        click(home.findViewById(R.id.cloud_remark));
        waitForToast("暂无信息");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void passwordLoginStoresUserAndOpensMain() throws Exception {
        // The final true differs from the refused certification test at the end, which passes
        // false for the same argument.
        JSONObject user = gateway.addUser(PHONE, "abc12345", "张三", true);
        View page = passwordPage();
        passwordLogin(page, PHONE, "abc12345", true);
        assertStarted(MainActivity.class, nextStarted());
        // A successful login finishes the login home, and the stored keys are checked against the
        // gateway's record of the user.
        assertTrue(home.isFinishing());
        assertEquals(user.getString("uuid"), AppUtils.getString("uuid", null));
        assertEquals(PHONE, AppUtils.getString("operPhone", null));
        assertEquals(user.getString("jwtToken"), AppUtils.getString("appJwtToken", null));
        assertEquals(user.getString("trustToken"), AppUtils.getString("authenticationToken", null));
    }

    @Test
    public void eyeTogglesPasswordMasking() {
        EditText password = passwordPage().findViewById(R.id.login_password);
        View eye = ((View) password.getParent()).findViewById(R.id.login_eye);
        // The eye control switches the field's input type between 129 and TYPE_CLASS_TEXT, and a
        // second click restores the first value.
        assertEquals(129, password.getInputType());
        click(eye);
        assertEquals(android.text.InputType.TYPE_CLASS_TEXT, password.getInputType());
        click(eye);
        assertEquals(129, password.getInputType());
    }

    @Test
    public void smsLoginSendsCodeCountsDownResendsAndLogsIn() throws Exception {
        JSONObject user = gateway.addUser(PHONE, "abc12345", "张三", true);
        View page = smsPageWithCodeSent();
        TextView send = page.findViewById(R.id.login_sms_count_down_tv);
        // Right after sending, the control reads 60s and cannot be clicked. idleFor then runs 61
        // seconds of delayed ticks, past the end of the countdown.
        assertEquals("60s", send.getText().toString());
        assertFalse(send.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新发送", send.getText().toString());
        assertTrue(send.isClickable());

        // Clearing toasts first means the wait below can only match a new toast, not the one left
        // over from the first send.
        ShadowToast.reset();
        // The resend goes through count_down_time, a different view from the one that sent the
        // first code.
        click(page.findViewById(R.id.count_down_time));
        waitForToast("短信已发送");
        // The code is read again after the resend, so the login uses whatever code the gateway
        // sent last.
        String code = gateway.smsInbox.get(PHONE);
        assertNotNull(code);

        type(page, R.id.login_sms_verify_num_et, code);
        ((CheckBox) page.findViewById(R.id.checkbox_sms)).setChecked(true);
        click(page.findViewById(R.id.next_step_sms));
        assertStarted(MainActivity.class, nextStarted());
        assertTrue(home.isFinishing());
        assertEquals(user.getString("uuid"), AppUtils.getString("uuid", null));
        assertEquals(PHONE, AppUtils.getString("operPhone", null));
    }

    @Test
    public void privacyLinkOpensPolicyAndEmptyListStaysPut() throws Exception {
        View page = passwordPage();
        clickSpan(page.findViewById(R.id.privacy_policy));
        Intent web = nextStarted();
        assertStarted(WebViewActivity.class, web);
        assertEquals("隐私政策", web.getStringExtra("webTitle"));
        assertEquals(gateway.base() + "/static/privacy.html", web.getStringExtra("webUrl"));

        // With the infos list empty, the SMS page's privacy link shows only a loading dialog. The
        // test waits for it to close, then checks that nothing started.
        gateway.list("infos").clear();
        click(page.findViewById(R.id.smslogin));
        clickSpan(shown(home, "SmsLoginFragment").requireView().findViewById(R.id.sms_privacy_policy));
        // Captured straight after the span click, while the loading dialog is the latest one.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }

    @Test
    public void forgotPasswordResetsWithSmsCode() throws Exception {
        gateway.addUser(PHONE, "abc12345", "张三", true);
        click(passwordPage().findViewById(R.id.login_forget_password));
        View page = shown(home, "ForgetPasswordFragment").requireView();
        type(page, R.id.phone_num_et, PHONE);
        click(page.findViewById(R.id.sms_count_down_tv));
        waitForToast("短信已发送");
        type(page, R.id.sms_verify_num_et, gateway.smsInbox.get(PHONE));
        type(page, R.id.set_new_pwd_et, "1234[5678]");
        type(page, R.id.set_confirm_et, "1234[5678]");
        click(page.findViewById(R.id.next_step));
        // Confirming the success dialog pops both the reset page and the password page beneath it.
        AlertDialog done = waitForDialog();
        assertEquals("密码设置成功", message(done));
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(shown(home, "ForgetPasswordFragment"));
        assertNull(shown(home, "PasswordLoginFragment"));

        passwordLogin(passwordPage(), PHONE, "abc12345", true);
        waitForToast("用户名或密码错误");
        passwordLogin(shown(home, "PasswordLoginFragment").requireView(), PHONE, "1234[5678]", true);
        assertStarted(MainActivity.class, nextStarted());
    }

    @Test
    public void changePasswordSignsOutAndNewPasswordLogsIn() throws Exception {
        // The user record returned here is the gateway's, so the password assertion further down
        // reads what the server stored after the change.
        JSONObject user = signedInUser(PHONE);
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        click(settings.findViewById(ecloud.com.base.R.id.change_password_layout));
        View page = shown(settings, "ModifyPasswordFragment").requireView();
        ((EditText) page.findViewById(R.id.login_old_password_ll).findViewById(R.id.item_modification_show)).setText("abc123");
        ((EditText) page.findViewById(R.id.login_new_password_ll).findViewById(R.id.item_modification_show)).setText("1234[5678]");
        ((EditText) page.findViewById(R.id.login_confirm_password_ll).findViewById(R.id.item_modification_show)).setText("1234[5678]");
        // The three fields are nested item views located through their container ids, and
        // submitting leads to a notice dialog.
        click(page.findViewById(R.id.next_step));
        AlertDialog notice = waitForDialog();
        assertEquals("您的登录密码已经修改，请重新登录", message(notice));
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the notice starts the login home, finishes settings and clears the stored
        // uuid.
        assertStarted(LoginHomeActivity.class, nextStarted());
        assertTrue(settings.isFinishing());
        assertNull(AppUtils.getString("uuid", null));
        assertEquals("1234[5678]", user.getString("password"));

        passwordLogin(passwordPage(), PHONE, "1234[5678]", true);
        assertStarted(MainActivity.class, nextStarted());
    }

    // ---- the checks and refusals the screens rest on ----

    @Test
    public void passwordLoginRefusalsAndInputChecks() throws Exception {
        gateway.addUser(PHONE, "abc12345", "张三", true);
        View page = passwordPage();
        // The empty phone and the unchecked agreement are both refused with toasts, and the
        // gateway never receives the login path.
        passwordLogin(page, "", "abc12345", true);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        passwordLogin(page, PHONE, "abc12345", false);
        assertEquals("请阅读并勾选协议", ShadowToast.getTextOfLatestToast());
        assertFalse(sent("/gateway/user/coms/login"));

        // A wrong password reaches the gateway and is refused there, so no activity starts and no
        // uuid is stored.
        passwordLogin(page, PHONE, "wrong999", true);
        waitForToast("用户名或密码错误");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(AppUtils.getString("uuid", null));
    }

    @Test
    public void smsLoginRefusesWrongCode() throws Exception {
        gateway.addUser(PHONE, "abc12345", "张三", true);
        View page = smsPageWithCodeSent();
        String code = gateway.smsInbox.get(PHONE);
        // Picks a code sure to differ from the one sent: 111111 when the real code is 000000,
        // otherwise 000000.
        type(page, R.id.login_sms_verify_num_et, code.equals("000000") ? "111111" : "000000");
        ((CheckBox) page.findViewById(R.id.checkbox_sms)).setChecked(true);
        click(page.findViewById(R.id.next_step_sms));
        waitForToast("验证码错误");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }

    // ---- certification after login: the identity SDK's liveness licence check refuses it ----

    @Test
    public void uncertifiedLoginIsRefusedAtLivenessCheckAndStaysOnLogin() throws Exception {
        gateway.addUser(PHONE, "abc12345", "张三", false);
        passwordLogin(passwordPage(), PHONE, "abc12345", true);
        // The refusal appears as a dialog while the login home stays open and no uuid is saved.
        AlertDialog failure = waitForDialog();
        // init is refused, the trust token refreshed, init refused again
        assertEquals("身份初始化 onError 0000024-token刷新失败", message(failure));
        // The gateway must have received the access-token request, matching the refresh step named
        // in the dialog text.
        assertTrue(sent("/gateway/finance/unionpay/trust/getAccessToken"));
        assertFalse(home.isFinishing());
        assertNull(AppUtils.getString("uuid", null));
        Intent next;
        // Drains every queued activity start and checks that none of them is MainActivity.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertFalse(MainActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }
}
