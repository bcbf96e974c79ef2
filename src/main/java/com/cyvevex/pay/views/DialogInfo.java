/*
 * Wraps a 310 dp wide message dialog in two forms. The two-argument constructor gives one button
 * that only closes the dialog, with title and info supplied later through show(title, info); the
 * five-argument constructor fixes title, info and two buttons, hiding any whose text is empty, and
 * reports taps to an OnClicked listener. setCancelable and dismissOnMainBtn adjust behavior before
 * or while it is shown.
 */
package com.cyvevex.pay.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvevex.pay.R;

public class DialogInfo {
    private final Dialog dialog;
    private OnClicked onClicked;
    private final TextView txtTitle;
    private final TextView txtInfo;
    /**
     * Only read by the five-argument constructor's main button; true closes the dialog before
     * mainButton() runs.
     */
    private boolean dismissOnMainBtn = true;

    public void setOnClicked(OnClicked onClicked) {
        this.onClicked = onClicked;
    }

    public DialogInfo(Context context, String btnMainText) {
        float scale = context.getResources().getDisplayMetrics().density;
        dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_info, null);
        dialog.addContentView(view, new RelativeLayout.LayoutParams((int) (310 * scale + 0.5f), RelativeLayout.LayoutParams.WRAP_CONTENT));
        view.setBackgroundResource(R.drawable.bg_dialog);
        txtTitle = view.findViewById(R.id.txt_title);
        txtInfo = view.findViewById(R.id.txt_info);

        Button btnMain = view.findViewById(R.id.btn_main);
        btnMain.setText(btnMainText);
        // This form never calls onClicked, so no listener is needed.
        btnMain.setOnClickListener(v -> dismiss());
    }

    public DialogInfo(Context context, String title, String info, String btnMainText, String btnOtherText) {
        float scale = context.getResources().getDisplayMetrics().density;
        dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_info, null);
        // 310 dp in pixels, rounded: at density 1.5, 465 + 0.5 = 465.5, truncated to 465.
        dialog.addContentView(view, new RelativeLayout.LayoutParams((int) (310 * scale + 0.5f), RelativeLayout.LayoutParams.WRAP_CONTENT));
        view.setBackgroundResource(R.drawable.bg_dialog);

        txtTitle = view.findViewById(R.id.txt_title);
        txtTitle.setText(title);
        if (title.equals("")) txtTitle.setVisibility(View.GONE);

        txtInfo = view.findViewById(R.id.txt_info);
        txtInfo.setText(info);
        if (info.equals("")) txtInfo.setVisibility(View.GONE);

        Button btnMain = view.findViewById(R.id.btn_main);
        btnMain.setText(btnMainText);
        if (btnMainText.equals("")) btnMain.setVisibility(View.GONE);
        else btnMain.setVisibility(View.VISIBLE);
        btnMain.setOnClickListener(v -> {
            // With dismissOnMainBtn(false) the dialog stays open after the tap, letting the
            // listener decide whether to close it.
            if (dismissOnMainBtn) dismiss();
            onClicked.mainButton();
        });

        Button btnOther = view.findViewById(R.id.btn_other);
        btnOther.setText(btnOtherText);
        if (btnOtherText.equals("")) btnOther.setVisibility(View.GONE);
        else btnOther.setVisibility(View.VISIBLE);
        btnOther.setOnClickListener(v -> {
            // The second button closes the dialog regardless of dismissOnMainBtn.
            dismiss();
            onClicked.otherButton();
        });
    }


    public void show(String title, String info) {
        // Updates text only; a view the five-argument constructor hid for empty text stays hidden.
        if (txtTitle != null) txtTitle.setText(title);
        if (txtInfo != null) txtInfo.setText(info);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void setCancelable(boolean value) {
        // Android dialogs start cancelable, so without a call here back presses and outside taps
        // close it.
        if (dialog != null)
            dialog.setCancelable(value);
    }

    public void dismissOnMainBtn(boolean value) {
        this.dismissOnMainBtn = value;
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface OnClicked {
        void mainButton();

        void otherButton();
    }
}
