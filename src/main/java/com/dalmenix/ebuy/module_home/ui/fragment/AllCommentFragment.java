/*
 * Shows one product's reviews as a paged list, ten per request. The product id arrives in the
 * arguments bundle, and `initEvent` copies it into `pid`. `onLazyLoad` fetches the page named by
 * `page`. The load-more listener built in `initView` bumps `page` and calls `onLazyLoad` again.
 * The callback then replaces or extends the adapter's data and tells the adapter whether more
 * pages remain. The adapter must exist before a response arrives, because every callback branch
 * touches it.
 */
package com.dalmenix.ebuy.module_home.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priretia.base.model.serviece.NetCallBack;
import com.priretia.base.utils.FormatUtils;
import com.priretia.base.widget.base.BaseLazyLoadFragment;
import com.dalmenix.ebuy.module_home.R;
import com.dalmenix.ebuy.module_home.model.HomeRepository;
import com.dalmenix.ebuy.module_home.model.bean.Comments;
import com.dalmenix.ebuy.module_home.widget.MarkBar;
import com.squareup.picasso.Picasso;

import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * The fragment's state is owned by the main thread and shared by the network callbacks and the
 * load-more listener, so `page` always names the last page requested.
 */
public class AllCommentFragment extends BaseLazyLoadFragment {

    private HomeRepository homeRepository = new HomeRepository(this);

    private BaseQuickAdapter<Comments.Comment, BaseViewHolder> adapter;

    /**
     * One-based; page 1 means a fresh list.
     */
    private int page = 1;

    /**
     * Stays 0 when no arguments bundle is set, and becomes -1 when the bundle lacks the key.
     */
    private int pid;

    /**
     * Factory that stores the product id in the arguments, which is where `initEvent` reads it
     * back.
     */
    public static AllCommentFragment newInstance(int pid) {
        AllCommentFragment f = new AllCommentFragment();
        Bundle args = new Bundle();
        args.putInt("pid", pid);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onLazyLoad() {
        // The page size of 10 fixes how many rows each `page` step adds.
        homeRepository.getGoodsComments(pid, page, 10, new NetCallBack<Comments>() {
            @Override
            public void onSuccess(Comments comments) {
                // Page 1 replaces the rows, so a reload never duplicates reviews. Later pages
                // append to them.
                if (page == 1) {
                    adapter.setNewData(comments.getList());
                } else {
                    adapter.addData(comments.getList());
                }
                // Compares the rows held so far with the server's total. For example, with a count
                // of 25, pages 1 and 2 leave 10 and 20 rows and end with `loadMoreComplete`. Page
                // 3 brings the total to 25 and ends with `loadMoreEnd`, which stops further
                // paging.
                if (adapter.getData().size() >= comments.getCount()) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showShort(msg);
                // Rolls `page` back, so a retry asks for the failed page again.
                if (page > 1) page--;
                adapter.loadMoreFail();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {

        View view = inflater.inflate(R.layout.home_fragment_all_comment, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.home_rv_comments);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Binds one review per row: nickname, text, SKU description, formatted time, avatar and
        // score.
        adapter = new BaseQuickAdapter<Comments.Comment, BaseViewHolder>(R.layout.home_item_comment) {
            @Override
            protected void convert(BaseViewHolder helper, Comments.Comment comment) {
                // The update time is multiplied by 1000, treating it as seconds and turning it
                // into milliseconds for the date format. The `1000L` makes the product a long.
                helper.setText(R.id.home_tv_user_name, comment.getUser_nick())
                        .setText(R.id.home_tv_comment_content, comment.getCom_note())
                        .setText(R.id.home_tv_goods_sku, comment.getSku_desc())
                        .setText(R.id.home_tv_publish_time, FormatUtils.getInstance().getSimpleDateFormat().format(comment.getUpdate_time() * 1000L));
                // The avatar URL is the picture endpoint with the `user_head` value appended as
                // its id.
                Picasso.get()
                        .load("http://api.store.example/picture/index?id=" + comment.getUser_head())
                        .into((ImageView) helper.getView(R.id.home_iv_user_head));
                ((MarkBar) helper.getView(R.id.home_mb_mark_bar)).setMark(comment.getCom_score());
            }
        };
        adapter.bindToRecyclerView(recyclerView);
        // Load-more is off while the first page does not fill the screen, so a short list does not
        // trigger a second request.
        adapter.disableLoadMoreIfNotFullPage();
        // Each scroll to the end advances `page` before fetching, and `onFail` undoes that step.
        adapter.setOnLoadMoreListener(() -> {
            page += 1;
            onLazyLoad();
        }, recyclerView);

        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void initEvent() {
        // Must run before `onLazyLoad` issues its request; otherwise the request carries the
        // default `pid`.
        Bundle bundle = getArguments();
        if (bundle != null) {
            pid = bundle.getInt("pid", -1);
        }
    }

}
