// Stand-in for the ResultHelper library (com.leo.result.helper), which no registry serves.
package com.leo.result.helper;

/** Gets whether all the permissions asked through {@link ResultHelper} were granted. */
public interface OnPermissionResultListener {
    void onResult(boolean granted);
}
