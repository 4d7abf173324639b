/*
 * Lays out one check box per SKU choice in a wrapping flex row and lets at most one stay checked
 * at a time. setSKUChildList builds the boxes and tags each with its list index. One shared change
 * listener reads that tag to find the item. It keeps the last checked tag in lastCheckTag,
 * unchecks the previous box when another is picked, and reports each select and unselect to the
 * registered OnSkuSelectChangeListener.
 */
package com.dalmenix.ebuy.module_home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.google.android.flexbox.FlexboxLayout;
import com.dalmenix.ebuy.module_home.R;
import com.dalmenix.ebuy.module_home.model.bean.GoodsDetail;

import java.util.List;

import me.goldze.mvvmhabit.utils.ConvertUtils;

/**
 * SKU组件 带流式布局与单选框
 */
public class SKUFlexLayout extends FlexboxLayout {

    /**
     * Held by reference and indexed by each box's tag, so it must keep the same order and size as
     * the boxes built from it.
     */
    private List<GoodsDetail.SkuInfoBean.ChildBean> list;

    /**
     * Receives each SKU item as its box becomes checked or unchecked.
     */
    public interface OnSkuSelectChangeListener {
        void onSkuSelect(GoodsDetail.SkuInfoBean.ChildBean childBean);

        void onSkuUnSelect(GoodsDetail.SkuInfoBean.ChildBean childBean);
    }

    private CompoundButton.OnCheckedChangeListener clickListener;
    private OnSkuSelectChangeListener changeListener;
    /**
     * Tag of the box checked most recently, or the Integer -1 before any pick; it is compared with
     * equals and cast to int, so it must stay an Integer.
     */
    private Object lastCheckTag = -1;

    public SKUFlexLayout(Context context) {
        this(context, null);
    }

    public SKUFlexLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SKUFlexLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 设置是否可换行
        setFlexWrap(1);
        clickListener = (buttonView, isChecked) -> {
            // Events from the last picked box take this branch. Tapping it again unchecks it and
            // reports onSkuUnSelect while lastCheckTag stays put, so a later re-tap reports
            // onSkuSelect again.
            if (buttonView.getTag().equals(lastCheckTag)) {
                if (changeListener != null) {
                    GoodsDetail.SkuInfoBean.ChildBean sku = list.get((int) buttonView.getTag());
                    if (isChecked) {
                        changeListener.onSkuSelect(sku);
                    } else {
                        changeListener.onSkuUnSelect(sku);
                    }
                }
                return;
            }
            // Unchecked events from any other box fall through and do nothing.
            if (isChecked) {
                if ((int) lastCheckTag > -1) {
                    // Example: box 0 is checked and box 2 is tapped. Box 0 is unchecked here, and
                    // its own event, tag 0 still equal to lastCheckTag, reports onSkuUnSelect for
                    // item 0. Then item 2 is reported as selected.
                    CheckBox v = findViewWithTag(lastCheckTag);
                    v.setChecked(false);
                }
                if (changeListener != null) {
                    changeListener.onSkuSelect(list.get((int) buttonView.getTag()));
                }
                // Updated only after the old box is unchecked; setting it earlier would make the
                // old box's event miss the first branch, so no unselect would be reported.
                lastCheckTag = buttonView.getTag();
            }
        };
    }

    private CheckBox createCheckBox(GoodsDetail.SkuInfoBean.ChildBean sku,int position) {
        CheckBox button = new CheckBox(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = ConvertUtils.dp2px(10);
        layoutParams.topMargin = ConvertUtils.dp2px(5);
        button.setLayoutParams(layoutParams);
        // The Integer position is both the list index read by the listener and the key for
        // findViewWithTag.
        button.setTag(position);
        button.setPadding(ConvertUtils.dp2px(15), ConvertUtils.dp2px(9), ConvertUtils.dp2px(15), ConvertUtils.dp2px(9));
        button.setText(sku.getName());
        // TextView.setTextSize takes sp.
        button.setTextSize(10);
        button.setButtonDrawable(null);//去掉前面的小框框
        // Set before the listener is attached, so no event fires while the box is being built.
        button.setChecked(false);
        button.setOnCheckedChangeListener(clickListener);
        button.setBackgroundResource(R.drawable.home_sku_selector);
        return button;
    }

    /**
     * 设置sku元素
     */
    public void setSKUChildList(List<GoodsDetail.SkuInfoBean.ChildBean> list) {
        this.list = list;
        // Clears the previous boxes. An empty list leaves the layout empty, and a null list throws
        // on size().
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            addView(createCheckBox(list.get(i),i));
        }
    }

    /**
     * 设置选中选中监听事件
     */
    public void setOnSkuSelectChangeListener(OnSkuSelectChangeListener changeListener) {
        this.changeListener = changeListener;
    }
}
