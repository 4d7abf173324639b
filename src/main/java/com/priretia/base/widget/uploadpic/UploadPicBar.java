/*
 * Lays out a row of picked images next to an upload tile and a "num/max" count label. The upload
 * tile asks the listener for a new image only while the count is below max. addImageFile adds the
 * file, a thumbnail item and one to the count, and an item's delete button undoes all three.
 */
package com.priretia.base.widget.uploadpic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.priretia.base.R;
import com.priretia.base.widget.TextDrawable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadPicBar extends LinearLayout {

    private UploadPicBar view;
    private TextDrawable tag;
    /**
     * max is 0 until setMax is called, so until then no image is accepted and upload clicks are
     * ignored.
     */
    private int num, max;
    private List<File> imgs;
    private OnUploadClickListener listener;

    public UploadPicBar(Context context) {
        this(context, null);
    }

    public UploadPicBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UploadPicBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        imgs = new ArrayList<>();
        // Inflating with attachToRoot returns the root, which is this bar, so view refers to the
        // bar itself.
        view = (UploadPicBar) LayoutInflater.from(getContext()).inflate(R.layout.layout_upload_pic_bar, this, true);
        tag = view.findViewById(R.id.td_upload);
        view.findViewById(R.id.fl_upload_pic).setOnClickListener(v -> {
            if (listener != null && num < max) {
                listener.onUploadClick();
            }
        });
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void addImageFile(File imgFile) {
        if (imgFile == null || imgs.size() >= max) return;
        num++;
        setTagText();
        imgs.add(imgFile);
        UploadPicItem item = new UploadPicItem(getContext());
        item.setImageContent(imgFile.getAbsolutePath());
        item.setOnDeleteClickListener(v -> {
            view.removeView(v);
            imgs.remove(imgFile);
            num--;
            setTagText();
        });
        // Index 0 puts the newest image first, ahead of the children already in the row.
        view.addView(item, 0);
    }

    private void setTagText() {
        if (tag != null) tag.setText(num + "/" + max);
    }

    /**
     * Returns the live list, so later adds and deletes show through it.
     */
    public List<File> getImgs() {
        return imgs;
    }

    public void setOnUploadClickListener(OnUploadClickListener listener) {
        this.listener = listener;
    }

    public interface OnUploadClickListener {
        void onUploadClick();
    }
}
