package ecloud.com.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.charge.ui.ChargeRecordDetailFragment;
import app.operator.ui.MessageFragment;
import ecloud.com.pos.testing.GatewayTest;
import ecloud.com.pos.ui.activity.MainActivity;
import ecloud.com.base.R;
import gateway.MineApi;

/** The messages tab: banner strip, the list with its paging, reading and deleting messages. */
public class MessagesTest extends GatewayTest {

    private JSONObject user;

    /** Opens the main screen and its messages tab, and waits for the first page. */
    private MessageFragment openMessages() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.bottomNavigationBar.getChildAt(1).performClick();
        waitFor(() -> activity.fragments[1] != null && ((MessageFragment) activity.fragments[1]).queryBean != null);
        return (MessageFragment) activity.fragments[1];
    }

    private static View row(MessageFragment fragment, int position) {
        RecyclerView list = fragment.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void messagesTabShowsBannerAndMessages() throws Exception {
        user = signedInUser("13800000001");
        MineApi.addMessage(gateway, user, 0, "电费", "￥12.00", "ORD1");
        MessageFragment fragment = openMessages();
        assertEquals(2, fragment.adapter.getItemCount());
        View first = row(fragment, 0);
        assertEquals("您有一条线下收款已完成，快去查看吧", text(first, R.id.tv_mo_title));
        assertEquals("电费", text(first, R.id.tv_mo_name));
        assertEquals(View.VISIBLE, first.findViewById(R.id.view_mo_unread).getVisibility());
        assertEquals("您有一条系统消息，快去查看吧", text(row(fragment, 1), R.id.tv_mo_title));
        Banner banner = fragment.banner;
        assertEquals(1, banner.getChildCount());
    }
}
