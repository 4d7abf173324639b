/*
 * Shows the signed-in user's starred goods as a paged list. onCreate checks the stored user; with
 * none it opens LoginActivity and builds nothing. getStarGoodsList fetches pages of 10 for the
 * current `page`: page 1 replaces the adapter's data and later pages are appended. Load-more
 * increments `page`, a failure steps it back, and unstarring a row resets it to 1 and reloads.
 * After every response the empty view is shown or hidden based on whether the adapter holds any
 * rows.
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
import com.priretia.base.utils.FormatUtils;
import com.priretia.base.widget.CustomLoadMoreView;
import com.priretia.base.widget.EmptyViewLayout;
import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.model.UserRepository;
import com.dalmenix.ebuy.module_user.model.bean.StarGoods;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

import me.goldze.mvvmhabit.utils.ToastUtils;

public class StarGoodsActivity extends BaseRxAppCompatActivity {
    private BaseQuickAdapter<StarGoods.Goods, BaseViewHolder> adapter;
    private EmptyViewLayout emptyViewLayout;
    private User user;
    private UserRepository userRepository = new UserRepository(this);
    /**
     * Page numbers start at 1; the value 1 or below means "replace the list" in getStarGoodsList.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_star_goods);
        user = User.getCurrentUser();
        // With no user it returns before initView, so neither the list nor any request is set up.
        if(user == null){
            startActivity(new Intent(this,LoginActivity.class));
            return;
        }
        initView();
        getStarGoodsList();
    }

    private void initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        emptyViewLayout = findViewById(R.id.user_empty_view);
        RecyclerView rvList = findViewById(R.id.user_rv_list);
        initAdapter(rvList);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
    }

    private void initAdapter(RecyclerView rvList) {
        adapter = new BaseQuickAdapter<StarGoods.Goods, BaseViewHolder>(R.layout.user_item_star_goods){
            @Override
            protected void convert(BaseViewHolder helper, StarGoods.Goods item) {
                DecimalFormat decimalFormat = FormatUtils.getInstance().getDecimalFormat();
                String rmb = getString(R.string.user_rmb_symbol);
                // A logo starting with "http" is loaded as a full address; any other non-null
                // value is used as a picture id for the picture endpoint. A null logo loads
                // nothing into the image view.
                if(item.getLogo() != null){
                    if(item.getLogo().startsWith("http")){
                        Picasso.get()
                                .load(item.getLogo())
                                .into((ImageView) helper.getView(R.id.user_iv_star_goods_img));
                    }else{
                        Picasso.get()
                                .load("http://api.shop.example/picture/index?id="+item.getLogo())
                                .into((ImageView) helper.getView(R.id.user_iv_star_goods_img));
                    }
                }
                // Prices are divided by 100 before formatting, so a price of 1999 is formatted
                // from 19.99. The comment rate is multiplied by 100, so 0.95 is formatted from 95
                // and followed by "%".
                helper.setText(R.id.user_tv_star_goods_name,item.getName())
                        .setText(R.id.user_tv_star_goods_price,rmb+decimalFormat.format(item.getPrice()/100f))
                        .setText(R.id.user_tv_star_goods_ori_price,rmb+decimalFormat.format(item.getOri_price()/100f))
                        .setText(R.id.user_tv_comment_num,item.getComment_count()+getString(R.string.user_evaluation))
                        .setText(R.id.user_tv_goods_praise,decimalFormat.format(item.getComment_rate() * 100f)+"%"+getString(R.string.user_praise))
                        .addOnClickListener(R.id.user_btn_un_star,R.id.user_rl_goods_info);
            }
        };
        adapter.bindToRecyclerView(rvList);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Stops load-more from triggering when the first page does not fill the visible list.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnLoadMoreListener(() -> {
            // Moves to the next page before fetching; onFail steps it back if the request fails.
            page++;
            getStarGoodsList();
        },rvList);

        // Both child views were registered with addOnClickListener in convert; position indexes
        // the adapter's current data.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            int id = view.getId();
            if (id == R.id.user_btn_un_star) {
                StarGoods.Goods goods = this.adapter.getData().get(position);
                unStarGoods(goods);
            } else if (id == R.id.user_rl_goods_info) {
                StarGoods.Goods goods = this.adapter.getData().get(position);
                if(goods == null){
                    return;
                }
                ARouter.getInstance().build("/home/GoodsDetail")
                        .withInt("pid",goods.getId())
                        .navigation();
            }
        });
    }

    /**
     * 取消收藏
     */
    private void unStarGoods(StarGoods.Goods goods) {
        // On a non-null reply the list is reloaded from page 1, so the removed item disappears and
        // every later page is fetched again.
        userRepository.starOrUnStar(user.getSid(), goods.getId(), 1, 0, new NetCallBack<List>() {
            @Override
            public void onSuccess(List result) {
                if(result != null){
                    page = 1;
                    getStarGoodsList();
                }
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


    private void getStarGoodsList() {
        // Asks for 10 items per page. Once the adapter holds at least the server's total count,
        // load-more ends: with a count of 25, a third page of 5 items brings the list to 25 and
        // calls loadMoreEnd.
        userRepository.getStarGoods(user.getSid(), page, 10, new NetCallBack<StarGoods>() {
            @Override
            public void onSuccess(StarGoods result) {
                if(page <= 1){
                    adapter.setNewData(result.getList());
                }else{
                    adapter.addData(result.getList());
                }
                if(adapter.getData().size() >= result.getCount()){
                    adapter.loadMoreEnd();
                }else {
                    adapter.loadMoreComplete();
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
                // Runs after both success and failure, so the placeholder always reflects the rows
                // currently in the adapter.
                if(adapter.getData().isEmpty()){
                    emptyViewLayout.showEmptyView(R.string.user_your_goods_star_is_empty, R.drawable.user_icon_goods_empty);
                }else{
                    emptyViewLayout.hideEmptyView();
                }
            }
        });
    }

}
