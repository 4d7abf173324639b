/*
 * Bottom sheet showing one text with copy and share buttons. The base class calls initView from
 * onCreate, which reads value, so setValue must come before the dialog is first shown. Setting it
 * later does not update the text already displayed.
 */
package com.priretia.base.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.priretia.base.R;
import com.priretia.base.widget.base.CustomBaseBottomSheetDialog;

/**
 * Shares a text (a link): shows it, copies it, or hands it to the system's share sheet.
 */
public class ShareDialog extends CustomBaseBottomSheetDialog {
    private String value;

    public ShareDialog(Context context) {
        super(context);
    }

    /**
     * The layout must contain base_tv_share_value, base_btn_copy and base_btn_share. Otherwise
     * findViewById returns null and initView throws.
     */
    @Override
    protected Integer getLayout() {
        return R.layout.base_dialog_share;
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
        ((TextView) findViewById(R.id.base_tv_share_value)).setText(value);
        // Puts the text on the clipboard as plain text labelled "share", then closes the sheet.
        setClickListener(R.id.base_btn_copy, v -> {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("share", value));
            dismiss();
        });
        setClickListener(R.id.base_btn_share, v -> {
            // ACTION_SEND with text/plain reaches any app that accepts shared text. Wrapping it in
            // createChooser with a null title makes the system show its picker every time.
            Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, value);
            context.startActivity(Intent.createChooser(intent, null));
            dismiss();
        });
    }

    public void setValue(String value) {
        this.value = value;
    }
}
