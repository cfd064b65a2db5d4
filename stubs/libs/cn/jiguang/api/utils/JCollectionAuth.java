// Stand-in for JCore's JCollectionAuth (not served by any registry): the stand-in collects no device data, so
// the consent flag changes nothing.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    public static void setAuth(Context context, boolean auth) {
    }
}
