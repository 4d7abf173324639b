/*
 * Binds a list of RadioItem into rows showing a title and a radio button, and reports taps by
 * position to an optional listener. The adapter never changes the checked state itself. The caller
 * updates the RadioItem objects and notifies the adapter to redraw.
 */
package com.dalmenix.ebuy.module_user.widget.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.widget.bean.RadioItem;

import java.util.List;

/**
 * 底部单选弹窗的列表：每行标题加单选框，点击一行回调它的位置
 */
public class RadioBottomSheetAdapter extends RecyclerView.Adapter<RadioBottomSheetAdapter.Holder> {
    private Context context;
    private List<RadioItem> items;
    /**
     * The listener is null until setOnItemClickListener is called. Taps before that are ignored.
     */
    private ItemClickListener listener;

    public RadioBottomSheetAdapter(Context context, List<RadioItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.user_item_radio, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        RadioItem item = items.get(position);
        holder.title.setText(item.getTitle());
        // The checked state is re-read on every bind, so a change shows only after a notify call.
        holder.radio.setChecked(item.isChecked());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read when the tap happens rather than captured at bind time, so
                // it stays right after insertions or removals that did not rebind this row. It can
                // be RecyclerView.NO_POSITION while a layout change is pending.
                listener.onItemCLick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        // The listener is read at tap time, so setting it after rows are bound still takes effect.
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemCLick(int position);
    }

    /**
     * Looks up the title and radio views once per created row, so binding does not repeat
     * findViewById.
     */
    static class Holder extends RecyclerView.ViewHolder {
        TextView title;
        RadioButton radio;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.user_tv_radio_title);
            radio = itemView.findViewById(R.id.user_rb_radio);
        }
    }
}
