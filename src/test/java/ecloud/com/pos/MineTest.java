/*
 * Drives the mine tab, the personal centre with its certificate page, the settings screen with its
 * password, about, service and logout entries, and the web page under Robolectric, against the
 * gateway that the base test class provides. Each test first signs a user in or changes the
 * gateway's data, then builds the screen and clicks through it. Before it asserts, it lets the
 * main looper run or waits for a started intent, a toast or a gateway request to appear. Fragment
 * pages are read from the container with id fragment_frame, and row values are read inside the row
 * layout, because the rows reuse the same value id.
 */
package ecloud.com.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.charge.ui.AboutFragment;
import app.charge.ui.CertificateInfoFragment;
import app.login.ui.ModifyPasswordFragment;
import app.operator.ui.MineFragment;
import app.util.AppUtils;
import ecloud.com.base.R;
import ecloud.com.login.ui.activity.LoginHomeActivity;
import ecloud.com.pos.testing.GatewayTest;
import ecloud.com.pos.ui.activity.MainActivity;
import ecloud.com.pos.ui.activity.PersonalCenterActivity;
import ecloud.com.pos.ui.activity.SetActivity;
import ecloud.com.pos.ui.activity.WebViewActivity;

/** The mine tab, the personal centre and certificate, settings, about and the web page. */
public class MineTest extends GatewayTest {

