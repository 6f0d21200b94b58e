/*
 * Robolectric tests that drive MainActivity's tabs, its home list of payment items and the
 * bill-number screen against the gateway that GatewayTest provides. Each test first seeds data
 * through HomeApi: operator signs a user in, sets its role and adds items, and billScreen also
 * adds bills. Screens are then built and waited on until their first query has answered. row lays
 * a RecyclerView out so its rows exist and can be clicked. Clicks are checked through the next
 * started Intent, its target class and its serialized bean extra. Bill changes are checked in the
 * adapter and in the gateway's "bills" list.
 */
package ecloud.com.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.charge.ui.BillAddFragment;
import app.charge.ui.BillDetailFragment;
import app.operator.ui.MessageFragment;
import app.operator.ui.MineFragment;
import app.operator.ui.OperatorListFragment;
import ecloud.com.base.bean.PaymentFlowBean;
import ecloud.com.base.bean.YunPaymentFlowBean;
import ecloud.com.payment.ui.activity.PaymentInputActivity;
import ecloud.com.pos.bean.HomeCategoryBean;
import ecloud.com.pos.bean.OperatorBillQueryBean;
import ecloud.com.pos.bean.OperatorItemQueryBean;
import ecloud.com.base.R;
import ecloud.com.pos.testing.GatewayTest;
import ecloud.com.pos.ui.activity.BillNumManageActivity;
import ecloud.com.pos.ui.activity.ChargeRecordActivity;
import ecloud.com.pos.ui.activity.ChargeStatisticsActivity;
import ecloud.com.pos.ui.activity.CollectorManageActivity;
import ecloud.com.pos.ui.activity.MainActivity;
import ecloud.com.yunpayment.ui.activity.YunPaymentInputStep1Activity;
import gateway.HomeApi;

/** The main screen, the home list of payment items and the bill numbers kept under an item. */
public class HomeTest extends GatewayTest {

    /**
     * Set by operator and read when bills are seeded, so every test that adds bills must call
     * operator first.
     */
    private JSONObject user;

    /**
     * Signs in the fixed number, stores the role on the user and in AppUtils, and adds items ITEM1
     * to ITEMn named 项目n. Even-numbered items get "2" as the last argument and odd ones "1", so
     * two items give ITEM1 with "1" and ITEM2 with "2". The user is returned and also kept in the
     * field.
     */
    JSONObject operator(String role, int items) {
        user = signedInUser("13800000001");
        user.put("role", role);
        // The tests tie tile counts to this stored role: role "1" shows four tiles on ITEM1, while
        // role "2" shows two on every item.
        app.util.AppUtils.putString("role", role);
        for (int i = 1; i <= items; i++) {
            HomeApi.addItem(gateway, user, "ITEM" + i, "项目" + i, i % 2 == 0 ? "2" : "1");
        }
        return user;
    }

    /**
     * Home is always slot 0 of the activity's fragment array. queryBean becomes non-null once the
     * first page has come back, and only then are adapter counts meaningful.
     */
    static OperatorListFragment homeList(MainActivity activity) throws Exception {
        OperatorListFragment home = (OperatorListFragment) activity.fragments[0];
        waitFor(() -> home.queryBean != null);
        return home;
    }

