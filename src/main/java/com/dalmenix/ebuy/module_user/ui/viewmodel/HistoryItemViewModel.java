/*
 * Backs one browsing-history row: it formats the stored price for display and opens the goods
 * detail route with the item's gid.
 */
package com.dalmenix.ebuy.module_user.ui.viewmodel;

import android.support.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.priretia.base.utils.FormatUtils;
import com.dalmenix.ebuy.module_user.model.bean.Footprint;

import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class HistoryItemViewModel extends ItemViewModel<HistoryViewModel> {

    public Footprint.FootprintItem item;

    public HistoryItemViewModel(@NonNull HistoryViewModel viewModel, Footprint.FootprintItem item) {
        super(viewModel);
        this.item = item;
    }

    public String getPrice() {
        // The price is held in hundredths, so 1999 becomes 19.99 before the shared decimal format
        // is applied and "$" is prefixed.
        return "$" + FormatUtils.getInstance().getDecimalFormat().format(item.getPrice() / 100f);
    }

    public BindingCommand goToGoodsDetail = new BindingCommand(() -> {
        // The gid is a string; if it does not parse as an int, the exception is caught and its
        // message is shown as a toast instead of navigating.
        try {
            ARouter.getInstance()
                    .build("/home/GoodsDetail")
                    .withInt("pid", Integer.parseInt(item.getGid()))
                    .navigation();
        } catch (Exception e) {
            ToastUtils.showShort(e.getLocalizedMessage());
        }
    });
}
