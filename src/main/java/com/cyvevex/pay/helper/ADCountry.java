/*
 * Decides whether the user is in the EU by fetching a country code from
 * ADConfig.COUNTRY_LOOKUP_URL and matching it against ADConfig.EU_COUNTRY_ARRAY_LIST, reporting
 * through paInterfaces.onEU, which must be set before checkCountry. A network failure or an
 * unreadable reply falls back to asking the user with a two-button dialog.
 */
package com.cyvevex.pay.helper;

import android.app.Activity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ADCountry {

    private final Activity activity;
    private final OkHttpClient client = new OkHttpClient();
    public final ADInterfaces paInterfaces = new ADInterfaces();

    ADCountry(Activity activity) {
        this.activity = activity;
    }


    public void checkCountry() {
        Request request = new Request.Builder().url(ADConfig.COUNTRY_LOOKUP_URL).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                onErrorGetIPCountry();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String strResponse = response.body().string();
                try {
                    JSONObject data = new JSONObject(strResponse);
                    // The comparison ignores case, so a reply of "fr" would match a list entry
                    // "FR".
                    for (String country : ADConfig.EU_COUNTRY_ARRAY_LIST) {
                        if (data.getString("country").equalsIgnoreCase(country)) {
                            paInterfaces.onEU.isEU();
                            return;
                        }

                    }
                    paInterfaces.onEU.noneEU();
                } catch (JSONException e) {
                    onErrorGetIPCountry();
                    e.printStackTrace();
                }


            }
        });
    }


    private void onErrorGetIPCountry() {
        ask();
    }

    private void ask() {

        // Runs on the UI thread because dialogs must be built there, and this is reached from
        // OkHttp's background callbacks.
        activity.runOnUiThread(() -> {
            ADAlert adAlert = new ADAlert(activity);
            adAlert.setOnItemSelected(item -> {
                // The match is on the exact negative-button label passed to showSelector below, so
                // the two strings must stay identical.
                if (item.equals("IN EUROPEAN UNION")) {
                    paInterfaces.onEU.isEU();
                } else
                    paInterfaces.onEU.noneEU();
            });
            adAlert.showSelector("", "Where are you located?", "IN EUROPEAN UNION", "OUTSIDE EUROPEAN UNION");
        });

    }

}
