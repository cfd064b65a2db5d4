/*
 * Receives the warn type dictionary from a network call, logs it and stores it on the detail
 * activity.
 */
package com.selravik.family.app.warn

import android.util.Log
import com.selravik.family.app.retorfit.NetResult
import com.selravik.family.app.warn.bean.WarnTypeDictBean

class WarnTypeDictCallback protected constructor():(NetResult<ArrayList<WarnTypeDictBean>?>?)->Unit {
    /**
     * Must be assigned before invoke runs, or reading it throws.
     */
    lateinit var activity:WarnDetailActivity

    override fun invoke(result: NetResult<ArrayList<WarnTypeDictBean>?>?) {
        // A null result or null data throws here, before anything is stored.
        Log.i(WarnDetailActivity.getTag(activity), "getWarnTypeDict: ======${result?.data!!}")
        activity.warnTypeDicts = result?.data!!
    }
}
