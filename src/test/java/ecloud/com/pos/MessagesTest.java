/*
 * Runs the messages tab of MainActivity against the gateway. Messages are seeded through
 * MineApi.addMessage, and requests are counted from the gateway's received paths. openMessages
 * clicks the second bottom navigation item and polls until the fragment holds its first query
 * result. row then forces a layout of the RecyclerView so that view holders exist for inspection.
 * The tests check the adapter, the row views and the gateway's stored message records after
 * reading, paging, deleting, or reading a message the server no longer has.
 */
package ecloud.com.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import app.charge.ui.ChargeRecordDetailFragment;
import app.operator.ui.MessageFragment;
import ecloud.com.base.R;
import ecloud.com.pos.testing.GatewayTest;
import ecloud.com.pos.ui.activity.MainActivity;
import gateway.GatewayServer;
import gateway.MineApi;

/** The messages tab: banner strip, the list with its paging, reading and deleting messages. */
public class MessagesTest extends GatewayTest {

    /**
     * Kept in a field so that tests can look up fragments in the same activity after openMessages
     * returns.
     */
    private MainActivity activity;

    /** Opens the main screen and its messages tab, and waits for the first page. */
    private MessageFragment openMessages() throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.bottomNavigationBar.getChildAt(1).performClick();
        // Both conditions are needed: the fragment at index 1 is created on demand, and queryBean
        // is only filled in once the first page has been answered.
        waitFor(() -> activity.fragments[1] != null && ((MessageFragment) activity.fragments[1]).queryBean != null);
        return (MessageFragment) activity.fragments[1];
    }

    /** The row at the position, laid out. */
    private static RecyclerView.ViewHolder row(MessageFragment fragment, int position) {
        RecyclerView list = fragment.recyclerView;
        // A fixed 480 by 6000 measure and layout binds the rows the tests read; without a layout
        // pass, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 6000);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean unread(MessageFragment fragment, int position) {
        // A row counts as unread while its unread marker view is visible.
        return row(fragment, position).itemView.findViewById(R.id.view_mo_unread).getVisibility() == View.VISIBLE;
    }

    private int requests(String path) {
        synchronized (gateway) {
            // Counts matching paths rather than testing for presence, so tests can prove that a
            // request went out exactly once.
            return (int) gateway.received.stream().filter(path::equals).count();
        }
    }

    private JSONObject serverMessage(long id) {
        for (Object o : gateway.list("messages")) {
            // Looks the record up in the gateway's own list, so a null result means the server no
            // longer holds the message.
            if (((JSONObject) o).getLongValue("messageId") == id) return (JSONObject) o;
        }
        return null;
    }

    @Test
    public void messagesTabShowsBannerAndMessagesByType() throws Exception {
        JSONObject user = signedInUser("13800000011");
        MineApi.addMessage(gateway, user, 0, "电费", "￥12.00", "ORD1");
        MessageFragment fragment = openMessages();
        // A single banner image is shown. The two rows are a notice already on the gateway, as
        // type 1 first, and the seeded charge as type 0 second.
        assertEquals(1, fragment.banner.getChildCount());
        assertTrue(fragment.banner.getChildAt(0) instanceof ImageView);
        assertEquals(2, fragment.adapter.getItemCount());
        RecyclerView.ViewHolder notice = row(fragment, 0), charge = row(fragment, 1);
        assertEquals(1, notice.getItemViewType());
        assertEquals("您有一条系统消息，快去查看吧", text(notice.itemView, R.id.tv_mo_title));
        assertEquals("系统升级通知", text(notice.itemView, R.id.tv_mo_name));
        assertEquals(0, charge.getItemViewType());
        assertEquals("您有一条线下收款已完成，快去查看吧", text(charge.itemView, R.id.tv_mo_title));
        assertEquals("￥12.00", text(charge.itemView, R.id.tv_mo_amount));
        assertTrue(unread(fragment, 1));
        assertEquals(1, requests("/gateway/main/sys/banner/get"));
        assertEquals(1, requests("/gateway/user/msg/query"));
    }

    @Test
    public void pullUpLoadsNextPageAndPullDownReloadsFirst() throws Exception {
        JSONObject user = signedInUser("13800000012");
        // Seeds 11 charges. With the gateway's notice that makes 12, so the first page shows 10
        // rows and loading more brings the total to 12.
        for (int i = 1; i <= 11; i++) MineApi.addMessage(gateway, user, 0, "账单" + i, "￥" + i + ".00", "ORD" + i);
        MessageFragment fragment = openMessages();
        assertEquals(10, fragment.adapter.getItemCount());
        assertTrue(fragment.refreshLayout.autoLoadMore());
        waitFor(() -> fragment.adapter.getItemCount() == 12);
        assertEquals(12, fragment.adapter.getItemCount());
        // Row 11 is the first charge seeded, so the list runs from newest to oldest.
        assertEquals("账单1", text(row(fragment, 11).itemView, R.id.tv_mo_name));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(fragment.refreshLayout.autoLoadMore());

        // After a 13th message is added, a refresh goes back to a first page of 10 rows headed by
        // the newest. Three queries went out: page one, page two and the refresh.
        MineApi.addMessage(gateway, user, 0, "水费", "￥3.00", "ORD12");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        fragment.refreshLayout.autoRefresh();
        waitFor(() -> fragment.adapter.getItemCount() == 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(10, fragment.adapter.getItemCount());
        assertEquals("水费", text(row(fragment, 0).itemView, R.id.tv_mo_name));
        assertEquals(3, requests("/gateway/user/msg/query"));
    }

    @Test
    public void pullUpBeforeAnyPageHasArrivedAsksForNone() throws Exception {
        signedInUser("13800000017");
        // Inserted at index 0, this Api answers the banner path with an error reply and returns
        // null for every other path.
        gateway.apis.add(0, new GatewayServer.Api() {
            public void seed(GatewayServer server) {
            }

            public JSONObject answer(GatewayServer server, String path, Map<String, String> params) {
                return path.equals("/gateway/main/sys/banner/get") ? GatewayServer.reply("9999", "系统繁忙", null) : null;
            }
        });
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.bottomNavigationBar.getChildAt(1).performClick();
        // A toast appearing marks the failed start. Asking for more at that point sends no message
        // query.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        MessageFragment fragment = (MessageFragment) activity.fragments[1];
        assertTrue(fragment.refreshLayout.autoLoadMore());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, requests("/gateway/user/msg/query"));
    }

    @Test
    public void readingMessageMarksItReadOnServerAndScreenOnce() throws Exception {
        signedInUser("13800000013");
        MessageFragment fragment = openMessages();
        // The first record is the notice, which is unread when the page arrives.
        long id = fragment.queryBean.getRecords().get(0).getMessageId();
        assertTrue(unread(fragment, 0));

        row(fragment, 0).itemView.findViewById(R.id.ll_mo_content).performClick();
        waitFor(() -> !unread(fragment, 0));
        assertFalse(unread(fragment, 0));
        // Reading sets readStatus to 4 on the server. A second click shows the toast again, for
        // two in total, but sends no second update request.
        assertEquals(4, serverMessage(id).getIntValue("readStatus"));
        assertEquals("系统消息，详情页未定", ShadowToast.getTextOfLatestToast());

        row(fragment, 0).itemView.findViewById(R.id.ll_mo_content).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(1, requests("/gateway/user/msg/updateReadStatus"));
    }

    @Test
    public void chargeMessageOpensItsRecord() throws Exception {
        JSONObject user = signedInUser("13800000014");
        // With the notices cleared, the charge message is row 0.
        gateway.list("notices").clear();
        MineApi.addMessage(gateway, user, 0, "电费", "￥12.00", "ORD77");
        MessageFragment fragment = openMessages();

        row(fragment, 0).itemView.findViewById(R.id.ll_mo_content).performClick();
        // Opening a charge message puts the record detail for its order number into
        // fragment_frame, which fetches that record once and marks the row read.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_frame) != null);
        ChargeRecordDetailFragment detail = (ChargeRecordDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_frame);
        assertEquals("ORD77", detail.orderNo);
        waitFor(() -> requests("/gateway/order/order/pay/record/getOne") > 0);
        assertEquals(1, requests("/gateway/order/order/pay/record/getOne"));
        assertFalse(unread(fragment, 0));
    }

    @Test
    public void swipeDeleteRemovesMessageOnServerAndScreen() throws Exception {
        JSONObject user = signedInUser("13800000015");
        MineApi.addMessage(gateway, user, 0, "电费", "￥12.00", "ORD1");
        MessageFragment fragment = openMessages();
        // Index 1 is the charge message, behind the notice, so after deleting it only the notice
        // remains and the server no longer holds the record.
        long id = fragment.queryBean.getRecords().get(1).getMessageId();

        row(fragment, 1).itemView.findViewById(R.id.swipe_delete).performClick();
        waitFor(() -> fragment.adapter.getItemCount() == 1);
        assertEquals(1, fragment.adapter.getItemCount());
        assertEquals("系统升级通知", text(row(fragment, 0).itemView, R.id.tv_mo_name));
        assertEquals(null, serverMessage(id));
    }

    @Test
    public void readingMessageGoneFromServerShowsItsRefusal() throws Exception {
        signedInUser("13800000016");
        MessageFragment fragment = openMessages();
        // Emptying the server's list after the page is shown means the read request names a
        // message that is gone; the refusal is shown and the row stays unread.
        gateway.list("messages").clear();

        row(fragment, 0).itemView.findViewById(R.id.ll_mo_content).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("消息不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(unread(fragment, 0));
    }
}