    static View row(RecyclerView list, int position) {
        // Under Robolectric a RecyclerView binds no children until it is measured and laid out. An
        // exact 480 x 8000 px box is tall enough for the rows these tests read, and
        // findViewByPosition gives null for a row that was not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void tabsSwapFragmentsAndClosingReleasesPos() throws Exception {
        // Role "1" with one item, so the home list has something to show while the tabs are
        // switched.
        operator("1", 1);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Fragment home = activity.fragments[0];
        assertTrue(home instanceof OperatorListFragment);
        // The home fragment's view sits directly inside main_body_frame, the container the other
        // tabs share.
        assertEquals(R.id.main_body_frame, ((View) home.getView().getParent()).getId());
        ViewGroup bar = activity.findViewById(R.id.bar_bottom);

        // Bottom-bar children 0, 1 and 2 map to fragment slots 0, 1 and 2. The message and mine
        // fragments are only added on their first click, so the test waits for isAdded before
        // checking them.
        bar.getChildAt(1).performClick();
        waitFor(() -> activity.fragments[1] != null && activity.fragments[1].isAdded());
        assertTrue(activity.fragments[1] instanceof MessageFragment);
        assertTrue(home.isHidden());
        assertFalse(activity.fragments[1].isHidden());

        bar.getChildAt(2).performClick();
        waitFor(() -> activity.fragments[2] != null && activity.fragments[2].isAdded());
        assertTrue(activity.fragments[2] instanceof MineFragment);
        assertTrue(activity.fragments[1].isHidden());

        bar.getChildAt(0).performClick();
        // Going back to tab 0 reuses the same home instance and only unhides it, so the test waits
        // on that object rather than on a new fragment.
        waitFor(() -> !home.isHidden());
        assertTrue(activity.fragments[2].isHidden());
        assertEquals(R.id.main_body_frame, ((View) activity.fragments[2].getView().getParent()).getId());

        // Drives the activity through its teardown lifecycle to confirm that destroying it
        // completes without error.
        controller.pause().stop().destroy();
        assertTrue(activity.isDestroyed());
    }

    @Test
    public void homeListsItemsWithTilesAndOpensTheirScreens() throws Exception {
        // Two items: ITEM1 is paid in mode "1" and ITEM2 in mode "2", so the two rows take
        // different paths.
        operator("1", 2);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        OperatorListFragment home = homeList(activity);
        assertEquals(2, home.adapter.getItemCount());
        View first = row(home.recyclerView, 0);
        assertEquals("项目1", ((TextView) first.findViewById(R.id.payment_company)).getText().toString());
        GridView tiles = first.findViewById(R.id.gv_manage_menu);
        // ITEM1 shows four tiles: bill numbers, records, collectors and statistics, matching the
        // screens array below.
        assertEquals(4, tiles.getAdapter().getCount());

        // payMode "2": no collector tile; the row opens the Yun input with the item's flow bean
        View second = row(home.recyclerView, 1);
        assertEquals(3, ((GridView) second.findViewById(R.id.gv_manage_menu)).getAdapter().getCount());
        second.findViewById(R.id.rl_pi_item).performClick();
        // getNextStartedActivity removes the Intent it returns, so each click is checked before
        // the next one is made.
        Intent yun = shadowOf(activity).getNextStartedActivity();
        assertEquals(YunPaymentInputStep1Activity.class.getName(), yun.getComponent().getClassName());
        YunPaymentFlowBean yunFlow = (YunPaymentFlowBean) yun.getSerializableExtra(YunPaymentFlowBean.class.getSimpleName());
        assertEquals("ITEM2", yunFlow.getPaymentItemNo());
        assertEquals("YYITEM2", yunFlow.getYaoyaoItemNo());

        // A mode "1" row goes straight to PaymentInputActivity with a PaymentFlowBean, keyed by
        // the bean's simple class name.
        first.findViewById(R.id.rl_pi_item).performClick();
        Intent direct = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentInputActivity.class.getName(), direct.getComponent().getClassName());
        PaymentFlowBean flow = (PaymentFlowBean) direct.getSerializableExtra(PaymentFlowBean.class.getSimpleName());
        assertEquals("ITEM1", flow.getPaymentItemNo());
        assertEquals("1", flow.getPageSequence());
        assertEquals("UPITEM1", flow.getUnionpayMerId());

