// Stand-in for the ResultHelper library (com.leo.result.helper), which no registry serves.
package com.leo.result.helper;

import android.content.Intent;

/** Gets the result of an activity started through {@link ResultHelper}. */
public interface OnActivityResultListener {
    void onResult(int resultCode, Intent data);
}
