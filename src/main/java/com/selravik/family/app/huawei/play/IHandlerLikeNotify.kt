/*
 * Implementations repost each call to their handler before touching views, as
 * LocalVideoPlaybackActivity does.
 */
package com.selravik.family.app.huawei.play

/**
 * The app's current screen as told of the camera player's events (App.setCurrentNotifier); these
 * may come from another thread.
 */
interface IHandlerLikeNotify {
    fun onNotify(what: Int, arg1: Int, arg2: Int, obj: Any?)
}
