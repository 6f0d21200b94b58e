/*
 * Shows a banner carousel above a paged message list inside a pull-to-refresh layout, backed by a
 * MessagePresenter that calls back through MessageView. initData wires up the list, adapter and
 * refresh listeners, then asks for banners. The banner callback then requests the first page of
 * ten messages, so messages load only after the banner result arrives. Each page result either
 * replaces or extends the adapter items, and the total count held in queryBean decides whether the
 * empty view shows and whether pull-up loading stays enabled.
 */
package app.operator.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.CommonUtils;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.R;

import ecloud.com.base.bean.BannerBean;
import ecloud.com.pos.bean.MsgQueryBean;
import ecloud.com.pos.ui.widget.BannerLoader;

import app.base.InputFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import app.pos.presenter.MessagePresenter;
import app.pos.view.MessageView;
import app.pos.adapter.MessageAdapter;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends InputFragment<MessagePresenter> implements MessageView, OnLoadMoreListener,OnRefreshListener {

    public Banner banner;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public MessageAdapter adapter;
    /**
     * Last page result received; it stays null until the first page arrives, and onLoadMore checks
     * this to skip requests.
     */
    public MsgQueryBean queryBean;
    public TextView emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void setupView(View rootView, boolean reset) {
        super.setupView(rootView, reset);
        refreshLayout = rootView.findViewById(R.id.fragment_message_refresh_layout);
        recyclerView = rootView.findViewById(R.id.fragment_message_list);
        banner = rootView.findViewById(R.id.fragment_message_banner);
        emptyView = rootView.findViewById(R.id.fragment_payment_query_empty);
    }

    @Override
    public void initData() {
        presenter = new MessagePresenter(activity);
        presenter.view = this;
        super.initData();
        viewHelper.setTitle("消息", R.color.main_text);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(manager);
        DividerItemDecoration listDividerDecoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        Drawable drawable = CommonUtils.getDrawableById(R.drawable.divider_item_decoration_payment_company);
        listDividerDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(listDividerDecoration);
        adapter = new MessageAdapter(activity,null);
        recyclerView.setAdapter(adapter);
        // Row events from the adapter go straight to the presenter, which answers through
        // markMessageRead and updateMessage.
        adapter.itemListener = presenter;
        banner.setImageLoader(new BannerLoader());
        refreshLayout.setRefreshFooter(new ClassicsFooter(activity));
        refreshLayout.setRefreshHeader(new ClassicsHeader(activity));
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        //加载广告
        presenter.loadBanners();
    }

    /**
     * Requests page 1 with a page size of 10; a page 1 result replaces the list rather than
     * appending to it.
     */
    public void loadFirstPage() {
        presenter.loadMessages(1, 10);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showBanners(List<BannerBean> list) {
        // The first page is requested before the null check, so the message list still loads when
        // no banners come back.
        this.loadFirstPage();
        if (list == null) return;
        List<String> imageList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            BannerBean bean = list.get(i);
            imageList.add(bean.getBannerUrl());
        }
        banner.setImages(imageList);
        banner.start();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The header is closed at once; the request runs separately and its result arrives later
        // through showMessages.
        refreshLayout.finishRefresh();
        presenter.loadMessages(1, 10);
    }

    @Override
    public void showMessages(MsgQueryBean queryBean) {
        this.queryBean = queryBean;
        // Count is compared against the number of loaded rows below, so zero here means no
        // messages at all, not just an empty page.
        emptyView.setVisibility(queryBean.getCount() == 0 ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(queryBean.getCount() == 0 ? View.GONE : View.VISIBLE);
        if (queryBean.getPageNum() == 1) adapter.setItems(queryBean.getRecords());
        else adapter.updateItems(queryBean.getRecords(), false);
        // Load more stays on while fewer rows are shown than the total. With a count of 25, after
        // pages 1 and 2 the adapter holds 20 rows and it stays on; after page 3 it holds 25 and
        // turns off.
        refreshLayout.setEnableLoadMore(queryBean.getCount() > adapter.items.size());
    }

    @Override
    public void markMessageRead(MsgQueryBean.MsgsData data,int position) {
        // Sets the read status to 4 and refreshes only that row, passing the bean as the change
        // payload.
        data.setReadStatus(4);
        adapter.notifyItemChanged(position, data);
    }

    @Override
    public void updateMessage(MsgQueryBean.MsgsData data,int position) {
        //从list中移除并刷新
        adapter.items.remove(position);
        // A full refresh is used because removing a row shifts every later position down by one.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Closes the footer before asking, so the next page arrives later through showMessages.
        refreshLayout.finishLoadMore();
        // Asks for the page after the last one received, once the first page has arrived.
        if (queryBean != null)
            presenter.loadMessages(queryBean.getPageNum() + 1, 10);
    }
}
