/*
 * Shows the current user's starred stores as a paged list, ten per request, and lets the user
 * unstar a store or open its detail screen. onCreate starts the login screen when there is no
 * current user; otherwise it builds the list and fetches the first page. The shared `page` counter
 * is raised by the load-more listener, lowered again when a request fails, and reset to 1 after an
 * unstar so the list reloads from the start. getStarStores uses `page` to choose between replacing
 * and appending rows, and stops paging once the adapter holds at least the server's count.
 */
package com.dalmenix.ebuy.module_user.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priretia.base.base.BaseRxAppCompatActivity;
import com.priretia.base.model.bean.User;
import com.priretia.base.model.serviece.NetCallBack;
import com.priretia.base.widget.CustomLoadMoreView;
import com.priretia.base.widget.EmptyViewLayout;
import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.model.UserRepository;
import com.dalmenix.ebuy.module_user.model.bean.StarStores;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

import me.goldze.mvvmhabit.utils.ToastUtils;

public class StarStoreActivity extends BaseRxAppCompatActivity {
    private User user;
    private UserRepository userRepository = new UserRepository(this);
    private BaseQuickAdapter<StarStores.Store, BaseViewHolder> adapter;
    private EmptyViewLayout emptyViewLayout;
    /**
     * One-based number of the page last requested; getStarStores reads it to decide whether a
     * response replaces or extends the list.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_star_store);
        user = User.getCurrentUser();
        // Without a current user there is no sid for the requests, so the login screen is opened
        // and the list is never set up.
        if (user == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        initView();
        getStarStores();
    }

    private void initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        emptyViewLayout = findViewById(R.id.user_empty_view);

        RecyclerView rv = findViewById(R.id.user_rv_list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        initAdapter(rv);

        rv.setAdapter(adapter);
    }

    private void initAdapter(RecyclerView rv) {
        adapter = new BaseQuickAdapter<StarStores.Store, BaseViewHolder>(R.layout.user_item_star_store) {
            @Override
            protected void convert(BaseViewHolder helper, StarStores.Store item) {
                // The unstar button and the store info row both report as child clicks, which the
                // listener set below handles.
                helper.setText(R.id.user_tv_store_name, item.getName())
                        .addOnClickListener(R.id.user_btn_un_star, R.id.user_rl_store_info);
                // The store's logo value is appended as the id query parameter of the picture
                // endpoint, and Picasso loads the image into the row's image view.
                Picasso.get()
                        .load("http://api.shop.example/picture/index?id=" + item.getLogo())
                        .into((ImageView) helper.getView(R.id.user_iv_star_store_img));
            }
        };
        // The lambda's own adapter parameter shadows the field, so items are looked up through
        // this.adapter; the clicked child's id picks the action.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            if (id == R.id.user_btn_un_star) {
                unStar(this.adapter.getItem(position));
            } else if (id == R.id.user_rl_store_info) {
                StarStores.Store store = this.adapter.getItem(position);
                // With no item at the position there is nothing to open, so navigation is skipped.
                if (store == null){
                    return;
                }
                // Opens the store detail route with the store id as the int extra sid.
                ARouter
                        .getInstance()
                        .build("/home/StoreDetail")
                        .withInt("sid", store.getId())
                        .navigation();
            }
        });
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.bindToRecyclerView(rv);
        // When the first page doesn't fill the screen, load-more stays off, so a short list
        // doesn't trigger an extra request.
        adapter.disableLoadMoreIfNotFullPage();
        // Raising page before fetching makes the response append; onFail lowers it again.
        adapter.setOnLoadMoreListener(() -> {
            page++;
            getStarStores();
        }, rv);
    }

    private void getStarStores() {
        // Asks for ten stores per page for the user's sid.
        userRepository.getStarStores(user.getSid(), page, 10, new NetCallBack<StarStores>() {
            @Override
            public void onSuccess(StarStores body) {
                if (body != null) {
                    // Page 1 replaces the list, as after an unstar reset; any later page appends.
                    if (page <= 1) {
                        adapter.setNewData(body.getList());
                    } else {
                        adapter.addData(body.getList());
                    }

                    // Compares rows held with the server's total: with a count of 25, pages 1 and
                    // 2 leave 10 and 20 rows and only complete the current load, while page 3
                    // reaches 25 and ends loading.
                    if (adapter.getData().size() >= body.getCount()) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onFail(String message) {
                ToastUtils.showShort(message);
                // Rolls `page` back, so a retry asks for the failed page again.
                if (page > 1) page--;
                adapter.loadMoreFail();
            }

            @Override
            public void onFinish() {
                // Shows the empty placeholder when the adapter holds no rows and hides it
                // otherwise.
                if (adapter.getData().isEmpty()) {
                    emptyViewLayout.showEmptyView(R.string.user_your_star_store_is_empty, R.drawable.user_icon_star_store_empty);
                } else {
                    emptyViewLayout.hideEmptyView();
                }
            }
        });
    }

    private void unStar(StarStores.Store item) {
        if (item == null){
            return;
        }

        // The 3 and 0 arguments are passed on as they stand; only the success or failure of the
        // call is used, not the response body.
        userRepository.starOrUnStar(user.getSid(), item.getId(), 3, 0, new NetCallBack<List>() {
            @Override
            public void onSuccess(List body) {
                // Resetting to page 1 makes getStarStores replace the whole list, so the unstarred
                // store disappears and paging starts over.
                page = 1;
                getStarStores();
            }

            @Override
            public void onFail(String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