    /** Opens the main screen and its mine tab. */
    private MineFragment openMine() {
        // setup takes the activity through create, start and resume, so its fragments exist before
        // the tab is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The third bottom navigation child opens the mine tab. The looper must idle after the
        // click before the fragment's view exists.
        main.bottomNavigationBar.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MineFragment fragment = (MineFragment) main.fragments[2];
        View root = fragment.getView();
        // The view is measured and laid out by hand at 480 by 800, so the grid has item child
        // views before the tests read them with getChildAt.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return fragment;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The value shown in a row layout whose title and value views repeat the same ids. */
    private static String row(View root, int rowId, int valueId) {
        // The value id is looked up inside the given row, because every row reuses the same value
        // id and a lookup from the root would find the first row's value.
        return text(root.findViewById(rowId), valueId);
    }

    private static Fragment shown(AppCompatActivity activity) {
        // Returns null when the container is empty, which the certificate test uses to check that
        // back removed the page.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_frame);
    }

    @Test
    public void mineTabShowsUserAndHelpOpensWebPage() throws Exception {
        signedInUser("13800000002");
        MineFragment mine = openMine();
        View root = mine.getView();
        assertEquals("张三", text(root, R.id.titlebar_title));
        assertEquals("13800000002", text(root, R.id.mine_layout_phone));
        // The grid has three items: personal centre, help and settings. Positions 0, 1 and 2 are
        // clicked below to check which screen each one starts.
        assertEquals(3, mine.gridView.getChildCount());
        assertEquals("个人中心", text(mine.gridView.getChildAt(0), R.id.tv_mi_title));
        assertEquals("帮助说明", text(mine.gridView.getChildAt(1), R.id.tv_mi_title));
        mine.gridView.performItemClick(mine.gridView.getChildAt(1), 1, 1);
        // Help starts its page only after a gateway reply, so the test waits for a started intent
        // instead of reading it at once.
        waitFor(() -> shadowOf(mine.getActivity()).peekNextStartedActivity() != null);
        Intent web = shadowOf(mine.getActivity()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("帮助说明", web.getStringExtra("webTitle"));
        assertEquals(gateway.base() + "/static/manuals.html", web.getStringExtra("webUrl"));
        // Personal centre and settings start their activities with no wait. getNextStartedActivity
        // consumes each intent, so each assertion sees only the intent from its own click.
        mine.gridView.performItemClick(mine.gridView.getChildAt(0), 0, 0);
        assertEquals(PersonalCenterActivity.class.getName(), shadowOf(mine.getActivity()).getNextStartedActivity().getComponent().getClassName());
        mine.gridView.performItemClick(mine.gridView.getChildAt(2), 2, 2);
        assertEquals(SetActivity.class.getName(), shadowOf(mine.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void personalCentreShowsProfileAndHeaderOpensCertificate() throws Exception {
        // The returned user object is changed in place before the activity is built, so the id
        // fields set here are the ones the certificate page is expected to show.
        JSONObject user = signedInUser("13800000003");
        user.put("idType", "01");
        user.put("idNum", "110101199001011234");
        user.put("idBeginTime", "2015.01.01");
        user.put("idEndTime", "2035.01.01");
        // With the stored certification flag set to "true", the status view is expected to read
        // 已认证.
        AppUtils.putString("certification", "true");
        PersonalCenterActivity activity = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        // The profile fills in after an asynchronous load, so the test waits for a non-empty name
        // before it reads the other views.
        waitFor(() -> activity.nameView.getText().length() > 0);
        assertEquals("张三", activity.nameView.getText().toString());
        assertEquals("已认证", activity.certificationView.getText().toString());
        assertEquals("13800000003", activity.phoneView.getText().toString());
        assertEquals("男", activity.sexView.getText().toString());
        assertEquals("示例地址1", activity.areaView.getText().toString());

        activity.headerLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CertificateInfoFragment certificate = (CertificateInfoFragment) shown(activity);
        View root = certificate.getView();
        assertEquals("张三", row(root, R.id.ll_name_layout, R.id.tv_info_value));
        assertEquals("男", row(root, R.id.ll_sex_layout, R.id.tv_info_value));
        // The id type code "01" set above is shown as 身份证.
        assertEquals("身份证", row(root, R.id.ll_id_type_layout, R.id.tv_info_value));
        assertEquals("110101199001011234", row(root, R.id.ll_id_num_layout, R.id.tv_info_value));
        // The begin and end dates set above are joined with a hyphen into a single validity value.
        assertEquals("2015.01.01-2035.01.01", row(root, R.id.ll_id_validity_layout, R.id.tv_info_value));
        root.findViewById(R.id.title_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The back arrow pops only the certificate page: the container is empty again, but the
        // personal centre activity stays open.
        assertNull(shown(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void settingsOpenPasswordAboutAndServiceDialog() throws Exception {
        signedInUser("13800000004");
        SetActivity activity = Robolectric.buildActivity(SetActivity.class).setup().get();
        activity.changePasswordLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof ModifyPasswordFragment);
        // Popping back returns to the settings screen, so its other entries can be clicked in the
        // same test.
        activity.getSupportFragmentManager().popBackStackImmediate();

        activity.submitButton.performClick();
        // The service entry shows its dialog at once, so getLatestDialog finds it without idling
        // the looper.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("请联系平台业务人员：000-00000000", text(dialog.getWindow().getDecorView(), android.R.id.message));
        dialog.dismiss();

        activity.aboutLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AboutFragment about = (AboutFragment) shown(activity);
        assertEquals("1.0.0", text(about.getView(), R.id.tv_appversion));
        about.userAgreementItem.performClick();
        // The agreement page opens only after a gateway reply, so the test waits for the started
        // intent.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("用户协议", web.getStringExtra("webTitle"));
        assertEquals(gateway.base() + "/static/agreement.html", web.getStringExtra("webUrl"));
    }

    @Test
    public void logoutClearsSessionAndOpensLoginHomeAlone() throws Exception {
        signedInUser("13800000005");
        SetActivity activity = Robolectric.buildActivity(SetActivity.class).setup().get();
        activity.logoutLayout.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginHomeActivity.class.getName(), login.getComponent().getClassName());
        // Masking the flags checks that both NEW_TASK and CLEAR_TASK are set, so the login screen
        // starts in a fresh task with nothing behind it. Other flags may also be present.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                login.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // Both session values are read with an empty default, so an empty result passes whether
        // the value was cleared or removed.
        assertEquals("", AppUtils.getString("uuid", ""));
        assertEquals("", AppUtils.getString("appJwtToken", ""));
    }

    @Test
    public void webPageShowsTitleAndBackWalksHistoryFirst() throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("webTitle", "隐私政策").putExtra("webUrl", gateway.base() + "/static/privacy.html");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("隐私政策", text(activity.getWindow().getDecorView(), R.id.title_center));
        assertEquals(gateway.base() + "/static/privacy.html", shadowOf(activity.webView).getLastLoadedUrl());
        // the user follows a link on the page
        shadowOf(activity.webView).pushEntryToHistory(gateway.base() + "/static/privacy.html");
        shadowOf(activity.webView).pushEntryToHistory(gateway.base() + "/static/next.html");
        // With two history entries, the title's back arrow steps back within the page instead of
        // finishing the activity.
        activity.findViewById(R.id.title_left).performClick();
        assertFalse(activity.isFinishing());
        assertEquals(gateway.base() + "/static/privacy.html", activity.webView.getUrl());
        // After that step back, only one history entry is behind the current page, so the next
        // back press finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptySystemInfoListLeavesAboutOpen() throws Exception {
        // Clearing the gateway's info list leaves the system info request with no entry to return
        // for the privacy policy.
        gateway.list("infos").clear();
        SetActivity activity = Robolectric.buildActivity(SetActivity.class).setup().get();
        activity.aboutLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AboutFragment about = (AboutFragment) shown(activity);
        about.privacyPolicyItem.performClick();
        waitFor(() -> gateway.received.contains("/gateway/main/sys/info/getSystemInfoByIn"));
        // Seeing the request only shows that it was sent. The sleep gives the reply time to
        // arrive, and the idle runs its callback before the test checks that nothing was started.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The about page stays in the container.
        assertNotNull(shown(activity));
    }

    @Test
    public void helpWithoutManualShowsServerMessageAndStays() throws Exception {
        signedInUser("13800000006");
        // With no info entries, help is expected to show the server's message as a toast and start
        // no activity.
        gateway.list("infos").clear();
        MineFragment mine = openMine();
        mine.gridView.performItemClick(mine.gridView.getChildAt(1), 1, 1);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("暂无信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mine.getActivity()).getNextStartedActivity());
    }
}
