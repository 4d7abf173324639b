/*
 * Shows one tab of the signed-in user's coupons as a paged list. The coupon type comes from the
 * arguments written by newInstance and is read in initView, which also builds the list and its
 * click handlers. onLazyLoad then checks for a signed-in user and requests the current page. Each
 * response replaces or extends the adapter's rows according to the shared `page` counter, updates
 * the load-more footer against the server's total count, and shows or hides the empty view.
 */
package com.dalmenix.ebuy.module_user.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.priretia.base.model.bean.User;
import com.priretia.base.model.serviece.NetCallBack;
import com.priretia.base.widget.CustomLoadMoreView;
import com.priretia.base.widget.EmptyViewLayout;
import com.priretia.base.widget.base.BaseLazyLoadFragment;
import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.model.UserRepository;
import com.dalmenix.ebuy.module_user.model.bean.UserCoupon;
import com.dalmenix.ebuy.module_user.ui.adapter.UserCouponAdapter;

import me.goldze.mvvmhabit.utils.ToastUtils;

public class CouponItemFragment extends BaseLazyLoadFragment {
    private UserRepository userRepository = new UserRepository(this);
    /**
     * This is a 1-based page counter. The load-more listener raises it before fetching and onFail
     * lowers it again. A value of 1 means the response replaces the rows rather than appending to
     * them.
     */
    private int page = 1;
    private int type;
    /**
     * Only onLazyLoad sets this, and getCouponList reads its sid, so no request may be sent before
     * onLazyLoad has found a user.
     */
    private User user;
    private EmptyViewLayout emptyViewLayout;
    private UserCouponAdapter adapter;

    /**
     * The type is stored under "type", and initView reads the same key, so both must change
     * together.
     */
    public static CouponItemFragment newInstance(int type) {
        CouponItemFragment fragment = new CouponItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onLazyLoad() {
        this.user = User.getCurrentUser();
        if (this.user == null) {
            ARouter.getInstance().build("/user/Login").navigation();
            return;
        }
        getCouponList();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.user_viewpager_item_coupon, container, false);
        emptyViewLayout = root.findViewById(R.id.user_coupon_empty_layout);
        // A missing bundle or a missing key leaves type at 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
        }
        RecyclerView recyclerView = root.findViewById(R.id.user_rv_coupon_list);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        adapter = new UserCouponAdapter();
        adapter.setType(type);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.bindToRecyclerView(recyclerView);
        // This call uses the RecyclerView attached by bindToRecyclerView, so the bind must come
        // first.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnLoadMoreListener(() -> {
            page++;
            getCouponList();
        }, recyclerView);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Rows are cast to MallStoreBean. A null item returns early, and only the go-to-store
            // button opens the store page for that row's id.
            UserCoupon.MallStoreBean couponBean = (UserCoupon.MallStoreBean) adapter.getItem(position);
            if (couponBean == null) {
                return;
            }
            if (view.getId() == R.id.home_btn_go_to_store) {
                ARouter.getInstance().build("/home/StoreDetail").withInt("sid", couponBean.getId()).navigation();
            }
        });

        // Only coupons with status 1 open their store by sid; a click on a coupon with any other
        // status does nothing.
        adapter.setOnCouponClickListener(bean -> {
            if (bean.getStatus() == 1) {
                ARouter.getInstance().build("/home/StoreDetail").withInt("sid", bean.getSid()).navigation();
            }
        });
        recyclerView.setAdapter(adapter);
        return root;
    }

    @Override
    public void initEvent() {

    }

    private void getCouponList() {
        userRepository.getCouponList(user.getSid(), 0, page, 10, type, new NetCallBack<UserCoupon>() {
            @Override
            public void onSuccess(UserCoupon r) {
                // Page 1 replaces the rows and later pages append. The footer ends once the row
                // total reaches the server count. For example, with a count of 23, a total of 20
                // rows keeps load-more armed, and a total of 23 ends it.
                if (page <= 1) {
                    adapter.setNewData(r.getMall_store());
                } else {
                    adapter.addData(r.getMall_store());
                }
                if (adapter != null) {
                    if (adapter.getData().size() >= r.getCount()) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                    // The empty view follows the adapter's whole data set, not just this response,
                    // so an empty later page still leaves the earlier rows showing.
                    if (adapter.getData().isEmpty()) {
                        emptyViewLayout.showEmptyView(R.string.user_you_still_have_no_coupons, R.drawable.user_icon_coupon_empty);
                    } else {
                        emptyViewLayout.hideEmptyView();
                    }
                }
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtils.showShort(errorMsg);
                // Loaded data is kept. The footer is switched to its failed state and `page` rolled
                // back, so a retry asks for the failed page again.
                if (page > 1) page--;
                adapter.loadMoreFail();
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
