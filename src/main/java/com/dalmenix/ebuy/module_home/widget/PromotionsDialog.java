/*
 * Bottom-sheet dialog that lists discount coupons for selection. An inline adapter renders each
 * row: it formats the validity dates, picks a condition text from a string array by reach type,
 * and writes that text back onto the item with setTitle. Tapping a row's button records that title
 * for getPromotionTitle and hands the item to the select listener. A title or list given before
 * initView is kept in a field and applied there, and later calls update the live views.
 */
package com.dalmenix.ebuy.module_home.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priretia.base.utils.FormatUtils;
import com.priretia.base.widget.base.CustomBaseBottomSheetDialog;
import com.dalmenix.ebuy.module_home.R;
import com.dalmenix.ebuy.module_home.model.bean.Coupons;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PromotionsDialog extends CustomBaseBottomSheetDialog {

  /**
   * Formats validity dates as year.month.day; it is created once in the constructor and reused for
   * every row.
   */
  private SimpleDateFormat format;

  /**
   * Holds the list until initView binds it, and stays null until setCouponList or initView assigns
   * one.
   */
  private List<Coupons.MallStoreBean.DiscountBean> list;

  private BaseQuickAdapter<Coupons.MallStoreBean.DiscountBean, BaseViewHolder> adapter;
  private OnPromotionsSelectListener listener;

  private TextView titleTv;
  private String title;

  public PromotionsDialog(Context context) {
    super(context);
    format = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
  }

  @Override
  protected Integer getLayout() {
    return R.layout.home_dialog_promotions;
  }

  @Override
  protected Integer getBackgroundRes() {
    return R.drawable.bg_dialog_bottom;
  }

  /**
   * Title of the last coupon whose button was tapped; it stays null until then.
   */
  private String promotionTitle;

  @Override
  protected Integer getWindowAnimations() {
    return R.style.DialogBottom;
  }

  @Override
  protected void initView() {
    titleTv = findViewById(R.id.home_tv_dialog_title);

    if (title != null) {
      titleTv.setText(title);
    }

    // Gives the adapter an empty list when no coupons were supplied before the view was built.
    if (list == null) list = new ArrayList<>();
    adapter = new BaseQuickAdapter<Coupons.MallStoreBean.DiscountBean, BaseViewHolder>(R.layout.home_item_coupon) {
      @Override
      protected void convert(BaseViewHolder helper, Coupons.MallStoreBean.DiscountBean item) {
        // Start and end times are in seconds and are multiplied by 1000L to get milliseconds
        // before formatting; the long literal makes the product a long.
        String startTime = format.format(item.getStart_time() * 1000L);
        String endTime = format.format(item.getEnd_time() * 1000L);
        Resources res = mContext.getResources();
        String[] arrType = res.getStringArray(R.array.home_promotions_title);
        DecimalFormat df = FormatUtils.getInstance().getDecimalFormat();
        String coupons = "";
        // Reach types 1 to 6 select entries 0 to 5 of the title array. Types 1 to 3 divide reach
        // by 100 for display, so 5000 becomes 50, while types 4 to 6 show reach unscaled; any
        // other type leaves the text empty.
        switch (item.getReach_type()) {
          case 1:
            coupons = String.format(arrType[0], df.format(item.getReach()/100.0f), item.getReach_num()/10);
            break;
          case 2:
            coupons = String.format(arrType[1], df.format(item.getReach()/100.0f), df.format(item.getReach_num()/100.0f));
            break;
          case 3:
            coupons = String.format(arrType[2], df.format(item.getReach()/100.0f));
            break;
          case 4:
            coupons = String.format(arrType[3], df.format(item.getReach()), item.getReach_num()/10);
            break;
          case 5:
            coupons = String.format(arrType[4], df.format(item.getReach()), df.format(item.getReach_num() / 100.0f));
            break;
          case 6:
            coupons = String.format(arrType[5], df.format(item.getReach()));
            break;
        }
        // Writing the text onto the item lets the button handler and the listener read it from the
        // item later.
        item.setTitle(coupons);
        // The large value always shows reach_num divided by 100, so 1500 becomes 15.0 before the
        // shared decimal format renders it.
        helper.setText(R.id.home_tv_coupon_value, df.format(item.getReach_num() / 100.0f))
            .setText(R.id.home_tv_start_end_time, startTime + " - " + endTime)
            .setText(R.id.home_tv_coupon_condition, coupons)
            .setText(R.id.home_btn_receive, R.string.home_use_now);
        // The handler captures this row's item, and the title is recorded even when no listener is
        // set.
        helper.getView(R.id.home_btn_receive).setOnClickListener(view -> {
          promotionTitle = item.getTitle();
          if (listener != null) {
            listener.onItemSelect(item);
          }
        });
      }
    };

    adapter.setNewData(list);

    RecyclerView recyclerView = findViewById(R.id.home_rv_promotions);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(adapter);
  }

  /**
   * The first call, or any call made while no list is stored, only stores the list. Later lists go
   * straight to the adapter and are not kept if the adapter does not exist yet; the field keeps
   * the first list.
   */
  public void setCouponList(List<Coupons.MallStoreBean.DiscountBean> list) {
    if (this.list == null) this.list = list;
    else {
      if (adapter != null) {
        adapter.setNewData(list);
      }
    }
  }

  /**
   * Stores the title for initView and also pushes it to the title view if that view already
   * exists, so it works before or after the view is built.
   */
  public void setTitle(String title) {
    this.title = title;
    if (titleTv!=null) {
      titleTv.setText(title);
    }
  }

  public void setOnPromotionsSelectListener(OnPromotionsSelectListener listener) {
      this.listener = listener;
  }

  /**
   * Returns an empty string instead of null when no coupon button has been tapped.
   */
  public String getPromotionTitle(){
    return promotionTitle!=null? promotionTitle : "";
  }

  public interface OnPromotionsSelectListener {
    void onItemSelect(Coupons.MallStoreBean.DiscountBean item);
  }

}
