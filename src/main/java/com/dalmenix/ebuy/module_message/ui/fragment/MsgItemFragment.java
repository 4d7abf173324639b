/*
 * Shows one paged list of messages of the type passed to newInstance. initView sets up the
 * RecyclerView and its adapter, and onLazyLoad requests the current page through MsgRepository.
 * The load-more listener raises the page and calls onLazyLoad again. The callback replaces or
 * appends items, ends paging once the server's count is reached, and toggles the empty view.
 * Without a logged-in user it opens the login screen instead of loading.
 */
package com.dalmenix.ebuy.module_message.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priretia.base.model.bean.User;
import com.priretia.base.model.serviece.NetCallBack;
import com.priretia.base.utils.FormatUtils;
import com.priretia.base.widget.CustomLoadMoreView;
import com.priretia.base.widget.EmptyViewLayout;
import com.priretia.base.widget.base.BaseLazyLoadFragment;
import com.dalmenix.ebuy.module_message.R;
import com.dalmenix.ebuy.module_message.model.MsgRepository;
import com.dalmenix.ebuy.module_message.model.bean.Msgs;
import com.squareup.picasso.Picasso;

import me.goldze.mvvmhabit.utils.ToastUtils;

public class MsgItemFragment extends BaseLazyLoadFragment {

    /**
     * ORDER and SYS are the type codes sent as msg_type and compared with each item's type; ORDER
     * is the fallback when the argument is absent.
     */
    public static final int ORDER = 2;

    public static final int SYS = 1;

    /**
     * Created with this fragment as its lifecycle provider, which ties every request to this
     * fragment.
     */
    private MsgRepository msgRepository = new MsgRepository(this);
    private BaseQuickAdapter<Msgs.Msg, BaseViewHolder> adapter;
    /**
     * The 1-based page is shared by onLazyLoad and the callbacks; only the load-more listener
     * raises it and onFail lowers it.
     */
    private int page = 1;
    private EmptyViewLayout emptyViewLayout;

    /**
     * The type travels in the arguments Bundle so it is restored with the fragment; onLazyLoad
     * reads it back.
     */
    public static MsgItemFragment newInstance(int msgType) {
        MsgItemFragment fragment = new MsgItemFragment();
        Bundle args = new Bundle();
        args.putInt("msgType", msgType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLazyLoad() {
        Bundle args = getArguments();
        User user = User.getCurrentUser();
        // With no user there is no sid to send, so the login route opens and no request is made
        // and no empty view is shown.
        if (user == null) {
            ARouter.getInstance().build("/user/Login").navigation();
            return;
        }
        if (args != null) {
            int msgType = args.getInt("msgType", MsgItemFragment.ORDER);
            msgRepository.getMsgList(msgType, user.getSid(), page, 10, new NetCallBack<Msgs>() {
                @Override
                public void onSuccess(Msgs response) {
                    // Page 1 replaces the list so a first load starts from the server's data;
                    // later pages append.
                    if (page == 1) {
                        adapter.setNewData(response.getList());
                    } else {
                        adapter.addData(response.getList());
                    }
                    // Paging ends once the held items reach the server's count. With a count of
                    // 25, pages 1 and 2 leave 20 items and allow more, and page 3 reaches 25 and
                    // ends it.
                    if (adapter.getData().size() >= response.getCount()) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }

                @Override
                public void onFail(String errMsg) {
                    ToastUtils.showShort(errMsg);
                    // Marks the footer as failed and rolls `page` back, so a retry asks for it again.
                    if (page > 1) page--;
                    adapter.loadMoreFail();
                }

                @Override
                public void onFinish() {
                    // This is judged on the adapter's data, not on this response, so earlier pages
                    // stay visible when a later page fails.
                    if (adapter.getData().isEmpty()) {
                        emptyViewLayout.showEmptyView(R.string.msg_you_have_no_msg, R.drawable.msg_message_empty);
                    } else {
                        emptyViewLayout.hideEmptyView();
                    }
                }
            });
        } else {
            // Without arguments there is no type to ask for, so only the empty state is shown.
            emptyViewLayout.showEmptyView(R.string.msg_you_have_no_msg, R.drawable.msg_message_empty);
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.msg_viewpager_item_message, container, false);
        emptyViewLayout = view.findViewById(R.id.msg_empty_layout);
        RecyclerView recyclerView = view.findViewById(R.id.msg_rv_list);
        adapter = createAdapter();
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.bindToRecyclerView(recyclerView);
        // Called after bindToRecyclerView because it inspects the bound RecyclerView to see
        // whether the first page fills it.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnLoadMoreListener(() -> {
            // Raising the page before reusing onLazyLoad lets the same request and callback serve
            // every page.
            page++;
            onLazyLoad();
        }, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        return view;
    }

    private BaseQuickAdapter<Msgs.Msg, BaseViewHolder> createAdapter() {
        return new BaseQuickAdapter<Msgs.Msg, BaseViewHolder>(R.layout.msg_item_msg) {
            @Override
            protected void convert(BaseViewHolder helper, Msgs.Msg item) {
                helper.setText(R.id.msg_tv_title, item.getTitle())
                        .setText(R.id.msg_tv_content, item.getContent())
                        .setText(R.id.msg_tv_time, FormatUtils.getInstance().getSimpleDateFormat().format(item.getCreate_time() * 1000L));
                helper.setGone(R.id.msg_iv, item.getMsg_type() == SYS);
                // A logo starting with "http" is used as a full URL, and anything else as an id
                // appended to a fixed picture endpoint; with no logo, nothing is loaded.
                if (item.getMsg_type() == SYS && item.getLogo() != null) {
                    String url = item.getLogo().startsWith("http") ? item.getLogo() : "http://api.shop.example/picture/index?id=" + item.getLogo();
                    Picasso.get().load(url).into((ImageView) helper.getView(R.id.msg_iv));
                }
            }
        };
    }

}
