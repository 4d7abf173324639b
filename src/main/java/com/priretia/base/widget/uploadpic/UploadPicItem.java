/*
 * Shows one picked image as a thumbnail with a close button that reports the item to the delete
 * listener. setImageContent reads the file's size first, picks a power-of-two sample size from the
 * item's layout width, then decodes the smaller bitmap.
 */
package com.priretia.base.widget.uploadpic;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.priretia.base.R;

public class UploadPicItem extends FrameLayout {
    private ImageView contentIv;
    private OnDeleteClickListener listener;

    public UploadPicItem(Context context) {
        this(context, null);
    }

    public UploadPicItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UploadPicItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_upload_pic, this, true);
        contentIv = view.findViewById(R.id.iv_content);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            if (listener != null) {
                // Passes the item itself, so the listener can remove this view from its parent.
                listener.onDelete(UploadPicItem.this);
            }
        });
    }

    public void setImageContent(String imagePath) {
        if (contentIv != null) {
            // A photo is decoded at the largest power-of-two fraction that still covers the item
            // (its size from the layout), not at full size.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            // The first child is the inflated layout root; the loop below treats its layout width
            // as a pixel size.
            int side = getChildAt(0).getLayoutParams().width;
            options.inSampleSize = 1;
            // Example: for a 4000 × 3000 photo and side 300, the halvings give 2000 × 1500, 1000 ×
            // 750 and 500 × 375; at 16 the width 250 falls below 300, so the sample size stays 8.
            while (options.outWidth / (options.inSampleSize * 2) >= side && options.outHeight / (options.inSampleSize * 2) >= side) {
                options.inSampleSize *= 2;
            }
            // Switched off so the second decode returns pixels, not only the size.
            options.inJustDecodeBounds = false;
            contentIv.setImageBitmap(BitmapFactory.decodeFile(imagePath, options));
        }
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.listener = listener;
    }

    public interface OnDeleteClickListener {
        void onDelete(UploadPicItem uploadPicItem);
    }
}
