/*
 * Loads remote images into ImageViews with Glide, always prefixing the given path with
 * Config.IMAGE_URL, through one lazily created shared instance. Both load methods catch and print
 * any exception thrown while starting the request, and differ only in caching and scaling.
 */
package com.cyvevex.pay.request;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyvevex.pay.Config;

public class ImageLoader {
    private static ImageLoader instance = null;

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void loadNormal(Context context, String linkImage, ImageView imageView) {
        try {
            Glide.with(context)
                    .load(Config.IMAGE_URL + linkImage)
                    .skipMemoryCache(false)
                    .centerInside()
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadVerify(Context context, String linkImage, ImageView imageView) {
        try {
            // Bypasses Glide's memory cache, so a bitmap kept in memory from an earlier load of
            // the same address is not reused, and crops the image to fill the view.
            Glide.with(context)
                    .load(Config.IMAGE_URL + linkImage)
                    .skipMemoryCache(true)
                    .centerCrop()
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
