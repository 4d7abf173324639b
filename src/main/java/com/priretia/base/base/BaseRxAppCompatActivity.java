package com.priretia.base.base;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * 不使用 MVVM 的页面的基类：本身就是 LifecycleProvider，网络请求随页面生命周期结束
 */
public class BaseRxAppCompatActivity extends RxAppCompatActivity {
}
