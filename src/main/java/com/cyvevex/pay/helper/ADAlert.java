/*
 * Wraps Android toast and AlertDialog creation around one Context so callers can show messages, a
 * two-button choice, a single-line text prompt and a list. Choices come back through three
 * listener fields, each of which must be set before the matching dialog's button or row is
 * pressed. The cancelAble flag is read only by show, the message-only show and showSelector, at
 * the moment each builds its dialog.
 */
package com.cyvevex.pay.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.cyvevex.pay.R;

public class ADAlert {

    private final Context context;
    private OnItemSelected onItemSelected;
    private OnTextEntered onTextEntered;
    private OnListItemSelected onListItemSelected;
    /**
     * Defaults to true, and a change affects only dialogs built afterwards, because each builder
     * reads the flag when it is created.
     */
    private boolean cancelAble = true;

    public ADAlert(Context context) {
        this.context = context;
    }

    public void toast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public void show(String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelAble)
                .setNegativeButton("OK", (dialog, which) -> {
                })
                .show();
    }

    public void show(String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelAble)
                .setNegativeButton("OK", (dialog, which) -> {
                })
                .show();
    }

    /**
     * Adds no buttons and disables cancelling, and no reference to the dialog is returned, so
     * nothing in this class can close it once it is shown.
     */
    public void showNotCancelable(String title, String description) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(description)
                .setCancelable(false)
                .show();

    }

    public void setOnItemSelected(OnItemSelected onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    /**
     * Reports the label of the pressed button rather than a position, so callers compare against
     * the strings they passed in. onItemSelected must be set first, or the click handler has no
     * listener to call.
     */
    public void showSelector(String title, String message, String negativeText, String positiveText) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negativeText, (dialog, which) -> onItemSelected.OnItemSelected(negativeText))
                .setPositiveButton(positiveText, (dialog, which) -> onItemSelected.OnItemSelected(positiveText))
                .setCancelable(cancelAble)
                .show();

    }

    public void setCancelAble(boolean cancelAble) {
        this.cancelAble = cancelAble;
    }

    public void setOnTextEntered(OnTextEntered onTextEntered) {
        this.onTextEntered = onTextEntered;
    }

    /**
     * The EditText sits inside a FrameLayout so that its left margin from the dialog_margin
     * dimension takes effect. The positive button hands the field's text, which may be empty, to
     * onTextEntered, and the negative button only closes the dialog. This dialog keeps the
     * builder's default cancel behaviour instead of using cancelAble.
     */
    public void showWithEditText(String title, String hint, String description, String positiveText, String negativeText, String initText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final EditText editText = new EditText(context);
        editText.setSingleLine();
        FrameLayout container = new FrameLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.dialog_margin);
        editText.setLayoutParams(params);
        editText.setHint(hint);
        editText.setText(initText);
        container.addView(editText);
        builder.setMessage(description);
        builder.setTitle(title);
        builder.setView(container);
        builder.setPositiveButton(positiveText, (dialog, which) -> {
            onTextEntered.onTextEntered(editText.getText().toString());
        });
        builder.setNegativeButton(negativeText, (dialog, which) -> {

        });
        builder.show();
    }

    public void showWithEditText(String title, String hint, String description, String positiveText, String negativeText) {
        // Starts with an empty field.
        showWithEditText(title, hint, description, positiveText, negativeText, "");
    }

    public void setOnListItemSelected(OnListItemSelected onListItemSelected) {
        this.onListItemSelected = onListItemSelected;
    }

    public void showList(String title, String[] items) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        // which is the tapped row's index, so the listener receives items[which];
        // onListItemSelected must be set before a row is tapped.
        builder.setItems(items, (dialog, which) -> {
            onListItemSelected.onDone(items[which]);
        });
        builder.show();
    }

    public interface OnItemSelected {
        void OnItemSelected(String item);
    }

    public interface OnTextEntered {
        void onTextEntered(String text);
    }

    public interface OnListItemSelected {
        void onDone(String item);
    }
}
