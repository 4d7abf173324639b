/*
 * Renders the category menu rows. Each row shows a catalog's name, and a checked row gets a
 * visible marker line on white while the others hide the line on grey. The list is held by
 * reference, so the owner changes it and issues the notify calls. A tap reports the row's adapter
 * position to the registered ItemClickListener.
 */
package com.dalmenix.ebuy.module_classify.ui.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmenix.ebuy.module_classify.R;
import com.dalmenix.ebuy.module_classify.model.bean.Catalog;

import java.util.List;

public class MenuAdapter  extends RecyclerView.Adapter<MenuAdapter.MyViewHolder> {

    private List<Catalog> catalogList;
    private ItemClickListener listener;

    public MenuAdapter(List<Catalog> list) {
        catalogList = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout .class_item_menu, viewGroup, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        Catalog catalog = catalogList.get(i);
        myViewHolder.tvName.setText(catalog.getName());
        if(catalog.isChecked()){
            myViewHolder.line.setVisibility(View.VISIBLE);
            myViewHolder.itemView.setBackgroundColor(Color.WHITE);
        }else {
            myViewHolder.line.setVisibility(View.GONE);
            myViewHolder.itemView.setBackgroundColor(0xffe9e9e9);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created.
        return catalogList == null ? 0 : catalogList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        View line;
        TextView tvName;
        public MyViewHolder(View v) {
            super(v);
            line = v.findViewById(R.id.class_menu_line);
            tvName = v.findViewById(R.id.class_tv_menu_name);
            // The click handler is attached only if a listener is already set when the holder is
            // created, so setOnItemClickListener must be called before the RecyclerView builds its
            // rows.
            if (listener != null) {
                v.setOnClickListener(view -> {
                    // getAdapterPosition gives the row's position at tap time rather than the
                    // position it had when bound.
                    listener.onItemClick(getAdapterPosition());
                });
            }
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

}
