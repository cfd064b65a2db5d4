// Stand-in for SmartTable's utils.DensityUtils (com.bin.david.form, not served): dp2px.
package com.bin.david.form.utils;

import android.content.Context;

public class DensityUtils {
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
