/*
 * Defers a page's data loading until its view exists and it is visible to the user, whichever
 * comes last. onViewCreated and setUserVisibleHint both call tryLazyLoad, which runs onLazyLoad
 * once and sets isLoaded. onDestroyView clears both flags, so a recreated view loads again.
 * Subclasses build the view in initView and wire listeners in initEvent, which runs before the
 * first load attempt.
 */
package com.priretia.base.widget.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * ViewPager 中的懒加载页面：视图建好且页面第一次对用户可见时调用 onLazyLoad()，每个视图只调一次
 */
public abstract class BaseLazyLoadFragment extends RxFragment {
    private boolean isViewCreated;
    private boolean isLoaded;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        initEvent();
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists; tryLazyLoad then does nothing, and the later
        // onViewCreated retries.
        tryLazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        // Reset so the next view built for this fragment triggers onLazyLoad again.
        isLoaded = false;
    }

    private void tryLazyLoad() {
        if (isViewCreated && !isLoaded && getUserVisibleHint()) {
            // Set before onLazyLoad runs, so a call that re-enters tryLazyLoad during loading
            // cannot start a second load.
            isLoaded = true;
            onLazyLoad();
        }
    }

    public abstract View initView(LayoutInflater inflater, ViewGroup container);

    public abstract void initEvent();

    public abstract void onLazyLoad();
}
