/*
 * Hosts a WebView payment page for a route-supplied pay code and turns links in the app's own
 * scheme into in-app navigation. initView configures the WebView first; initData then has ARouter
 * inject payCode and orderCode and loads the page only when a user is logged in. The WebViewClient
 * keeps http and https links inside the WebView and passes app-scheme links to dealWithUrl, which
 * opens the pay-success or order-detail route and may close the activity. JavaScript is on only
 * between onResume and onPause, and onDestroy tears the WebView down.
 */
package com.dalmenix.ebuy.module_user.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.priretia.base.base.BaseRxAppCompatActivity;
import com.priretia.base.model.bean.User;
import com.dalmenix.ebuy.module_user.R;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/**
 * Registered under this path so other modules can open it through ARouter, passing payCode and
 * orderCode as extras.
 */
@Route(path = "/user/WingPay")
public class WingPayActivity extends BaseRxAppCompatActivity {
    private WebView webView;
    private WebSettings webSetting;

    /**
     * Filled from the route extras of the same name by the inject call in initData; null until
     * then.
     */
    @Autowired
    public String payCode;
    @Autowired
    public String orderCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_wing_pay);
        initView();
        initData();
    }

    private void initData() {
        // Injection has to happen before payCode is read into the URL below.
        ARouter.getInstance().inject(this);
        User user = User.getCurrentUser();
        if (user != null) {
            // Without a current user nothing is loaded and the WebView stays empty.
            webView.loadUrl("https://api.shop.example/tool/wing?pay_code=" + payCode);
        }
    }

    private void initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        webView = findViewById(R.id.user_wv_web);
        initWebView();
    }


    private void initWebView() {
        //获取WebView的WebSettings
        webSetting = webView.getSettings();
        //不支持缩放
        webSetting.setSupportZoom(false);
        //不显示缩放控件
        webSetting.setDisplayZoomControls(false);
        //显示为宽屏
        webSetting.setUseWideViewPort(true);

        // Both overloads apply the same rules, because newer Android versions call the
        // WebResourceRequest one and older ones call the String one.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                String scheme = uri.getScheme();
                if ("http".equals(scheme) || "https".equals(scheme)) {
                    // Loading the link here and returning true keeps the navigation in this
                    // WebView instead of handing it to another app.
                    view.loadUrl(uri.toString());
                    return true;
                } else if ("com.dalmenix.ebuy".equals(scheme)) {
                    dealWithUrl(uri);
                    return true;
                }
                // Any other scheme gets the default handling.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                if ("http".equals(scheme) || "https".equals(scheme)) {
                    view.loadUrl(url);
                    return true;
                } else if ("com.dalmenix.ebuy".equals(scheme)) {
                    dealWithUrl(uri);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    /**
     * The host picks the route: payresult opens pay success with the injected orderCode, and
     * orderDetail opens order detail with the orderCode from the link itself. The close=1 check is
     * separate, so a payresult link with close=1 both opens the success route and finishes this
     * activity.
     */
    private void dealWithUrl(Uri uri) {
        String host = uri.getHost();
        if ("payresult".equals(host)){
            ARouter.getInstance().build("/home/paySuccess").withString("orderCode", orderCode).navigation();
        }
        if ("orderDetail".equals(host)){
            // This local shadows the field, so the link's own value is forwarded, and it is null
            // when the link has no orderCode parameter.
            String orderCode = uri.getQueryParameter("orderCode");
            ARouter.getInstance().build("/user/OrderDetail").withString("orderCode", orderCode).navigation();
        }

        String close = uri.getQueryParameter("close");
        if ("1".equals(close)){
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // JavaScript runs only while the activity is in the foreground; onPause turns it off
        // again.
        webSetting.setJavaScriptEnabled(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        webSetting.setJavaScriptEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // History and child views are cleared before destroy, and the field is then set to null.
        webView.clearHistory();
        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history; only when there is no earlier page does
        // it reach the default handling, which closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
