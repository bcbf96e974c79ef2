/*
 * Stand-in for the ImagePicker library, which no registry here serves: no crop or compress screen.
 * start() opens ImagePickerActivity, which hands the caller the picked image as a file of the app;
 * the settings are kept.
 */
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;

public class ImagePicker {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private float cropX;
        private float cropY;
        private int maxSizeKb;
        private int maxWidth;
        private int maxHeight;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder crop(float x, float y) {
            cropX = x;
            cropY = y;
            return this;
        }

        public Builder compress(int maxSizeKb) {
            this.maxSizeKb = maxSizeKb;
            return this;
        }

        public Builder maxResultSize(int width, int height) {
            maxWidth = width;
            maxHeight = height;
            return this;
        }

        public void start(int requestCode) {
            activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class), requestCode);
        }
    }
}
