/*
 * Plugs the app's layout into the list adapter library's load-more footer. The library shows one
 * of the three child views by id according to load state, so each id must exist in
 * base_view_load_more.
 */
package com.priretia.base.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.priretia.base.R;

/**
 * 列表底部的加载更多：加载中、失败（点击重试）、没有更多
 */
public class CustomLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.base_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.base_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.base_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.base_load_more_end;
    }
}