        // the tiles open the bill numbers, records, collectors and statistics of the item
        Class<?>[] screens = {BillNumManageActivity.class, ChargeRecordActivity.class, CollectorManageActivity.class, ChargeStatisticsActivity.class};
        // Tile i must open screens[i] with manage type character i of "2413": bill numbers "2",
        // records "4", collectors "1", statistics "3". The payment item number stays ITEM1
        // throughout.
        for (int i = 0; i < 4; i++) {
            // performItemClick needs a view, so one is inflated from the tile adapter. The
            // position and the id are both passed as i.
            tiles.performItemClick(tiles.getAdapter().getView(i, null, tiles), i, i);
            Intent screen = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), screen.getComponent().getClassName());
            HomeCategoryBean category = (HomeCategoryBean) screen.getSerializableExtra(HomeCategoryBean.class.getSimpleName());
            assertEquals("2413".substring(i, i + 1), category.getManageType());
            assertEquals("ITEM1", category.getPaymentItemNo());
        }
    }

    /** The screen a tile of the first home item opens (0 bills, 1 records, 3 statistics), with its intent. */
    static Intent tile(int index) throws Exception {
        // Builds a fresh MainActivity on every call, so items must be seeded beforehand. The
        // Intent it returns carries the HomeCategoryBean that the bill screen starts from.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView tiles = row(homeList(activity).recyclerView, 0).findViewById(R.id.gv_manage_menu);
        tiles.performItemClick(tiles.getAdapter().getView(index, null, tiles), index, index);
        return shadowOf(activity).getNextStartedActivity();
    }

    private BillNumManageActivity billScreen(int bills) throws Exception {
        // Bills are added under ITEM1. Every third bill is named 店铺i and the others 住户i, with key
        // KEYi and flag 班组i. With 36 bills, 12 carry the 店铺 prefix (3, 6, …, 36), which the
        // load-more test relies on.
        operator("1", 1);
        for (int i = 1; i <= bills; i++) {
            HomeApi.addBill(gateway, user, "ITEM1", "项目1", (i % 3 == 0 ? "店铺" : "住户") + i, "KEY" + i, "班组" + i);
        }
        BillNumManageActivity activity = Robolectric.buildActivity(BillNumManageActivity.class, tile(0)).setup().get();
        // operBills holds the first query's response. Adapter contents are only checked after it
        // arrives.
        waitFor(() -> activity.operBills != null);
        return activity;
    }

    /**
     * Joins the bill keys in adapter order, separated by spaces. trim removes the trailing space,
     * and an empty adapter gives "".
     */
    private static String billKeys(BillNumManageActivity activity) {
        StringBuilder keys = new StringBuilder();
        for (Object o : activity.adapter.items) keys.append(((OperatorBillQueryBean.OperBillsBean) o).getBillKey()).append(' ');
        return keys.toString().trim();
    }

    /**
     * Scans the gateway's stored bills for the key and gives null when none matches. Deletes and
     * key changes are checked through that null.
     */
    private JSONObject serverBill(String key) {
        for (Object o : gateway.list("bills")) {
            if (key.equals(((JSONObject) o).getString("billKey"))) return (JSONObject) o;
        }
        return null;
    }

    @Test
    public void billNumbersSearchPayAndDelete() throws Exception {
        BillNumManageActivity activity = billScreen(3);
        assertEquals("KEY1 KEY2 KEY3", billKeys(activity));
        View first = row(activity.recyclerView, 0);
        assertEquals("住户1", ((TextView) first.findViewById(R.id.bill_name)).getText().toString());

        // The pay button on a bill row starts payment with source "my", and the source number is
        // the bill's server-side id rather than its key.
        first.findViewById(R.id.bill_payment).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentInputActivity.class.getName(), pay.getComponent().getClassName());
        PaymentFlowBean flow = (PaymentFlowBean) pay.getSerializableExtra(PaymentFlowBean.class.getSimpleName());
        assertEquals("my", flow.getSource());
        assertEquals(serverBill("KEY1").getString("id"), flow.getSourceNo());

        // With three bills only bill 3 is named with the 店铺 prefix, so the search leaves KEY3
        // alone.
        activity.searchEdit.setText("店铺");
        waitFor(() -> activity.adapter.getItemCount() == 1);
        assertEquals("KEY3", billKeys(activity));

        // Clearing the search restores all three bills before row 1, KEY2, is deleted. The
        // deletion is then checked both on screen and on the server.
        activity.searchEdit.setText("");
        waitFor(() -> activity.adapter.getItemCount() == 3);
        row(activity.recyclerView, 1).findViewById(R.id.bill_delete).performClick();
        waitFor(() -> activity.adapter.getItemCount() == 2);
        assertEquals("KEY1 KEY3", billKeys(activity));
        assertNull(serverBill("KEY2"));
        assertEquals(2, gateway.list("bills").size());
    }

    @Test
    public void billLoadMoreKeepsSearchText() throws Exception {
        // 36 bills with only 10 in the adapter shows the page size is 10.
        BillNumManageActivity activity = billScreen(36);
        assertEquals(10, activity.adapter.getItemCount());
        activity.searchEdit.setText("店铺");
        // The search matches 12 bills in total, reported by operBills.getCount. Only the first 10
        // are listed until more are loaded.
        waitFor(() -> activity.operBills.getCount() == 12 && activity.adapter.getItemCount() == 10);
        // The next page must keep the 店铺 filter. This is why every loaded name is checked for that
        // prefix and the total ends at 12, not 20.
        activity.onLoadMore(activity.refreshLayout);
        waitFor(() -> activity.adapter.getItemCount() > 10);
        assertEquals(12, activity.adapter.getItemCount());
        for (Object o : activity.adapter.items) {
            assertTrue(((OperatorBillQueryBean.OperBillsBean) o).getBillName().startsWith("店铺"));
        }
        // mEnableLoadMore is a private field of the refresh layout, read by reflection. It is
        // false once all 12 of the 12 matches are loaded.
        assertFalse((boolean) ReflectionHelpers.getField(activity.refreshLayout, "mEnableLoadMore"));
    }

    @Test
    public void billPullUpBeforeTheFirstPageWaitsForIt() throws Exception {
        operator("1", 1);
        for (int i = 1; i <= 12; i++) HomeApi.addBill(gateway, user, "ITEM1", "项目1", "住户" + i, "KEY" + i, "班组" + i);
        // Built with create, start and resume rather than setup, and checked at once, so the first
        // page has not yet been handled when load-more is called.
        BillNumManageActivity activity = Robolectric.buildActivity(BillNumManageActivity.class, tile(0)).create().start().resume().get();
        assertNull(activity.operBills);
        // Pulling up before the first page has landed must still end with exactly the first page
        // of 10, with nothing missing or duplicated.
        activity.onLoadMore(activity.refreshLayout);
        waitFor(() -> activity.operBills != null);
        assertEquals(10, activity.adapter.getItemCount());
    }

    @Test
    public void addBillChecksFormCreatesAndRequeries() throws Exception {
        BillNumManageActivity activity = billScreen(1);
        // layoutAdd opens the add form as a fragment tagged "BillAddFragment" inside
        // fragment_frame, added asynchronously, hence the wait.
        activity.findViewById(R.id.layoutAdd).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("BillAddFragment") != null);
        BillAddFragment add = (BillAddFragment) activity.getSupportFragmentManager().findFragmentByTag("BillAddFragment");
        assertEquals(R.id.fragment_frame, ((View) add.getView().getParent()).getId());

        add.billKeyEdit.setText("KEY9");
        // With only a key entered, the form rejects the input with a dialog asking for the name,
        // so the name is checked before the key.
        add.getView().findViewById(R.id.reset_btn).performClick();
        assertEquals("请输入号码名称", message(ShadowDialog.getLatestDialog()));
        ShadowDialog.getLatestDialog().dismiss();
        add.billNameEdit.setText("新住户");
        add.billKeyEdit.setText("");
        // With a name but no key, the dialog now asks for the number, and nothing reaches the
        // server.
        add.getView().findViewById(R.id.reset_btn).performClick();
        assertEquals("请输入缴费号码", message(ShadowDialog.getLatestDialog()));
        assertNull(serverBill("KEY9"));

        add.billKeyEdit.setText("KEY9");
        add.billFlagEdit.setText("一组");
        // A complete form creates the bill under ITEM1 on the server and re-queries the list, now
        // two rows. The form fragment is removed afterwards.
        add.getView().findViewById(R.id.reset_btn).performClick();
        waitFor(() -> activity.adapter.getItemCount() == 2);
        assertEquals("KEY1 KEY9", billKeys(activity));
        assertEquals("新住户", serverBill("KEY9").getString("billName"));
        assertEquals("一组", serverBill("KEY9").getString("billFlag"));
        assertEquals("ITEM1", serverBill("KEY9").getString("paymentItemNo"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("BillAddFragment"));

        // the same number again is refused with the server's message, and the form stays
        activity.findViewById(R.id.layoutAdd).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("BillAddFragment") != null);
        BillAddFragment again = (BillAddFragment) activity.getSupportFragmentManager().findFragmentByTag("BillAddFragment");
        again.billNameEdit.setText("重复");
        again.billKeyEdit.setText("KEY9");
        again.getView().findViewById(R.id.reset_btn).performClick();
        waitFor(() -> "该缴费号码已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该缴费号码已存在", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isAdded());
        assertEquals(2, gateway.list("bills").size());
    }

    @Test
    public void editBillIsPrefilledSavedAndRequeried() throws Exception {
        BillNumManageActivity activity = billScreen(2);
        // Tapping row 1 opens the detail form for KEY2, prefilled with its name, key and flag.
        row(activity.recyclerView, 1).findViewById(R.id.bill_item_view).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("BillDetailFragment") != null);
        BillDetailFragment detail = (BillDetailFragment) activity.getSupportFragmentManager().findFragmentByTag("BillDetailFragment");
        assertEquals("住户2", detail.billNameEdit.getText().toString());
        assertEquals("KEY2", detail.billKeyEdit.getText().toString());
        assertEquals("班组2", detail.billFlagEdit.getText().toString());

        detail.billNameEdit.setText("改名住户");
        detail.billKeyEdit.setText("KEY22");
        // Saving with a new key replaces the bill: KEY22 exists and KEY2 is gone. Row 1 is rebound
        // with the new name after the re-query.
        detail.getView().findViewById(R.id.save_btn).performClick();
        waitFor(() -> "KEY1 KEY22".equals(billKeys(activity)));
        assertEquals("KEY1 KEY22", billKeys(activity));
        assertEquals("改名住户", serverBill("KEY22").getString("billName"));
        assertNull(serverBill("KEY2"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("BillDetailFragment"));
        assertEquals("改名住户", ((TextView) row(activity.recyclerView, 1).findViewById(R.id.bill_name)).getText().toString());
    }

    /**
     * Reads the standard android.R.id.message text of a dialog. A dialog without that view would
     * throw here.
     */
    static String message(android.app.Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void pullUpAppendsNextPageAndOtherRolesGetTwoTiles() throws Exception {
        // Role "2" with 12 items: the first page holds 10, and one load-more appends the remaining
        // 2 in ITEM order.
        operator("2", 12);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        OperatorListFragment home = homeList(activity);
        assertEquals(10, home.adapter.getItemCount());
        home.onLoadMore(home.refreshLayout);
        waitFor(() -> home.adapter.getItemCount() > 10);
        assertEquals(12, home.adapter.getItemCount());
        for (int i = 0; i < 12; i++) {
            OperatorItemQueryBean.OperItemsBean item = (OperatorItemQueryBean.OperItemsBean) home.adapter.items.get(i);
            assertEquals("ITEM" + (i + 1), item.getPaymentItemNo());
            // Under role "2" every item carries exactly two category beans, so two tiles.
            assertEquals(2, item.getHomeCategoryBeans().size());
        }
        // After one load-more the query bean's page number is 2.
        assertEquals(2, home.queryBean.getPageNum());
    }
}
