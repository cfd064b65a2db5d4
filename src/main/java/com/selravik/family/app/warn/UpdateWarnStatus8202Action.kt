/*
 * Callable that asks the detail activity to set warn status 8202.
 */
package com.selravik.family.app.warn

class UpdateWarnStatus8202Action(private val activity:WarnDetailActivity):()->Unit {
    override fun invoke() {
        activity.invokeUpdateWarnStatus(8202)
    }
}
