/*
 * Renders the home feed as a multi-type list. Each entity's item type picks a layout registered in
 * the constructor, and convert casts the entity to the matching payload and binds it. Image ids
 * become full picture URLs by adding the picture endpoint prefix, and banners load them through
 * PicassoImageLoader. Taps on image items go through dealWithHomeItem, which routes by the item's
 * url type with ARouter. Header banner taps, catalog taps and goods cards route directly.
 */
package com.dalmenix.ebuy.module_home.ui.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.priretia.base.utils.FormatUtils;
import com.dalmenix.ebuy.module_home.R;
import com.dalmenix.ebuy.module_home.model.bean.Catalog;
import com.dalmenix.ebuy.module_home.model.bean.HomeBanner;
import com.dalmenix.ebuy.module_home.model.bean.HomeGoods;
import com.dalmenix.ebuy.module_home.model.bean.HomeImageItem;
import com.dalmenix.ebuy.module_home.model.bean.HomeItem;
import com.dalmenix.ebuy.module_home.widget.RecyclerViewScrollBar;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.ToastUtils;

public class HomeAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * View type ids. Each must match the item type the entities report, because convert switches
     * on the holder's view type and casts the entity to the payload that type implies.
     */
    public static final int TYPE_BANNER_IMG = 2;
    public static final int TYPE_CATALOG = 1;
    public static final int TYPE_GOODS = 5;
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_SINGLE_IMG = 6;
    public static final int TYPE_TWO_ONE_ONE_IMG = 3;
    public static final int TYPE_W280_IMG = 4;

    /**
     * Registers one layout per view type so the base adapter inflates the right layout for each
     * entity.
     */
    public HomeAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_HEADER, R.layout.home_multi_layout_header);
        addItemType(TYPE_CATALOG, R.layout.home_multi_layout_catlog);
        addItemType(TYPE_BANNER_IMG, R.layout.home_multi_layout_banner);
        addItemType(TYPE_TWO_ONE_ONE_IMG, R.layout.home_multi_layout_two_one_one);
        addItemType(TYPE_W280_IMG, R.layout.home_multi_layout_line_scroll);
        addItemType(TYPE_SINGLE_IMG, R.layout.home_multi_layout_single_img);
        addItemType(TYPE_GOODS, R.layout.home_item_home_goods);
    }

    /**
     * type - 0 头部轮播图
     * type - 1 商品分类 需要特殊处理
     * type - 2 图片轮播类 需要特殊处理
     * type - 3 图片类  2/1/1
     * type - 4 图片类  横向滚动
     * type - 5 商品
     * type - 6 图片类  单一图片
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The casts in each case are unchecked, so an entity must always carry the payload its
        // type implies, or binding fails with a ClassCastException.
        switch (helper.getItemViewType()) {
            case TYPE_HEADER: {
                HomeItem<HomeBanner> data = (HomeItem<HomeBanner>) item;
                Banner banner = helper.getView(R.id.home_banner);
                List<String> bannerList = new ArrayList<>();
                // Builds URLs in list order, so banner position n maps back to
                // data.getData().get(n) in the click listener below.
                for (HomeBanner homeBanner : data.getData()) {
                    bannerList.add("http://api.store.example/picture/index?id=" + homeBanner.getImg());
                }
                banner.setImages(bannerList)
                        .setImageLoader(new PicassoImageLoader())
                        .start();
                // Header banners open the web page with the banner's own url directly and never
                // consult a url type.
                banner.setOnBannerListener(position -> {
                    ARouter.getInstance().build("/home/webActivity")
                            .withString("url", data.getData().get(position).getUrl())
                            .navigation();
                });

            }
            break;
            case TYPE_BANNER_IMG: {
                HomeItem<HomeImageItem> data = (HomeItem<HomeImageItem>) item;
                List<String> imgList = new ArrayList<>();
                for (HomeImageItem imageItem : data.getData()) {
                    imgList.add("http://api.store.example/picture/index?id=" + imageItem.getImg());
                }
                Banner banner = helper.getView(R.id.home_multi_item_banner);
                banner.setImages(imgList)
                        .setImageLoader(new PicassoImageLoader())
                        .start();
                // Banner image taps are routed by url type, the same as the other image layouts.
                banner.setOnBannerListener(position -> dealWithHomeItem(data.getData().get(position)));
            }
            break;
            case TYPE_CATALOG: {
                HomeItem<Catalog> data = (HomeItem<Catalog>) item;
                // A new catalog adapter and layout manager are built on every bind. The click
                // listener indexes the same list that is passed to setNewData, so position n reads
                // the cid of the nth catalog.
                HomeCatalogAdapter homeCatalogAdapter = new HomeCatalogAdapter();
                homeCatalogAdapter.setOnItemClickListener((adapter, view, position) -> {
                    ARouter.getInstance().build("/home/Search").withInt("cid", data.getData().get(position).getCid()).navigation();
                });
                // Vertical scrolling is disabled so this strip scrolls only sideways.
                @SuppressLint("WrongConstant") LinearLayoutManager mLayoutManager =
                        new LinearLayoutManager(mContext) {
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        };
                mLayoutManager.setOrientation(LinearLayout.HORIZONTAL);
                RecyclerView mRecyclerView = helper.getView(R.id.home_rv_catalog);
                mRecyclerView.setLayoutManager(mLayoutManager);
                mRecyclerView.setAdapter(homeCatalogAdapter);

                // The custom scroll bar is tied to this catalog strip through bindRecyclerView.
                RecyclerViewScrollBar scrollBar = helper.getView(R.id.home_rv_scroll_bar);
                scrollBar.bindRecyclerView(mRecyclerView);


                // 设置数据
                homeCatalogAdapter.setNewData(data.getData());
            }
            break;
            case TYPE_SINGLE_IMG: {
                // Only the first element is used, so the list must hold at least one entry.
                HomeItem<HomeImageItem> data = (HomeItem<HomeImageItem>) item;
                Picasso.get().load("http://api.store.example/picture/index?id=" + data.getData().get(0).getImg()).into((ImageView) helper.getView(R.id.home_iv_single_img));
                helper.getView(R.id.home_iv_single_img).setOnClickListener(view -> {
                    dealWithHomeItem(data.getData().get(0));
                });
            }
            break;
            case TYPE_W280_IMG: {
                HomeItem<HomeImageItem> w280Item = (HomeItem<HomeImageItem>) item;
                RecyclerView rv = helper.getView(R.id.home_rv_horizontal);
                @SuppressLint("WrongConstant") LinearLayoutManager mLayoutManager =
                        new LinearLayoutManager(mContext) {
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        };
                mLayoutManager.setOrientation(LinearLayout.HORIZONTAL);
                rv.setLayoutManager(mLayoutManager);
                HomeLineScrollAdapter lineScrollAdapter = new HomeLineScrollAdapter();
                // The child click fires because HomeLineScrollAdapter registers its image view as
                // a clickable child. Position indexes w280Item's list.
                lineScrollAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                    dealWithHomeItem(w280Item.getData().get(position));
                });
                rv.setAdapter(lineScrollAdapter);
                lineScrollAdapter.setNewData(w280Item.getData());
            }
            break;
            case TYPE_TWO_ONE_ONE_IMG: {
                // Needs at least three entries. Entry 0 fills the large image and entries 1 and 2
                // fill the small ones; any further entries are ignored.
                HomeItem<HomeImageItem> twoOneOneItem = (HomeItem<HomeImageItem>) item;
                ImageView imgTwo = helper.getView(R.id.home_iv_two);
                ImageView imgOne1 = helper.getView(R.id.home_iv_one1);
                ImageView imgOne2 = helper.getView(R.id.home_iv_one2);
                Picasso.get().load("http://api.store.example/picture/index?id=" + twoOneOneItem.getData().get(0).getImg()).into(imgTwo);
                Picasso.get().load("http://api.store.example/picture/index?id=" + twoOneOneItem.getData().get(1).getImg()).into(imgOne1);
                Picasso.get().load("http://api.store.example/picture/index?id=" + twoOneOneItem.getData().get(2).getImg()).into(imgOne2);
                imgTwo.setOnClickListener(view -> dealWithHomeItem(twoOneOneItem.getData().get(0)));
                imgOne1.setOnClickListener(view -> dealWithHomeItem(twoOneOneItem.getData().get(1)));
                imgOne2.setOnClickListener(view -> dealWithHomeItem(twoOneOneItem.getData().get(2)));
            }
            break;
            case TYPE_GOODS: {
                // Goods rows carry the bean itself rather than a HomeItem wrapper.
                HomeGoods.HomeGoodsBean data = (HomeGoods.HomeGoodsBean) item;
                // A main image starting with "http" is already a full URL and is loaded as is.
                // Otherwise it is treated as a picture id and given the endpoint prefix.
                if (data.getMain_img().startsWith("http")) {
                    Picasso.get().load(data.getMain_img()).into((ImageView) helper.getView(R.id.home_iv_home_goods));
                } else {
                    Picasso.get().load("http://api.store.example/picture/index?id=" + data.getMain_img()).into((ImageView) helper.getView(R.id.home_iv_home_goods));
                }
                // Prices are in hundredths: a price of 1999 becomes 19.99 before the shared
                // decimal format, after the currency symbol. A favourable rate of 0.95 becomes 95
                // before formatting into the percent text.
                helper.setText(R.id.home_tv_home_goods_name, data.getName())
                        .setText(R.id.home_tv_home_goods_price, mContext.getString(R.string.home_rmb_symbol) + FormatUtils.getInstance().getDecimalFormat().format(data.getPrice() / 100f))
                        .setText(R.id.home_tv_home_goods_ori_price, mContext.getString(R.string.home_rmb_symbol) + FormatUtils.getInstance().getDecimalFormat().format(data.getOri_price() / 100f))
                        .setText(R.id.home_tv_comments_num, String.format(mContext.getString(R.string.home_comments_num), data.getComment_count())
                        )
                        .setText(R.id.home_tv_high_opinion_percent, String.format(mContext.getString(R.string.home_high_opinion_percent), FormatUtils.getInstance().getDecimalFormat().format(data.getComment_rate_fav() * 100)));
                // A card tap opens goods detail with the goods id passed as "pid".
                helper.getView(R.id.home_goods_card).setOnClickListener(view -> {
                    ARouter.getInstance().build("/home/GoodsDetail").withInt("pid", data.getId()).navigation();
                });
            }
            break;
            default:
                break;
        }
    }

    /**
     * Url type 10 opens the web page with the url and title. Url type 11 treats the url as a
     * numeric goods id and opens the detail page. Any other type does nothing.
     */
    private void dealWithHomeItem(HomeImageItem homeImageItem) {
        int urlType = homeImageItem.getUrl_type();
        String url = homeImageItem.getUrl();

        if (urlType == 10) {
            ARouter.getInstance().build("/home/webActivity").withString("url", url).withString("title", homeImageItem.getTitle()).navigation();
        } else if (urlType == 11) {
            try {
                // For example, url "123" gives pid 123, while "abc" throws NumberFormatException,
                // which is caught and shown as a short toast.
                ARouter.getInstance().build("/home/GoodsDetail").withInt("pid", Integer.parseInt(url)).navigation();
            } catch (Exception e) {
                ToastUtils.showShort(e.getLocalizedMessage());
            }
        }
    }
}
