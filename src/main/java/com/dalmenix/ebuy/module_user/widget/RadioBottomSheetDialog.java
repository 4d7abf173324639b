/*
 * A bottom sheet that lets the user pick one entry from a list of strings, showing a title, the
 * list and a close button. setTitle, setItems and setOnItemClickListener only store data in
 * fields. initView reads those fields when it builds the list, and it hands the same items list to
 * the adapter. The wrapped click listener keeps the single checked entry in the shared list,
 * redraws the affected rows, and then forwards the position to the caller.
 */
package com.dalmenix.ebuy.module_user.widget;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.priretia.base.widget.base.CustomBaseBottomSheetDialog;
import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.widget.adapter.RadioBottomSheetAdapter;
import com.dalmenix.ebuy.module_user.widget.bean.RadioItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部单选弹窗
 */
public class RadioBottomSheetDialog extends CustomBaseBottomSheetDialog {
    private RadioBottomSheetAdapter adapter;
    /**
     * The same list instance is passed to the adapter and is only ever cleared and refilled, never
     * replaced, so changes made by setItems reach the adapter once it is notified.
     */
    private List<RadioItem> items = new ArrayList<>();
    private String title;
    /**
     * -1 means no entry is checked yet.
     */
    private int currentCheckedPosition = -1;
    private RadioBottomSheetAdapter.ItemClickListener listener;
    public RadioBottomSheetDialog(Context context) {
        super(context);
    }

    @Override
    protected Integer getLayout() {
        return R.layout.user_layout_radio_bottom_sheet;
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
        RecyclerView dialogList = findViewById(R.id.dialog_list);
        // Change animations are turned off so that rows redrawn by notifyItemChanged, when the
        // check moves, update in place instead of cross-fading.
        DefaultItemAnimator animator = (DefaultItemAnimator) dialogList.getItemAnimator();
        if(animator != null){
            animator.setSupportsChangeAnimations(false);
        }
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        setClickListener(R.id.dialog_btn, (View v) -> dismiss());

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        adapter = new RadioBottomSheetAdapter(context, items);
        dialogList.setLayoutManager(layoutManager);
        dialogList.setAdapter(adapter);
        // This reads the listener field as it is at this moment, so a listener set later is not
        // passed to this adapter.
        adapter.setOnItemClickListener(listener);
    }

    public void setTitle(String title){
        this.title = title;
    }

    public void setItems(List<String> items){
        this.items.clear();
        // The old checked index may not exist in the new list, so it is cleared along with the
        // items.
        currentCheckedPosition = -1;
        for(String title : items){
            this.items.add(new RadioItem(title, false));
        }
    }

    public void setOnItemClickListener(RadioBottomSheetAdapter.ItemClickListener itemClickListener){
        // Example: with row 2 checked, tapping row 4 checks 4, unchecks 2, redraws both rows,
        // stores 4 and forwards 4. Tapping 4 again returns early and forwards nothing.
        this.listener = (int position) -> {
            if(position == currentCheckedPosition)return;
            //赋值新的选中
            items.get(position).setChecked(true);
            adapter.notifyItemChanged(position);
            //重置上次的选中
            if(currentCheckedPosition > -1){
                items.get(currentCheckedPosition).setChecked(false);
                adapter.notifyItemChanged(currentCheckedPosition);
            }
            currentCheckedPosition = position;
            itemClickListener.onItemCLick(position);
        };
    }

    @Override
    public void show() {
        super.show();
        // The adapter is only assigned in initView, so this needs initView to have run. Refreshing
        // here shows items set since the last show.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the press is handled. The key is consumed so the back press goes no further once
        // the sheet is dismissed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //按下返回键时关闭弹窗
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
