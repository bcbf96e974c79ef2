package com.cyvevex.pay.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens links outside the app. Callers pass the application context, so the viewer starts in a
 * new task.
 */
public class ADWeb {

    /**
     * An empty URL, one without a scheme, or one no installed app can view opens nothing.
     */
    public static void openURL(Context context, String url) {
        if (url == null || url.trim().isEmpty()) return;
        Uri uri = Uri.parse(url.trim());
        if (uri.getScheme() == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
