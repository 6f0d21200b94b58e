/*
 * Drives the charge-record screens against the gateway data that HomeApi seeds: the paged record
 * list with its status styling, the detail and filter fragments, the pay-again routing, the
 * voucher's print, save and share, and the statistics tabs with their chart and ranking. Each test
 * first calls operator(), which signs in and adds two payment items, then opens a screen from a
 * HomeTest tile intent and waits for its asynchronous loads. Two nested content providers take the
 * place of the media store, one keeping inserted images readable and one refusing every insert,
 * and a Robolectric shadow records print jobs. Statistics totals are recomputed from the gateway's
 * record rows by successSince rather than written in by hand.
 */
package ecloud.com.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.adapter.ViewHolder;
import app.charge.ui.ChargeRecordDetailFragment;
import app.charge.ui.ChargeRecordFilterFragment;
import app.charge.ui.ChargeStatisticsFragment;
import app.charge.ui.ChargeVoucherFragment;
import app.config.ChargeRecordStatus;
import ecloud.com.base.R;
import ecloud.com.base.bean.ChargeRecordDetailsBean;
import ecloud.com.base.bean.PaymentFlowBean;
import ecloud.com.base.bean.YunPaymentFlowBean;
import ecloud.com.payment.ui.activity.PaymentInputActivity;
import ecloud.com.pos.bean.ChargeRecordBean;
import ecloud.com.pos.testing.GatewayTest;
import ecloud.com.pos.ui.activity.ChargeRecordActivity;
import ecloud.com.pos.ui.activity.ChargeStatisticsActivity;
import ecloud.com.yunpayment.ui.activity.YunPaymentInputStep1Activity;
import gateway.HomeApi;

/** Charge records of an item: the list, its filter, a record's detail and voucher, and the statistics. */
public class RecordsTest extends GatewayTest {

    /**
     * Set by operator(); the records a test adds under this user count as the operator's own.
     */
    private JSONObject user;

    /** A role-1 operator collecting for ITEM1 (bank) and ITEM2 (Yun). */
    private JSONObject operator() {
        // Every test calls this first, so user is signed in before any record is added under it.
        user = signedInUser("13800000002");
        HomeApi.addItem(gateway, user, "ITEM1", "水费", "1");
        HomeApi.addItem(gateway, user, "ITEM2", "电费", "2");
        return user;
    }

    private JSONObject collector(String uuid, String name) {
        JSONObject c = new JSONObject();
        c.put("uuid", uuid);
        c.put("name", name);
        // The phone depends only on the uuid: 1390000 followed by uuid.hashCode() % 10000.
        c.put("phone", "1390000" + uuid.hashCode() % 10000);
        return c;
    }

    private ChargeRecordActivity records() throws Exception {
        // The screen is opened through tile 1's intent; chargeRecord becoming non-null marks that
        // the first page has arrived.
        ChargeRecordActivity activity = Robolectric.buildActivity(ChargeRecordActivity.class, HomeTest.tile(1)).setup().get();
        waitFor(() -> activity.chargeRecord != null);
        return activity;
    }

