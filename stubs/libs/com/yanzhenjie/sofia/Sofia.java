// Stand-in for Sofia (com.yanzhenjie.sofia), which no registry serves.
package com.yanzhenjie.sofia;

import android.app.Activity;

/** Sets the colours of an activity's status and navigation bars. */
public final class Sofia {
    private Sofia() {
    }

    public static Bar with(Activity activity) {
        return new Bar(activity);
    }
}
