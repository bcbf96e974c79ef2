/*
 * Small device helpers: an inclusive random integer and a dp-to-pixel conversion.
 */
package com.cyvevex.pay.helper;

import android.content.Context;

import java.util.Random;

public class ADDevice {
    private static ADDevice instance;

    public static ADDevice getInstance() {
        if (instance == null)
            instance = new ADDevice();
        return instance;
    }


    public int getRandomNumber(int min, int max) {
        Random r = new Random();
        // nextInt(max - min + 1) gives 0..max-min, so min 3 and max 5 yield 3, 4 or 5.
        return r.nextInt((max - min) + 1) + min;
    }

    public static int getPixelFromDP(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5, cast to 28.
        return (int) (dp * scale + 0.5f);
    }
}
