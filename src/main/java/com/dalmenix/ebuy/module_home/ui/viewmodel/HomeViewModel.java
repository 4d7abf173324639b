/*
 * Builds the home feed as one mixed list. getHomeData parses a JSON array of typed sections into
 * HomeItem entries, and getRecommendData appends pages of recommended goods to that same list,
 * then updates the adapter passed in. jsonReady reports whether the section parse finished (true)
 * or failed (false). goodsCount tracks how many recommended goods have arrived so paging can stop
 * once the server's total is reached. The list is shared, so a later successful getHomeData also
 * removes recommended goods appended earlier, while goodsCount only resets on a page-1 load.
 */
package com.dalmenix.ebuy.module_home.ui.viewmodel;

import android.app.Application;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.priretia.base.model.serviece.NetCallBack;
import com.priretia.base.utils.FormatUtils;
import com.google.gson.reflect.TypeToken;
import com.dalmenix.ebuy.module_home.model.HomeRepository;
import com.dalmenix.ebuy.module_home.model.bean.Catalog;
import com.dalmenix.ebuy.module_home.model.bean.HomeBanner;
import com.dalmenix.ebuy.module_home.model.bean.HomeGoods;
import com.dalmenix.ebuy.module_home.model.bean.HomeImageItem;
import com.dalmenix.ebuy.module_home.model.bean.HomeItem;
import com.dalmenix.ebuy.module_home.ui.activity.SearchActivity;
import com.dalmenix.ebuy.module_home.ui.adapter.HomeAdapter;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class HomeViewModel extends BaseViewModel {
    ///Json数据加载完成
    public SingleLiveEvent<Boolean> jsonReady = new SingleLiveEvent<>();

    /**
     * Holds the section entries first, then the recommended goods, in the order each response
     * arrives.
     */
    public List<MultiItemEntity> items = new ArrayList<>();
    //已处理的商品数量
    private int goodsCount = 0;
    private HomeRepository homeRepository = new HomeRepository(getLifecycleProvider());

    public HomeViewModel(Application application) {
        super(application);
    }

    ///跳转至搜索页面
    public BindingCommand searchClick = new BindingCommand(() -> startActivity(SearchActivity.class));

    ///获取首页数据
    public void getHomeData() {
        homeRepository.getHomeJsonStr(new NetCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // Clearing before parsing makes a reload replace the sections instead of
                // duplicating them; it also drops any recommended goods already appended.
                items.clear();
                try {
                    JSONArray dataArray = new JSONArray(result);
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject item = dataArray.getJSONObject(i);
                        // getString throws JSONException when an entry has no type, which stops
                        // the parse at that entry.
                        String type = item.getString("type");
                        String item_str = item.toString();
                        //首页Banner
                        if ("mall_banner_index".equals(type)) {
                            HomeItem<HomeBanner> homeItem = FormatUtils.getInstance()
                                    .getGson().fromJson(
                                            item_str, new TypeToken<HomeItem<HomeBanner>>() {
                                            }.getType());
                            items.add(homeItem);
                            //TAG
                        } else if ("mall_cate_tag".equals(type)) {
                            HomeItem<Catalog> homeItem = FormatUtils.getInstance()
                                    .getGson().fromJson(
                                            item_str, new TypeToken<HomeItem<Catalog>>() {
                                            }.getType());
                            items.add(homeItem);
                            //图片列表
                        } else if ("mall_banner_list".equals(type)) {
                            // Here data is a list of image groups; each non-empty group becomes
                            // its own entry, so a section with two groups adds two items to the
                            // list.
                            HomeItem<List<HomeImageItem>> homeItem = FormatUtils.getInstance()
                                    .getGson().fromJson(
                                            item_str, new TypeToken<HomeItem<List<HomeImageItem>>>() {
                                            }.getType());
                            for (List<HomeImageItem> imgList : homeItem.getData()) {
                                // Empty or null groups are skipped because the line below reads
                                // their first element.
                                if (imgList == null || imgList.isEmpty()) {
                                    continue;
                                }
                                HomeItem<HomeImageItem> imageItem = new HomeItem<>();
                                imageItem.setTitle(homeItem.getTitle());
                                // The entry's type is taken from the first image's layout value,
                                // so every image in a group shares that one type.
                                imageItem.setType(imgList.get(0).getLayout());
                                imageItem.setData(imgList);
                                items.add(imageItem);
                            }

                        }
                    }
                    // Fires true only after every entry parsed; a JSONException leaves items
                    // partly filled and sets it false, so the page leaves its loading state.
                    jsonReady.setValue(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                    jsonReady.setValue(false);
                }
            }

            @Override
            public void onFail(String errMsg) {
                ToastUtils.showShort(errMsg);
                jsonReady.setValue(false);
            }

            @Override
            public void onFinish() {
            }
        });
    }


    ///推荐商品
    public void getRecommendData(int page, HomeAdapter adapter) {
        homeRepository.getRecommendData("BY_StoreGoods_sales",
                "sales_type", "app_index", page, 10, new NetCallBack<HomeGoods>() {
                    @Override
                    public void onSuccess(HomeGoods result) {
                        // A page of 1 or less restarts the count; later pages add to it.
                        if (page <= 1) {
                            goodsCount = result.getList().size();
                        } else {
                            goodsCount += result.getList().size();
                        }
                        // items is not trimmed here, even on page 1; only getHomeData clears it.
                        items.addAll(result.getList());
                        adapter.notifyDataSetChanged();
                        // With a total of 25 and pages of 10, the counts run 10, 20, 25; the third
                        // page reaches 25 >= 25 and ends loading, while the first two only
                        // complete the load.
                        if (goodsCount >= result.getCount()) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onFail(String errMsg) {
                        ToastUtils.showShort(errMsg);
                        // The adapter is null-checked before reporting the failed page.
                        if (adapter != null) adapter.loadMoreFail();
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}
