/*
 * Hosts the shop's main screen: five tab pages (home, categories, messages, cart, mine) loaded
 * through ARouter routes and switched by a bottom navigation bar. onCreate shows the privacy
 * dialog until the user accepts it, restores any pages the FragmentManager saved, creates the
 * rest, wires the tabs, then asks the repository for update info. Choosing a tab hides the old
 * page and adds or shows the new one in a single container, and also flips the status bar text
 * colour. onSaveInstanceState stores the added pages under fixed tags, so a re-created activity
 * reuses them instead of stacking duplicates.
 */
package com.dalmenix.ebuy;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.priretia.base.base.BaseRxAppCompatActivity;
import com.priretia.base.model.serviece.NetCallBack;
import com.dalmenix.ebuy.model.AppRepository;
import com.dalmenix.ebuy.model.bean.VersionInfo;
import com.dalmenix.ebuy.utils.ApkUpdateUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;

import me.goldze.mvvmhabit.base.AppManager;
import me.goldze.mvvmhabit.utils.SPUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

/**
 * APP主界面
 *
 * <p>
 * 使用me.majiajie:pager-bottom-tab-strip这个框架实现底部带按钮文字和选中状态变色的TAB菜单
 */
public class MainActivity extends BaseRxAppCompatActivity {
    /**
     * Pages in the same order the bottom tabs are added, so a tab index picks its fragment; a null
     * fragment is left out of the list.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Each is either restored from the saved state or created through ARouter in createFragments.
     */
    private Fragment homeFragment, classFragment, msgFragment, cartFragment, mineFragment;
    /**
     * Keys under which added pages are stored in onSaveInstanceState and looked up again in
     * onCreate.
     */
    private static final String HOME_FRAGMENT_TAG = "home";
    private static final String CLASS_FRAGMENT_TAG = "class";
    private static final String MESSAGE_FRAGMENT_TAG = "message";
    private static final String CART_FRAGMENT_TAG = "cart";
    private static final String MINE_FRAGMENT_TAG = "mine";
    private boolean statusBarTextIsBlack = false;   //统一状态栏UI（即状态栏文字都为黑色或者都为白色）
    private AppRepository appRepository;
    /**
     * Created in onCreate and released in onDestroy.
     */
    private ApkUpdateUtil updateUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_main);

        // 首次弹出隐私政策
        if (SPUtils.getInstance().getBoolean("isFirstShowPrivacyDialog", true)) {
            // The flag defaults to true and turns false only when the user taps continue, so the
            // dialog comes back on every launch until then.
            showPrivacyDialog();
        }

        // 设置状态栏为全透明效果
        QMUIStatusBarHelper.translucent(this);

        appRepository = new AppRepository(this);
        updateUtil = ApkUpdateUtil.create(this);

        // Runs only on re-creation; a page that was never added before the save comes back null
        // and is built anew in createFragments.
        if (savedInstanceState != null) {
            // 根据tag查找此前已经创建好的fragment，只有之前创建过的，之后才有可能为空
            // 对于此前已经创建了的不能再重新创建，只能拿出来重新attach一下就OK了。
            FragmentManager fm = getSupportFragmentManager();
            homeFragment = fm.getFragment(savedInstanceState, HOME_FRAGMENT_TAG);
            classFragment = fm.getFragment(savedInstanceState, CLASS_FRAGMENT_TAG);
            msgFragment = fm.getFragment(savedInstanceState, MESSAGE_FRAGMENT_TAG);
            cartFragment = fm.getFragment(savedInstanceState, CART_FRAGMENT_TAG);
            mineFragment = fm.getFragment(savedInstanceState, MINE_FRAGMENT_TAG);
        }
        // Must follow the restore, so restored pages are kept and only missing ones are created,
        // and must precede initView, which lists them.
        createFragments();
        initView();

        // 检测更新
        checkVersion();

    }

    private void showPrivacyDialog() {
        // Not cancelable, so back and outside taps don't close it; only continue or exit do.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.app_privacy_dialog_title)
                .setMessage(R.string.app_privacy_dialog_content)
                .setPositiveButton(R.string.app_privacy_dialog_btn_go_on, (dialogInterface, i) -> {
                    SPUtils.getInstance().put("isFirstShowPrivacyDialog", false);
                })
                .setNegativeButton(R.string.app_privacy_dialog_btn_exit, (dialogInterface, i) -> {
                    // Exit leaves the flag unchanged, so the dialog shows again on the next
                    // launch.
                    AppManager.getAppManager().AppExit();
                })
                .setNeutralButton(R.string.app_privacy_dialog_btn_read, null)
                .setCancelable(false)
                .create();
        dialog.show();
        // getButton only works after show(), and replacing the button's click listener bypasses
        // the dialog's own handler, so reading the agreement opens the web page without dismissing
        // the dialog.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(v -> ARouter.getInstance()
                .build("/home/webActivity")
                .withString("title", getString(R.string.app_privacy_agreement))
                .withString("url", "http://privacy.shop.example/")
                .navigation());
    }

    /**
     * Compares dotted versions number by number (1.10 is above 1.9, 2.0 above 1.9.9); a missing number counts as 0
     * and what follows the digits of a number (1.2-beta) is left out.
     */
    private static int compareVersion(String a, String b) {
        // Example: for "1.10" and "1.9", index 0 gives 1 vs 1 and index 1 gives 10 vs 9, so the
        // result is positive; for "2.0" and "2" the missing second number is 0, so they compare
        // equal.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(versionNumber(x, i), versionNumber(y, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int versionNumber(String[] numbers, int i) {
        // The regex cuts from the first non-digit on: "2-beta" gives 2, and a part that starts
        // with a letter becomes the empty string, hence 0.
        String digits = i < numbers.length ? numbers[i].replaceAll("\\D.*", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private void checkVersion() {
        appRepository.getUpdateInfo(new NetCallBack<VersionInfo>() {
            @Override
            public void onSuccess(VersionInfo versionInfo) {
                // The prompt appears only when the server version is strictly higher; with the
                // "0.0.0" fallback, any version with a non-zero number counts as newer.
                if (compareVersion(versionInfo.getVersion(), getAppVersionName()) > 0) {
                    // Not cancelable; cancel just closes it, while download hands the file address
                    // and name to the update helper.
                    new AlertDialog.Builder(MainActivity.this)
                            .setTitle("new version：" + versionInfo.getName())
                            .setMessage(versionInfo.getDesc())
                            .setCancelable(false)
                            .setNeutralButton("cancel", null)
                            .setPositiveButton("download", (dialog, which) -> updateUtil.downloadByDownloadManager(versionInfo.getDown(), versionInfo.getName()))
                            .create().show();
                }

            }

            @Override
            public void onFail(String message) {
                // A failed check only shows the message; the screen carries on as usual.
                ToastUtils.showShort(message);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 获取app版本
     *
     * @return 返回版本号
     */
    public String getAppVersionName() {
        String versionName;
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback used when the package lookup throws.
            versionName = "0.0.0";
        }
        return versionName;
    }

    private void createFragments() {
        if (homeFragment == null) {
            // ARouter returns an Object for the route, hence the cast; only pages still null are
            // created.
            homeFragment = (Fragment) ARouter.getInstance().build("/home/Home").navigation();
        }
        if (classFragment == null) {
            classFragment = (Fragment) ARouter.getInstance().build("/classify/Classify").navigation();
        }
        if (msgFragment == null) {
            msgFragment = (Fragment) ARouter.getInstance().build("/message/Message").navigation();
        }
        if (cartFragment == null) {
            cartFragment = (Fragment) ARouter.getInstance().build("/cart/Cart").navigation();
        }
        if (mineFragment == null) {
            mineFragment = (Fragment) ARouter.getInstance().build("/user/Mine").navigation();
        }
    }

    private void addFragmentToList(Fragment fragment) {
        if (fragment != null && mFragments != null) {
            mFragments.add(fragment);
        }
    }

    private void initView() {

        addFragmentToList(homeFragment);
        addFragmentToList(classFragment);
        addFragmentToList(msgFragment);
        addFragmentToList(cartFragment);
        addFragmentToList(mineFragment);

        // After re-creation the FragmentManager has already re-added the home page, so it is added
        // here only on a fresh start; commitNow applies the change at once.
        if (homeFragment != null && !homeFragment.isAdded()) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.content, this.homeFragment);
            transaction.commitNow();
        }

        //创建底部tab导航栏
        PageNavigationView tab = findViewById(R.id.pager_bottom_tab);

        // Tabs are added in the same order as mFragments, which is what lets onSelected index the
        // list by tab position.
        NavigationController navigationController = tab.material()
                .addItem(R.drawable.app_icon_home, getString(R.string.app_home))
                .addItem(R.drawable.app_icon_classify, getString(R.string.app_classify))
                .addItem(R.drawable.app_icon_message, getString(R.string.app_message))
                .addItem(R.drawable.app_icon_shoppingcart, getString(R.string.app_shopping_cart))
                .addItem(R.drawable.app_icon_mine, getString(R.string.app_mine))
                .build();

        navigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                Fragment newFragment = mFragments.get(index);

                // 判断某个Fragment是不是自己想要再切换时进行纯黑色的UI处理的。
                // 首先发现我们只对 HomeFragment 和 MineFragment 里面的状态栏文字沉浸处理的。
                // 所以，其他Fragment的导航栏文字是需要统一重新设置为BLACK的。
                if (newFragment == homeFragment || newFragment == mineFragment) {
                    // The flag remembers the current mode, so the status bar is switched only on a
                    // change: home and mine use dark mode, every other tab uses light mode with
                    // black text.
                    if (statusBarTextIsBlack) {
                        statusBarTextIsBlack = false;
                        QMUIStatusBarHelper.setStatusBarDarkMode(MainActivity.this);
                    }
                } else {
                    if (!statusBarTextIsBlack) {
                        statusBarTextIsBlack = true;
                        QMUIStatusBarHelper.setStatusBarLightMode(MainActivity.this);
                    }
                }

                // old is the index of the tab that was selected before.
                switchFragment(mFragments.get(old), newFragment);
            }

            @Override
            public void onRepeat(int index) {
            }
        });

    }

    /**
     * Pages are hidden rather than removed, so each keeps its view and state; a page is added to
     * the container only on its first visit.
     */
    private void switchFragment(Fragment from, Fragment to) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        if (!to.isAdded()) {    // 先判断是否被add过
            if (from != null) {
                transaction.hide(from);  // 隐藏当前的fragment
            }
            transaction.add(R.id.content, to);  // 添加to这个Fragment
        } else {
            if (from != null) {
                transaction.hide(from);
            }
            transaction.show(to);   // 重新显示一开始的Fragment
        }
        // commitNow runs synchronously, so isAdded already reflects this switch when the next tab
        // is chosen.
        transaction.commitNow();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        FragmentManager fm = getSupportFragmentManager();

        // putFragment only accepts fragments held by the FragmentManager, so pages never opened
        // are skipped and come back null on restore.
        if (homeFragment != null && homeFragment.isAdded()) {
            fm.putFragment(outState, HOME_FRAGMENT_TAG, homeFragment);
        }
        if (classFragment != null && classFragment.isAdded()) {
            fm.putFragment(outState, CLASS_FRAGMENT_TAG, classFragment);
        }
        if (msgFragment != null && msgFragment.isAdded()) {
            fm.putFragment(outState, MESSAGE_FRAGMENT_TAG, msgFragment);
        }
        if (cartFragment != null && cartFragment.isAdded()) {
            fm.putFragment(outState, CART_FRAGMENT_TAG, cartFragment);
        }
        if (mineFragment != null && mineFragment.isAdded()) {
            fm.putFragment(outState, MINE_FRAGMENT_TAG, mineFragment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the ApkUpdateUtil.create call in onCreate.
        updateUtil.release();
    }
}
