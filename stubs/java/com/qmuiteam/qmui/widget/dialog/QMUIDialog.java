/*
 * create stacks the optional title, the content that each builder adds in addContent, and then the
 * action buttons in one padded vertical layout. Each action's listener is kept in its button's tag
 * until create wires it to the new dialog with the button's index. The content views and the
 * action row belong to the builder and are built once, which is why create adds them only when
 * they have no parent yet.
 */
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * Stand-in for QMUI's dialog: a title, content from a builder and a row of actions.
 */
public class QMUIDialog extends Dialog {

    public QMUIDialog(Context context) {
        super(context);
    }

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }

    /** Builds a dialog of a title, the builder's content and its actions. */
    abstract static class Builder<T extends Builder> {
        final Context context;
        CharSequence title;
        private final LinearLayout actions;

        Builder(Context context) {
            this.context = context;
            actions = new LinearLayout(context);
        }

        @SuppressWarnings("unchecked")
        public T setTitle(int titleRes) {
            title = context.getString(titleRes);
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T addAction(CharSequence text, ActionListener listener) {
            Button button = new Button(context);
            button.setText(text);
            button.setTag(listener);
            actions.addView(button);
            return (T) this;
        }

        public T addAction(int textRes, ActionListener listener) {
            return addAction(context.getString(textRes), listener);
        }

        abstract void addContent(QMUIDialog dialog, LinearLayout root);

        public QMUIDialog create() {
            QMUIDialog dialog = new QMUIDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            root.setPadding(padding, padding, padding, padding);
            if (title != null) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                root.addView(titleView);
            }
            addContent(dialog, root);
            for (int i = 0; i < actions.getChildCount(); i++) {
                int index = i;
                Button button = (Button) actions.getChildAt(i);
                button.setOnClickListener(v -> ((ActionListener) v.getTag()).onClick(dialog, index));
            }
            if (actions.getParent() == null) {
                root.addView(actions);
            }
            dialog.setContentView(root);
            return dialog;
        }

        public QMUIDialog show() {
            QMUIDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }

    public static class EditTextDialogBuilder extends Builder<EditTextDialogBuilder> {
        private final EditText editText;

        public EditTextDialogBuilder(Context context) {
            super(context);
            editText = new EditText(context);
        }

        public EditTextDialogBuilder setPlaceholder(int hintRes) {
            editText.setHint(hintRes);
            return this;
        }

        public EditTextDialogBuilder setInputType(int inputType) {
            editText.setInputType(inputType);
            return this;
        }

        public EditText getEditText() {
            return editText;
        }

        @Override
        void addContent(QMUIDialog dialog, LinearLayout root) {
            if (editText.getParent() == null) {
                root.addView(editText);
            }
        }
    }

    public static class CheckableDialogBuilder extends Builder<CheckableDialogBuilder> {
        private int checkedIndex = -1;
        private CharSequence[] items = new CharSequence[0];
        private DialogInterface.OnClickListener listener;

        public CheckableDialogBuilder(Context context) {
            super(context);
        }

        public CheckableDialogBuilder setCheckedIndex(int index) {
            checkedIndex = index;
            return this;
        }

        public CheckableDialogBuilder addItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            this.items = items;
            this.listener = listener;
            return this;
        }

        @Override
        void addContent(QMUIDialog dialog, LinearLayout root) {
            for (int i = 0; i < items.length; i++) {
                int which = i;
                RadioButton item = new RadioButton(context);
                item.setText(items[i]);
                item.setChecked(i == checkedIndex);
                item.setOnClickListener(v -> listener.onClick(dialog, which));
                root.addView(item);
            }
        }
    }
}
