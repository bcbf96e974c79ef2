/*
 * Shows a 310 dp wide progress dialog that back presses and outside taps cannot close, so it stays
 * until dismiss is called. show and dismiss check the current state first, so repeated calls to
 * either have no further effect.
 */
package com.cyvevex.pay.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.cyvevex.pay.R;

public class DialogProgress {
    private final Dialog dialog;

    public DialogProgress(Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
        // Width is 310 dp rounded to pixels, e.g. at density 1.0, 310 + 0.5 = 310.5, truncated to
        // 310 px.
        dialog.addContentView(view, new RelativeLayout.LayoutParams((int) (310 * scale + 0.5f), RelativeLayout.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(false);
        view.setBackgroundResource(R.drawable.bg_dialog);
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
}
