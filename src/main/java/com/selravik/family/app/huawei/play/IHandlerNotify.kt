/*
 * LocalVideoPlaybackActivity receives here what its onNotify reposted and updates its views.
 */
package com.selravik.family.app.huawei.play

/**
 * A message handled on the screen's own thread, after its handler has taken it.
 */
interface IHandlerNotify {
    fun onHandler(what: Int, arg1: Int, arg2: Int, obj: Any?)
}
