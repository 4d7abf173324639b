/*
 * Shows the routed url in a WebView with the routed title in the top bar. Links with http or https
 * load in the same view, and links in the app's own scheme go to dealWithUri, which can open a
 * native screen and close this one. JavaScript is enabled only between resume and pause, and back
 * walks web history before leaving.
 */
package com.dalmenix.ebuy.module_home.ui.activity;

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
import com.priretia.base.widget.TopBar;
import com.dalmenix.ebuy.module_home.R;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import me.goldze.mvvmhabit.utils.ToastUtils;

@Route(path = "/home/webActivity")
public class WebViewActivity extends BaseRxAppCompatActivity {
    private WebView webView;
    private WebSettings webSetting;
    @Autowired(name = "url")
    public String url;
    @Autowired(name = "title")
    public String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_web_view);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        ARouter.getInstance().inject(this);
        webView = findViewById(R.id.home_web_view);
        TopBar tb = findViewById(R.id.home_tb);
        // A missing title extra leaves the field null, so an empty string is used to keep the top
        // bar blank.
        if(title == null){
            title = "";
        }
        tb.getTitleTextView().setText(title);
        initWebView();
        webView.loadUrl(url);
    }

    private void initWebView() {
        webSetting = webView.getSettings();
        webSetting.setSupportZoom(false);
        webSetting.setDisplayZoomControls(false);
        webSetting.setUseWideViewPort(true);
        // The request overload serves newer platform versions and the string overload older ones,
        // so both carry the same checks.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                String scheme = uri.getScheme();
                if ("com.dalmenix.ebuy".equals(scheme)) {
                    return dealWithUri(uri);
                }
                if ("http".equals(scheme) || "https".equals(scheme)) {
                    // Loading the page here and returning true keeps it inside this WebView.
                    view.loadUrl(request.getUrl().toString());
                    return true;
                }
                // Any other scheme gets the default handling.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                if ("com.dalmenix.ebuy".equals(scheme)) {
                    return dealWithUri(uri);
                }
                if ("http".equals(scheme) || "https".equals(scheme)) {
                    view.loadUrl(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }


    /**
     * 处理应用自定义的Uri，始终返回true
     */
    private boolean dealWithUri(Uri uri) {
        String host = uri.getHost();
        if ("goods".equals(host)) {
            String pid = uri.getQueryParameter("id");
            int p = -1;
            try {
                p = Integer.parseInt(pid);
                ARouter.getInstance().build("/home/GoodsDetail").withInt("pid", p).navigation();
            } catch (Exception e) {
                ToastUtils.showShort(e.getLocalizedMessage());
            }
        } else if ("orderlist".equals(host)) {

        } else if ("usercenter".equals(host)) {

        }
        // close=1 finishes this screen after any host, including the ones with no handling.
        String close = uri.getQueryParameter("close");
        if("1".equals(close)){
            finish();
        }
        // Returning true stops the WebView from trying to load the app-scheme link itself.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause, so JavaScript is switched on only while the screen is resumed.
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
        // History and child views are cleared before destroy, and the field is then nulled, so
        // nothing may touch webView afterwards.
        webView.clearHistory();
        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back steps through page history first and falls through to the default, which leaves
            // the screen, only when none is left.
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
