/*
 * Shows the launch screen, then moves on to the guide screen on first launch or to the main screen
 * otherwise. Later launches first fetch splash data and may show an ad image; either way readyJump
 * starts a ten-second timer. The skip button, a tap on the ad or the end of the timer calls jump,
 * which opens the next screen, finishes this one and disposes of the timer so it cannot fire
 * again.
 */
package com.dalmenix.ebuy;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.priretia.base.base.BaseRxAppCompatActivity;
import com.priretia.base.model.serviece.NetCallBack;
import com.priretia.base.utils.GlideApp;
import com.dalmenix.ebuy.model.AppRepository;
import com.dalmenix.ebuy.model.bean.Splash;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.goldze.mvvmhabit.utils.SPUtils;

public class SplashActivity extends BaseRxAppCompatActivity {
    /**
     * Read once from the "isFirst" preference, which WelcomeActivity clears; it decides both
     * whether splash data is fetched and where jump goes.
     */
    private boolean isFirst;
    private AppRepository appRepository = new AppRepository(this);
    private Disposable mDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.app_activity_splash);

        isFirst = SPUtils.getInstance().getBoolean("isFirst", true);
        if (isFirst) {
            readyJump(null);
        } else {
            appRepository.getAppSplash(new NetCallBack<List<Splash>>() {
                @Override
                public void onSuccess(List<Splash> splashes) {
                    readyJump(splashes);
                }

                @Override
                public void onFail(String message) {
                    // A failed fetch still starts the timer, just without an ad.
                    readyJump(null);
                }

                @Override
                public void onFinish() {
                }
            });
        }

        Button btnJumpOver = findViewById(R.id.app_btn_jump_over);
        btnJumpOver.setOnClickListener(v -> this.jump());
        btnJumpOver.setText(getString(R.string.app_jump_over));

    }

    private void readyJump(List<Splash> splashes) {

        // Results are observed on the main thread, so jump runs on the UI thread.
        mDisposable = Observable.timer(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(aLong -> jump());

        // Only a list of exactly three entries is used, and the ad comes from the first data item
        // of the third entry.
        if (splashes != null && splashes.size() == 3) {
            ImageView ivAd = findViewById(R.id.app_iv_ad);
            GlideApp.with(this)
                    .load("http://api.shop.example/picture/index?id=" + splashes.get(2).getData().get(0).getImg())
                    .placeholder(R.drawable.app_splash_bg)
                    .into(ivAd);

            ivAd.setOnClickListener(v -> {
                // Jumps first so the splash finishes, then opens the ad's url in the web page on
                // top.
                jump();
                ARouter.getInstance()
                        .build("/home/webActivity")
                        .withString("url", splashes.get(2).getData().get(0).getUrl())
                        .navigation();
            });

        }

    }

    private void jump() {
        if (isFirst) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }

        if (mDisposable != null) {
            if (!mDisposable.isDisposed()) {
                mDisposable.dispose();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here stops a pending timer from firing after the activity is gone.
        if (mDisposable != null) {
            if (!mDisposable.isDisposed()) {
                mDisposable.dispose();
            }
        }
    }
}
