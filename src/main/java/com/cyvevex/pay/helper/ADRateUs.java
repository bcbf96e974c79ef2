/*
 * Throttles and shows a custom star-rating dialog, then routes the chosen star. Low ratings go
 * through a text prompt to sendFeedback, and high ratings go to the store or to sendFeedback.
 * sendFeedback posts the star and the text to rateUsApiUrl and, on a successful reply, shows a
 * thank-you alert on the UI thread. The only state kept between launches is the counter in
 * ADSettings.
 */
package com.cyvevex.pay.helper;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvevex.pay.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Five-star prompt. One to three stars ask for written feedback. Four or five stars open the store
 * when playStoreUrl is set; otherwise they post the star with empty feedback.
 */
public class ADRateUs {
    /**
     * The stored counter starts at 0, so the first call shows the dialog; with showEveryTime 3 it
     * shows at counts 0, 3, 6 and so on. The counter goes up on every call whether or not the
     * dialog appeared. showEveryTime must be non-zero because it is used as a modulus divisor.
     */
    public static void init(Activity activity, String playStoreUrl, String rateUsApiUrl, String title, String feedbackTitle, String feedbackMessage, String feedbackHint, String positiveBtn, String negativeBtn, String bearer, int showEveryTime, String receivedTitle, String receivedBody) {
        if (ADSettings.getRateUsCounter(activity) % showEveryTime == 0)
            show(activity, playStoreUrl, rateUsApiUrl, title, feedbackTitle, feedbackMessage, feedbackHint, positiveBtn, negativeBtn, bearer, receivedTitle, receivedBody);
        ADSettings.setRateUsCounter(activity, ADSettings.getRateUsCounter(activity) + 1);

    }


    private static void show(Activity activity, String playStoreUrl, String rateUsApiUrl, String title, String feedbackTitle, String feedbackMessage, String feedbackHint, String positiveBtn, String negativeBtn, String bearer, String receivedTitle, String receivedBody) {
        // Density converts the 300 by 110 dp content size below to pixels, using the same
        // round-to-nearest as ADDevice.getPixelFromDP.
        float scale = activity.getResources().getDisplayMetrics().density;
        final Dialog dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_rounded);
        // Must run before addContentView, because Android rejects window feature requests once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        LayoutInflater li = LayoutInflater.from(activity);
        View dialogV = li.inflate(R.layout.rate_us_dialog, null);
        dialog.addContentView(dialogV, new RelativeLayout.LayoutParams((int) (300F * scale + 0.5F), (int) (110F * scale + 0.5F)));
        // Removes the dim so the screen behind the dialog stays fully visible.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((TextView) dialogV.findViewById(R.id.txt_title)).setText(title);
        ImageView btn = dialogV.findViewById(R.id.btn_rate_star_1);
        // Each star handler closes the rating dialog first, so the follow-up prompt or store page
        // is not stacked over it.
        btn.setOnClickListener(v -> {
            if (dialog.isShowing()) {
                dialog.cancel();
                dialog.dismiss();
            }
            // Stars 1 to 3 pass their number to the text prompt, which sends it later together
            // with the feedback.
            sendUsFeedback(activity, 1, rateUsApiUrl, feedbackTitle, feedbackMessage, feedbackHint, positiveBtn, negativeBtn, bearer, receivedTitle, receivedBody);
        });
        btn = dialogV.findViewById(R.id.btn_rate_star_2);
        btn.setOnClickListener(v -> {
            if (dialog.isShowing()) {
                dialog.cancel();
                dialog.dismiss();
            }
            sendUsFeedback(activity, 2, rateUsApiUrl, feedbackTitle, feedbackMessage, feedbackHint, positiveBtn, negativeBtn, bearer, receivedTitle, receivedBody);

        });
        btn = dialogV.findViewById(R.id.btn_rate_star_3);
        btn.setOnClickListener(v -> {
            if (dialog.isShowing()) {
                dialog.cancel();
                dialog.dismiss();
            }
            sendUsFeedback(activity, 3, rateUsApiUrl, feedbackTitle, feedbackMessage, feedbackHint, positiveBtn, negativeBtn, bearer, receivedTitle, receivedBody);

        });
        btn = dialogV.findViewById(R.id.btn_rate_star_4);
        btn.setOnClickListener(v -> {
            if (dialog.isShowing()) {
                dialog.cancel();
                dialog.dismiss();
            }
            // An empty playStoreUrl means there is no store page to open, so the rating is posted
            // with empty feedback instead.
            if (playStoreUrl.equals(""))
                sendFeedback(activity, "", 4, rateUsApiUrl, bearer, receivedTitle, receivedBody);
            else
                gotoGooglePlay(activity, playStoreUrl);

        });

        btn = dialogV.findViewById(R.id.btn_rate_star_5);
        btn.setOnClickListener(v -> {
            if (dialog.isShowing()) {
                dialog.cancel();
                dialog.dismiss();
            }
            if (playStoreUrl.equals(""))
                sendFeedback(activity, "", 5, rateUsApiUrl, bearer, receivedTitle, receivedBody);
            else
                gotoGooglePlay(activity, playStoreUrl);

        });

        if (!dialog.isShowing())
            dialog.show();

    }


    /**
     * Nothing is sent if the user submits an empty field or presses the negative button, so a low
     * rating without text is not recorded.
     */
    private static void sendUsFeedback(Activity activity, int star, String rateUsApiUrl, String feedbackTitle, String feedbackMessage, String feedbackHint, String positiveBtn, String negativeBtn, String bearer, String receivedTitle, String receivedBody) {
        ADAlert alert = new ADAlert(activity);
        alert.setOnTextEntered(text -> {
            if (!text.equals("")) {
                sendFeedback(activity, text, star, rateUsApiUrl, bearer, receivedTitle, receivedBody);
            }

        });
        alert.showWithEditText(feedbackTitle, feedbackHint, feedbackMessage, positiveBtn, negativeBtn);


    }

    /**
     * Delegates to ADWeb.openURL; no rating is posted on this path.
     */
    private static void gotoGooglePlay(Activity activity, String playStoreUrl) {
        ADWeb.openURL(activity, playStoreUrl);

    }


    private static void sendFeedback(final Activity activity, String feedback, int star, String rateUsApiUrl, String bearer, String receivedTitle, String receivedBody) {
        // An empty rateUsApiUrl turns posting off entirely, including the thank-you alert.
        if (rateUsApiUrl.equals(""))
            return;
        OkHttpClient client = new OkHttpClient();
        // Sent as form fields, e.g. feedback "" and star "4" when a high rating has no store URL.
        RequestBody formBody = new FormBody.Builder()
                .add("feedback", feedback)
                .add("star", Integer.toString(star))
                .build();
        Request request = new Request.Builder()
                .url(rateUsApiUrl)
                .addHeader("Authorization", bearer)
                .post(formBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Failures are only logged, and the user sees no alert.
                if (e != null) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onResponse(Call call, final Response response) {
                // Only 2xx replies show receivedTitle and receivedBody. The response is closed in
                // both branches because its body is never read.
                if (response.isSuccessful()) {
                    response.close();
                    // OkHttp calls back on a background thread, so the alert is posted to the UI
                    // thread.
                    activity.runOnUiThread(() -> {
                        ADAlert alert = new ADAlert(activity);
                        alert.show(receivedTitle, receivedBody);
                    });

                } else
                    response.close();
            }
        });
    }


}
