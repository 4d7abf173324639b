/*
 * Bottom-sheet dialog for choosing product variants and a quantity before adding to the cart or
 * buying. Setters store the title, image URL, price and SKU list, and initView applies them,
 * builds the SKU list adapter and wires the close, quantity and bottom-bar buttons. Selecting a
 * variant resets the quantity to 1 and unselecting one sets the limit to 0, while the plus and
 * minus buttons keep num between 1 and max. Callers read the chosen quantity through getNum.
 */
package com.dalmenix.ebuy.module_home.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.priretia.base.widget.base.CustomBaseBottomSheetDialog;
import com.dalmenix.ebuy.module_home.R;
import com.dalmenix.ebuy.module_home.model.bean.GoodsDetail;
import com.dalmenix.ebuy.module_home.ui.adapter.SKUDialogAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SKUDialog extends CustomBaseBottomSheetDialog {

  private List<GoodsDetail.SkuInfoBean> list;
  private TextView textView;
  private String title;
  private ImageView skuImg;
  private String imgUrl;
  private String price;
  private TextView priceTv;
  /**
   * Upper bound for num, set by setMax; at 0 the plus button does nothing.
   */
  private int max;
  /**
   * Chosen quantity, which starts at 1 and is never decremented below it.
   */
  private int num = 1;
  private TextView numTv;
  private SKUFlexLayout.OnSkuSelectChangeListener listener;
  private BottomBarClickListener clickListener;

  public SKUDialog(Context context) {
    super(context);
  }

  @Override
  protected Integer getLayout() {
    return R.layout.home_dialog_sku;
  }

  @Override
  protected Integer getGravity() {
    return Gravity.BOTTOM;
  }

  @Override
  protected Integer getBackgroundRes() {
    return R.drawable.bg_dialog_bottom;
  }

  @Override
  protected Integer getWindowAnimations() {
    return R.style.DialogBottom;
  }

  @Override
  protected void initView() {
    setClickListener(R.id.home_iv_sku_close, view -> {
      dismiss();
    });
    textView = findViewById(R.id.home_tv_sku_choose);
    textView.setText(title);
    skuImg = findViewById(R.id.home_iv_sku_img);
    // Loads the URL that loadImage stored before the view existed.
    Picasso.get().load(imgUrl).into(skuImg);
    SKUDialogAdapter adapter = new SKUDialogAdapter(list);
    // The adapter's callbacks are wrapped so the dialog can adjust its own quantity state before
    // forwarding them; with no outer listener set, neither the reset nor the forward happens.
    adapter.setOnSkuSelectChangeListener(new SKUFlexLayout.OnSkuSelectChangeListener() {
      @Override
      public void onSkuSelect(GoodsDetail.SkuInfoBean.ChildBean child) {
        if (listener != null) {
          // A newly chosen variant restarts the quantity at 1, so a count of 4 becomes 1 and is
          // not carried over to another variant.
          num =1;
          if(numTv != null){
            numTv.setText("1");
          }
          listener.onSkuSelect(child);
        }
      }

      @Override
      public void onSkuUnSelect(GoodsDetail.SkuInfoBean.ChildBean child) {
        if (listener != null) {
          // Clearing the limit blocks the plus button until setMax supplies a new one; num itself
          // is left unchanged.
          max = 0;
          listener.onSkuUnSelect(child);
        }
      }
    });
    RecyclerView recyclerView = findViewById(R.id.home_rv_sku_list);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(adapter);
    priceTv = findViewById(R.id.home_tv_sku_price);
    priceTv.setText(price);
    numTv = findViewById(R.id.home_tv_num);
    findViewById(R.id.home_iv_add).setOnClickListener(view -> {
      // With num 2 and max 3, one tap gives 3 and further taps are ignored.
      if (num < max) {
        num++;
        numTv.setText(String.valueOf(num));
      }
    });
    findViewById(R.id.home_iv_less).setOnClickListener(view -> {
      if(num > 1){
        num--;
        numTv.setText(String.valueOf(num));
      }
    });
    // The bottom-bar buttons get handlers only if a listener was set before initView; setting one
    // later does not reach them.
    if (clickListener != null) {
      findViewById(R.id.home_btn_add_cart).setOnClickListener(v -> {
        clickListener.onAddCartClick();
      });
      findViewById(R.id.home_btn_buy_now).setOnClickListener(v -> {
        clickListener.onBuyNowClick();
      });
    }
  }

  /**
   * Loads the image at once if the image view exists, and otherwise keeps the URL for initView.
   */
  public void loadImage(String url) {
    if (skuImg != null) {
      Picasso.get().load(url).into(skuImg);
    } else {
      imgUrl = url;
    }
  }

  public int getNum() {
    return num;
  }

  /**
   * Read only by initView, so it must be set before the view is built.
   */
  public void setSKUList(List<GoodsDetail.SkuInfoBean> list) {
    this.list = list;
  }

  public void setSkuTitle(String title) {
    this.title = title;
    if (textView != null) {
      textView.setText(title);
    }
  }

  /**
   * Before initView the price is stored; afterwards it is written straight to the view.
   */
  public void setPrice(String price) {
    if (priceTv == null) {
      this.price = price;
    } else {
      priceTv.setText(price);
    }
  }

  public void setMax(int max) {
    this.max = max;
  }

  public void setOnSkuSelectChangeListener(SKUFlexLayout.OnSkuSelectChangeListener listener) {
    this.listener = listener;
  }

  public void setBottomBarClickListener(BottomBarClickListener listener) {
    this.clickListener = listener;
  }

  public interface BottomBarClickListener {
    void onAddCartClick();
    void onBuyNowClick();
  }
}