    private static <T extends Fragment> T shown(androidx.appcompat.app.AppCompatActivity activity, Class<T> type) throws Exception {
        // Fragments are added with their simple class name as tag, so lookup by that tag finds the
        // one shown; the wait covers asynchronous transactions.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()) != null);
        return type.cast(activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()));
    }

    private static String billKeys(ChargeRecordActivity activity) {
        // Joins the adapter's bill keys in list order with single spaces; an empty list gives an
        // empty string.
        StringBuilder s = new StringBuilder();
        for (Object o : activity.adapter.items) s.append(((ChargeRecordBean.RecordsBean) o).getBillKey()).append(' ');
        return s.toString().trim();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void recordsShowEveryStatusAndOpenDetailAndFilter() throws Exception {
        operator();
        // Each status is paired with a record i days old, so the newest-first list shows them in
        // this order.
        int[] statuses = {0, 1, 2, 3, 5};
        for (int i = 0; i < statuses.length; i++) {
            HomeApi.addRecord(gateway, user, "ITEM1", "水费", "K" + statuses[i], "户" + i, 1000 + i, statuses[i], HomeApi.daysAgo(i));
        }
        ChargeRecordActivity activity = records();
        assertEquals("K0 K1 K2 K3 K5", billKeys(activity));
        // Expected colours by index: statuses 0 and 2 are processing, 1 success, 3 fail and 5
        // unknown.
        int[] colors = {R.color.charge_records_processing, R.color.charge_records_success, R.color.charge_records_processing,
                R.color.charge_records_fail, R.color.charge_records_unknown};
        for (int i = 0; i < statuses.length; i++) {
            View row = HomeTest.row(activity.recyclerView, i);
            TextView status = row.findViewById(R.id.tv_ct_status);
            assertEquals(ChargeRecordStatus.getMessage(statuses[i]), status.getText().toString());
            assertEquals(activity.getColor(colors[i]), status.getCurrentTextColor());
            assertNotNull(status.getBackground());
            // Amounts are 1000 + i fen, shown in yuan: for example 1003 fen becomes 10.03.
            assertEquals("10.0" + i, text(row, R.id.tv_ct_amount));
        }
        // Status 5 has no specific label and is shown as the unknown status.
        assertEquals("未知状态", text(HomeTest.row(activity.recyclerView, 4), R.id.tv_ct_status));

        // Row 1 is K1, status 1 and paid one day ago, so the detail shows success and a pay time
        // that starts with yesterday's date (86400000 ms is one day).
        HomeTest.row(activity.recyclerView, 1).findViewById(R.id.lr_ct_adapter).performClick();
        ChargeRecordDetailFragment detail = shown(activity, ChargeRecordDetailFragment.class);
        // The detail is placed in fragment_frame, over the list.
        assertEquals(R.id.fragment_frame, ((View) detail.getView().getParent()).getId());
        waitFor(() -> detail.presenter.recordDetails != null);
        assertEquals("10.01", detail.amountView.getText().toString());
        assertEquals("成功", detail.statusView.getText().toString());
        assertEquals("K1", detail.billKeyView.getText().toString());
        assertEquals("户1", detail.billNameView.getText().toString());
        assertEquals("水费", detail.paymentItemNameView.getText().toString());
        assertEquals(detail.presenter.recordDetails.getOrderNo(), detail.orderNoView.getText().toString());
        assertTrue(detail.payTimeView.getText().toString().startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - 86400000L))));
        assertEquals(View.VISIBLE, detail.refundButton.getVisibility());

        // The detail is popped first, so the filter opened from the title bar is the only fragment
        // on top.
        activity.getSupportFragmentManager().popBackStackImmediate();
        activity.titleBar.rightText.performClick();
        assertNotNull(shown(activity, ChargeRecordFilterFragment.class));
    }

    @Test
    public void recordPagesAppendAndUnknownOrderIsRefused() throws Exception {
        operator();
        // Thirteen ITEM1 records one day apart plus one ITEM2 record, which the item's list never
        // shows.
        for (int i = 0; i < 13; i++) HomeApi.addRecord(gateway, user, "ITEM1", "水费", "K" + (100 + i), "户", 500, 1, HomeApi.daysAgo(i));
        HomeApi.addRecord(gateway, user, "ITEM2", "电费", "OTHER", "户", 500, 1, HomeApi.daysAgo(0));
        ChargeRecordActivity activity = records();
        // The first page holds ten records; loading more appends the other three, keeping date
        // order.
        assertEquals(10, activity.adapter.getItemCount());
        activity.onLoadMore(activity.refreshLayout);
        waitFor(() -> activity.adapter.getItemCount() > 10);
        assertEquals("K100 K101 K102 K103 K104 K105 K106 K107 K108 K109 K110 K111 K112", billKeys(activity));

        Bundle args = new Bundle();
        args.putString("orderNo", "NO-SUCH-ORDER");
        // Shows the detail directly with an order number the gateway does not know.
        activity.presenter.showFragment(ChargeRecordDetailFragment.newInstance(args), R.id.fragment_frame);
        waitFor(() -> "订单不存在".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        ChargeRecordDetailFragment detail = shown(activity, ChargeRecordDetailFragment.class);
        // After the not-found toast the detail stays open, with no details loaded and an empty
        // amount.
        assertNull(detail.presenter.recordDetails);
        assertEquals("", detail.amountView.getText().toString());
    }

    @Test
    public void pullUpBeforeTheFirstPageWaitsForIt() throws Exception {
        operator();
        for (int i = 0; i < 12; i++) HomeApi.addRecord(gateway, user, "ITEM1", "水费", "K" + (100 + i), "户", 500, 1, HomeApi.daysAgo(i));
        // Unlike setup(), this chain omits postCreate and visible; the first page has not yet been
        // delivered here.
        ChargeRecordActivity activity = Robolectric.buildActivity(ChargeRecordActivity.class, HomeTest.tile(1)).create().start().resume().get();
        assertNull(activity.chargeRecord);
        // A pull-up before the first page does not add a page of its own: the list ends with the
        // ten records of the first page, not more.
        activity.onLoadMore(activity.refreshLayout);
        waitFor(() -> activity.chargeRecord != null);
        assertEquals(10, activity.adapter.getItemCount());
    }

    /** Picks the day that many days back in the date picker the view opens. */
    private static Calendar pick(TextView dateView, int daysBack) throws Exception {
        Calendar day = Calendar.getInstance();
        // Counts back by days of the year, so the picked day can fall in an earlier month or year.
        day.add(Calendar.DAY_OF_YEAR, -daysBack);
        dateView.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Sets the picker to the computed day and confirms it with the positive button, the same
        // way a user's pick arrives.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        return day;
    }

    @Test
    public void filterDatesAndKeysRequeryTheItemsRecords() throws Exception {
        operator();
        // Records, newest first: A-1 one day old, B-1 two days, A-2 four days (status 3), A-3 ten
        // days; A-9 belongs to ITEM2 and never appears.
        HomeApi.addRecord(gateway, user, "ITEM1", "水费", "A-1", "张家", 100, 1, HomeApi.daysAgo(1));
        HomeApi.addRecord(gateway, user, "ITEM1", "水费", "A-2", "张家", 200, 3, HomeApi.daysAgo(4));
        HomeApi.addRecord(gateway, user, "ITEM1", "水费", "A-3", "张家", 300, 1, HomeApi.daysAgo(10));
        HomeApi.addRecord(gateway, user, "ITEM1", "水费", "B-1", "李家", 400, 1, HomeApi.daysAgo(2));
        HomeApi.addRecord(gateway, user, "ITEM2", "电费", "A-9", "张家", 500, 1, HomeApi.daysAgo(2));
        ChargeRecordActivity activity = records();
        assertEquals("A-1 B-1 A-2 A-3", billKeys(activity));

        activity.titleBar.rightText.performClick();
        ChargeRecordFilterFragment filter = shown(activity, ChargeRecordFilterFragment.class);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar monthAgo = Calendar.getInstance();
        monthAgo.add(Calendar.MONTH, -1);
        // The filter opens on the range from one month ago to today.
        assertEquals(day.format(monthAgo.getTime()), filter.startDateView.getText().toString());
        assertEquals(day.format(Calendar.getInstance().getTime()), filter.endDateView.getText().toString());

        // Narrows the range to five through two days ago.
        Calendar from = pick(filter.startDateView, 5), to = pick(filter.endDateView, 2);
        assertEquals(day.format(from.getTime()), filter.startDateView.getText().toString());

        filter.billNameInput.setText("张");
        filter.billKeyInput.setText("A-");
        filter.getView().findViewById(R.id.confirm_btn).performClick();
        // Of the records within that range, B-1 fails the name filter and A-9 is another item's,
        // so A-2 alone remains, its failed status included.
        waitFor(() -> "A-2".equals(billKeys(activity)));
        assertEquals("A-2", billKeys(activity));
        // Confirming removes the filter fragment, and the presenter keeps the picked end date.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ChargeRecordFilterFragment"));
        assertEquals(day.format(to.getTime()), activity.presenter.filter.geteDate());
    }

    @Test
    public void detailPaysAgainInTheRecordsFlow() throws Exception {
        operator();
        // The ITEM1 record failed (status 3) and the ITEM2 record succeeded.
        JSONObject bank = HomeApi.addRecord(gateway, user, "ITEM1", "水费", "K1", "户", 100, 3, HomeApi.daysAgo(0));
        JSONObject yun = HomeApi.addRecord(gateway, user, "ITEM2", "电费", "K2", "户", 100, 1, HomeApi.daysAgo(0));
        ChargeRecordActivity activity = records();
        for (JSONObject record : new JSONObject[]{bank, yun}) {
            Bundle args = new Bundle();
            args.putString("orderNo", record.getString("orderNo"));
            activity.presenter.showFragment(ChargeRecordDetailFragment.newInstance(args), R.id.fragment_frame);
            ChargeRecordDetailFragment detail = shown(activity, ChargeRecordDetailFragment.class);
            waitFor(() -> detail.presenter.recordDetails != null);
            // The failed record hides the refund button, and the successful one shows it.
            assertEquals(record == bank ? View.GONE : View.VISIBLE, detail.refundButton.getVisibility());
            detail.backButton.performClick();
            // The back button starts a new payment for the record's item, with a different
            // activity and flow bean for each of the two items.
            Intent again = shadowOf(activity).getNextStartedActivity();
            if (record == bank) {
                assertEquals(PaymentInputActivity.class.getName(), again.getComponent().getClassName());
                PaymentFlowBean flow = (PaymentFlowBean) again.getSerializableExtra(PaymentFlowBean.class.getSimpleName());
                // The bank flow is marked as coming from a record and carries that record's order
                // number.
                assertEquals("record", flow.getSource());
                assertEquals(bank.getString("orderNo"), flow.getSourceNo());
                assertEquals("ITEM1", flow.getPaymentItemNo());
                assertEquals("UPITEM1", flow.getUnionpayMerId());
            } else {
                assertEquals(YunPaymentInputStep1Activity.class.getName(), again.getComponent().getClassName());
                YunPaymentFlowBean flow = (YunPaymentFlowBean) again.getSerializableExtra(YunPaymentFlowBean.class.getSimpleName());
                assertEquals("K2", flow.getBillKey());
                assertEquals("YYITEM2", flow.getYaoyaoItemNo());
            }
            // Closes the detail and waits until it is gone, so the next iteration's lookup by tag
            // finds the new detail and not this one.
            detail.getView().findViewById(R.id.title_left).performClick();
            waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("ChargeRecordDetailFragment") == null);
        }
    }

    /** The device's media store of images: each insert is a file the caller writes its image into. */
    public static class MediaImages extends ContentProvider {
        /**
         * One temp file per insert, in insert order; a row's id is the list size after its insert,
         * so ids start at 1.
         */
        final List<java.io.File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            try {
                // If the temp file cannot be created, insert returns null, as a store that took no
                // image does.
                files.add(java.io.File.createTempFile("image", ".jpg"));
            } catch (java.io.IOException e) {
                return null;
            }
            return ContentUris.withAppendedId(uri, files.size());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Maps a 1-based row id back to its file at index id - 1 and opens it in the requested
            // mode.
            return ParcelFileDescriptor.open(files.get((int) ContentUris.parseId(uri) - 1), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Every update reports one row changed, whatever it names.
            return 1;
        }

        /** The image written into the n-th insert. */
        byte[] image(int n) throws java.io.IOException {
            // n is 0-based here, unlike the 1-based ids of the inserted rows.
            return java.nio.file.Files.readAllBytes(files.get(n).toPath());
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }

    /** The print service's side of PrintManager: the jobs handed to it, by name. */
    @Implements(PrintManager.class)
    public static class PrintRecorder {
        /**
         * Static, so the names stay in this list for as long as the class is loaded.
         */
        static final List<String> jobs = new ArrayList<>();

        @Implementation
        protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            // Records a job only when a document adapter is given, and returns no print job.
            if (documentAdapter != null) jobs.add(printJobName);
            return null;
        }
    }

    /** The detail of the first record in the list, opened by a tap on its row. */
    private static ChargeRecordDetailFragment firstDetail(ChargeRecordActivity activity) throws Exception {
        // Taps the first row and returns once the detail has loaded its record.
        HomeTest.row(activity.recyclerView, 0).findViewById(R.id.lr_ct_adapter).performClick();
        ChargeRecordDetailFragment detail = shown(activity, ChargeRecordDetailFragment.class);
        waitFor(() -> detail.presenter.recordDetails != null);
        return detail;
    }

    @Test
    @Config(shadows = PrintRecorder.class)
    public void voucherPrintsSavesAndSharesToOnePresentApp() throws Exception {
        operator();
        // 12345 fen, which the voucher shows as 123.45 yuan.
        JSONObject record = HomeApi.addRecord(gateway, user, "ITEM1", "水费", "K1", "王家", 12345, 1, HomeApi.daysAgo(0));
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Registers MediaImages under the media store authority, so the voucher's saved image
        // lands in its temp files.
        MediaImages media = Robolectric.setupContentProvider(MediaImages.class, MediaStore.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChargeRecordActivity activity = records();
        ChargeRecordDetailFragment detail = firstDetail(activity);
        // The detail's refund button opens the voucher for the record.
        detail.refundButton.performClick();
        ChargeVoucherFragment voucher = shown(activity, ChargeVoucherFragment.class);
        assertEquals("123.45", voucher.amountView.getText().toString());
        assertEquals("K1", voucher.billKeyView.getText().toString());
        assertEquals("水费", voucher.unitView.getText().toString());
        assertEquals(HomeApi.daysAgo(0), voucher.payTimeView.getText().toString());
        assertEquals(record.getString("orderNo"), voucher.orderNoView.getText().toString());

        // the same screen by its route, as the payment result opens it
        Bundle args = new Bundle();
        args.putSerializable(ChargeRecordDetailsBean.class.getSimpleName(), detail.presenter.recordDetails);
        // Navigating the voucher's route with the record details in the bundle yields a
        // ChargeVoucherFragment.
        Object routed = ARouter.getInstance().build("/app/ChargeVoucherFragment").with(args).navigation();
        assertTrue(routed instanceof ChargeVoucherFragment);

        voucher.printButton.performClick();
        waitFor(() -> !PrintRecorder.jobs.isEmpty());
        // The print job is named after the voucher.
        assertEquals("缴费凭证", PrintRecorder.jobs.get(0));

        voucher.saveButton.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("已保存到相册", HomeTest.message(ShadowDialog.getLatestDialog()));
        assertEquals(1, media.files.size());
        // The saved image starts with the bytes 0xFF 0xD8, the JPEG start-of-image marker.
        assertEquals((byte) 0xFF, media.image(0)[0]);
        assertEquals((byte) 0xD8, media.image(0)[1]);

        Intent send = new Intent(Intent.ACTION_SEND).setType("image/*");
        ResolveInfo wechat = new ResolveInfo();
        wechat.activityInfo = new ActivityInfo();
        wechat.activityInfo.packageName = "com.tencent.mm";
        wechat.activityInfo.name = "com.tencent.mm.ui.tools.ShareImgUI";
        wechat.nonLocalizedLabel = "微信";
        // Makes exactly one app resolve ACTION_SEND for images.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(send, wechat);
        voucher.shareButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an intent aimed at that one app, carrying the saved image as its
        // stream.
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.tencent.mm", target.getComponent().getPackageName());
        assertNotNull(target.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** A media store that can take no more images: every insert fails. */
    public static class FullMediaImages extends MediaImages {
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }
    }

    @Test
    public void voucherSaveAndShareSayWhenTheGalleryTakesNoImage() throws Exception {
        operator();
        HomeApi.addRecord(gateway, user, "ITEM1", "水费", "K1", "王家", 12345, 1, HomeApi.daysAgo(0));
        // Every image insert now fails.
        Robolectric.setupContentProvider(FullMediaImages.class, MediaStore.AUTHORITY);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChargeRecordActivity activity = records();
        firstDetail(activity).refundButton.performClick();
        ChargeVoucherFragment voucher = shown(activity, ChargeVoucherFragment.class);

        voucher.saveButton.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // A failed save is reported in a dialog.
        assertEquals("保存到相册失败", HomeTest.message(ShadowDialog.getLatestDialog()));
        voucher.shareButton.performClick();
        waitFor(() -> true);
        // Share needs the saved image first, so its failure arrives as a toast and no activity is
        // started.
        assertEquals("保存到相册失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private ChargeStatisticsActivity statistics() throws Exception {
        // Tile 3's intent opens the statistics screen.
        return Robolectric.buildActivity(ChargeStatisticsActivity.class, HomeTest.tile(3)).setup().get();
    }

    private static ChargeStatisticsFragment page(ChargeStatisticsActivity activity, int tab) throws Exception {
        // Selects the tab, then waits until its page is added and has drawn its summary and either
        // rows or the empty view.
        activity.pager.setCurrentItem(tab);
        ChargeStatisticsFragment page = (ChargeStatisticsFragment) activity.pagerAdapter.fragments.get(tab);
        waitFor(() -> page.isAdded() && page.summaryCountView.length() > 0 && page.adapter != null
                && (page.emptyView.getVisibility() == View.VISIBLE || page.adapter.getItemCount() > 0));
        return page;
    }

    /** Count and sum (fen) of the stand-in's successful ITEM1 records from the day (yyyyMMdd) on. */
    private int[] successSince(String from) {
        int[] total = new int[2];
        for (Object o : gateway.list("payRecords")) {
            JSONObject r = (JSONObject) o;
            // yyyyMMdd strings of equal width sort lexically in date order, so compareTo >= 0
            // means on or after the start day.
            if (r.getIntValue("status") == 1 && "ITEM1".equals(r.getString("paymentItemNo")) && r.getString("tranDate").compareTo(from) >= 0) {
                total[0]++;
                total[1] += r.getIntValue("payAmountNum");
            }
        }
        return total;
    }

    private static int sum(List<Integer> values) {
        int sum = 0;
        for (int v : values) sum += v;
        return sum;
    }

    @Test
    public void statisticsTabsSumTheRecordsChartAndRank() throws Exception {
        operator();
        JSONObject li = collector("c-li", "李四"), wang = collector("c-wang", "王五"), zhao = collector("c-zhao", "赵六");
        // Within the week only K1 (1000 fen, today), K2 (2500) and K3 (700) count: K4 failed, K5
        // and K6 are older and K7 is ITEM2, giving 3 records and 4200 fen.
        HomeApi.addRecord(gateway, user, "ITEM1", "水费", "K1", "户", 1000, 1, HomeApi.daysAgo(0));
        HomeApi.addRecord(gateway, li, "ITEM1", "水费", "K2", "户", 2500, 1, HomeApi.daysAgo(2));
        HomeApi.addRecord(gateway, wang, "ITEM1", "水费", "K3", "户", 700, 1, HomeApi.daysAgo(5));
        HomeApi.addRecord(gateway, wang, "ITEM1", "水费", "K4", "户", 9900, 3, HomeApi.daysAgo(1));
        HomeApi.addRecord(gateway, zhao, "ITEM1", "水费", "K5", "户", 300, 1, HomeApi.daysAgo(20));
        HomeApi.addRecord(gateway, li, "ITEM1", "水费", "K6", "户", 4000, 1, HomeApi.daysAgo(100));
        HomeApi.addRecord(gateway, li, "ITEM2", "电费", "K7", "户", 8800, 1, HomeApi.daysAgo(1));
        ChargeStatisticsActivity activity = statistics();
        assertEquals(3, activity.tabLayout.getTabCount());
        assertEquals("近1年", ((TextView) activity.tabLayout.getTabAt(2).getCustomView().findViewById(R.id.txtTabTitle)).getText().toString());

        ChargeStatisticsFragment week = page(activity, 0);
        int[] total = successSince(HomeApi.daysAgo(7));
        assertEquals("近一周共收费" + total[0] + "笔，合计", week.summaryCountView.getText().toString());
        assertEquals("\uffe5" + app.utils.CommonUtils.formatFenToYuan(String.valueOf(total[1])), week.summaryAmountView.getText().toString());
        // One bar for each of the last eight days, today last at index 7, which holds K1's 1000
        // fen.
        assertEquals(8, week.chartView.values.size());
        assertEquals(total[1], sum(week.chartView.values));
        assertEquals(1000, (int) week.chartView.values.get(7));
        week.toggleButton.performClick();
        assertEquals("按笔数统计", week.toggleButton.getText().toString());
        // Toggled to counts, the bars sum to the record count and today's top label reads one
        // record.
        assertEquals(total[0], sum(week.chartView.values));
        assertEquals("1笔", week.chartView.topLabels.get(7));
        // the ranking: operators by amount, the medal rows without numbers
        assertEquals(View.VISIBLE, week.recyclerView.getVisibility());
        // Three operators are ranked by amount; the record of 2500 fen leads as 25.00 yuan, and
        // its rank is a medal drawable rather than a number.
        assertEquals(3, week.adapter.getItemCount());
        View first = HomeTest.row(week.recyclerView, 0);
        assertEquals("李四", text(first, R.id.tv_ri_name));
        assertEquals("¥ 25.00", text(first, R.id.tv_ri_amount));
        assertEquals("", text(first, R.id.tv_ri_number));
        assertNotNull(((TextView) first.findViewById(R.id.tv_ri_number)).getCompoundDrawables()[0]);

        ChargeStatisticsFragment month = page(activity, 1);
        total = successSince(new SimpleDateFormat("yyyyMMdd").format(monthsAgo(1)));
        assertEquals("近一月共收费" + total[0] + "笔，合计", month.summaryCountView.getText().toString());
        assertEquals(total[1], sum(month.chartView.values));
        // The month range also takes in K5, twenty days old, adding a fourth operator to the
        // ranking.
        assertEquals(4, month.adapter.getItemCount());

        ChargeStatisticsFragment year = page(activity, 2);
        // The year starts on the first day of the month twelve months back, so K6, 100 days old,
        // counts too.
        total = successSince(new SimpleDateFormat("yyyyMM").format(monthsAgo(12)) + "01");
        assertEquals("近一年共收费" + total[0] + "笔，合计", year.summaryCountView.getText().toString());
        // Thirteen monthly bars, with the current month labelled last.
        assertEquals(13, year.chartView.values.size());
        assertEquals(total[1], sum(year.chartView.values));
        assertEquals(new SimpleDateFormat("MM").format(new java.util.Date()), year.chartView.bottomLabels.get(12));
    }

    private static java.util.Date monthsAgo(int months) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -months);
        return cal.getTime();
    }

    @Test
    public void recycledRankRowsKeepNoStaleMedalsAndEmptyRankingShowsEmptyView() throws Exception {
        operator();
        String[] names = {"甲", "乙", "丙", "丁", "戊"};
        for (int i = 0; i < names.length; i++) {
            // Five collectors, one record each, from 5000 fen down by 100, all one day old.
            HomeApi.addRecord(gateway, collector("c" + i, names[i]), "ITEM1", "水费", "K" + i, "户", 5000 - i * 100, 1, HomeApi.daysAgo(1));
        }
        ChargeStatisticsActivity activity = statistics();
        ChargeStatisticsFragment week = page(activity, 0);
        assertEquals(5, week.adapter.getItemCount());
        RecyclerView list = week.recyclerView;
        ViewHolder medalRow = (ViewHolder) list.getChildViewHolder(HomeTest.row(list, 0));
        // Rebinding the first row's holder to position 3 shows the number 4 and drops the medal
        // drawable.
        week.adapter.onBindViewHolder(medalRow, 3);
        TextView number = medalRow.itemView.findViewById(R.id.tv_ri_number);
        assertEquals("4", number.getText().toString());
        assertNull(number.getCompoundDrawables()[0]);
        ViewHolder numberRow = (ViewHolder) list.getChildViewHolder(HomeTest.row(list, 4));
        // Rebinding a plain-number holder to position 1 clears its number and sets a medal.
        week.adapter.onBindViewHolder(numberRow, 1);
        number = numberRow.itemView.findViewById(R.id.tv_ri_number);
        assertEquals("", number.getText().toString());
        assertNotNull(number.getCompoundDrawables()[0]);

        // with no records left: an empty ranking and an all-zero chart
        gateway.list("payRecords").clear();
        ChargeStatisticsFragment year = page(statistics(), 2);
        assertEquals(View.VISIBLE, year.emptyView.getVisibility());
        assertEquals(View.GONE, year.recyclerView.getVisibility());
        assertEquals("近一年共收费0笔，合计", year.summaryCountView.getText().toString());
        assertEquals(13, year.chartView.barRatios.size());
        // Every bar's height ratio is zero when there is no data.
        for (float ratio : year.chartView.barRatios) assertEquals(0f, ratio, 0f);
    }
}
