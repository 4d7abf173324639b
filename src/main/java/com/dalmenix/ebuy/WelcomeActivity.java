/*
 * Shows the first-run guide: three full-screen images in a ViewPager, a row of dots below them and
 * a selected dot that slides over the row as the pages scroll. The enter button appears only on
 * the last page; tapping it clears the "isFirst" preference, so later launches skip this screen,
 * and opens the main screen. The distance between two dots is measured once after layout and
 * drives the selected dot's left margin.
 */
package com.dalmenix.ebuy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.priretia.base.base.BaseRxAppCompatActivity;
import com.dalmenix.ebuy.adapter.GuideVPAdapter;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.SPUtils;

public class WelcomeActivity extends BaseRxAppCompatActivity {

    private ImageView selectDot;
    /**
     * Pixel gap between the left edges of two neighbouring dots, set after the first layout; until
     * then it is 0, which keeps the selected dot at the start of the row.
     */
    private int mDistance;
    /**
     * Guide pages; the list size also sets the number of dots and which page counts as last.
     */
    private List<ImageView> imgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_welcom);

        initView();
    }

    private void initView() {

        //开启体验按钮
        QMUIRoundButton mBtnShowExperience = findViewById(R.id.app_btn_enter_now);

        mBtnShowExperience.setOnClickListener(v -> {
            // Cleared before leaving, so SplashActivity sends later launches to MainActivity.
            SPUtils.getInstance().put("isFirst", false);
            Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        });

        imgs = new ArrayList<>();
        imgs.add(createImageView(R.drawable.app_bg_guid_one));
        imgs.add(createImageView(R.drawable.app_bg_guid_two));
        imgs.add(createImageView(R.drawable.app_bg_guid_three));

        ViewPager vp = findViewById(R.id.app_vp);
        vp.setAdapter(new GuideVPAdapter(imgs));
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //根据ViewPager滑动的百分比来设置选中小点的滑动效果
                float leftMargin = mDistance * (position + positionOffset);
                // Example: with dots 60 px apart, halfway from page 1 to page 2 gives 60 × 1.5 =
                // 90 px of left margin.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) selectDot.getLayoutParams();
                layoutParams.leftMargin = (int) leftMargin;
                selectDot.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageSelected(int position) {
                //根据position来设置选中小点的滑动效果。
                float leftMargin = mDistance * position;
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) selectDot.getLayoutParams();
                layoutParams.leftMargin = (int) leftMargin;
                selectDot.setLayoutParams(layoutParams);

                //当滑动到最后一页的时候，给他显示按钮
                if (position == imgs.size() - 1) {
                    mBtnShowExperience.setVisibility(View.VISIBLE);
                } else {
                    // Moving back from the last page hides the button again.
                    if (mBtnShowExperience.getVisibility() == View.VISIBLE) {
                        mBtnShowExperience.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //创建底部的小点
        LinearLayout linearLayout = findViewById(R.id.app_ll_dot);
        initDefaultDots(linearLayout);

    }

    private void initDefaultDots(LinearLayout linearLayout) {
        // The selected dot is a separate view laid over the dot row and moved only through its
        // left margin.
        selectDot = findViewById(R.id.app_iv_select_dot);
        selectDot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //拿到布局中两个小点的绝对距离，设置给外面选中小点，之后来移动selectdot
                mDistance = linearLayout.getChildAt(1).getLeft() - linearLayout.getChildAt(0).getLeft();
                // Removed after the first call so the distance is measured just once; the row
                // needs at least two dots for the lookup above.
                selectDot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        LinearLayout.LayoutParams defaultParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels; this gap plus a dot's width becomes mDistance, so a 20 px dot
        // gives 60.
        defaultParams.rightMargin = 40;
        for (int i = 0; i < imgs.size(); i++) {
            // The last dot gets no right margin, so the row ends at the dot itself.
            if (i == imgs.size() - 1) {
                LinearLayout.LayoutParams lastDotParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lastDotParams.rightMargin = 0;
                linearLayout.addView(createUnSelectDot(lastDotParams));
            } else {
                // Every dot except the last shares this one params object.
                linearLayout.addView(createUnSelectDot(defaultParams));
            }
        }
    }

    private ImageView createUnSelectDot(LinearLayout.LayoutParams layoutParams) {
        ImageView img = new ImageView(this);
        img.setImageResource(R.drawable.app_unselect_dot);
        img.setLayoutParams(layoutParams);
        return img;
    }

    private ImageView createImageView(int id) {
        ImageView img = new ImageView(this);
        // FIT_XY stretches each guide image to fill the page, ignoring its aspect ratio.
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        img.setImageResource(id);
        return img;
    }
}
