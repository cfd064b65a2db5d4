/*
 * Declares no calls; it remains only as a deprecated empty type.
 */
package com.selravik.family.app.net.api

@Deprecated("废弃，已移到MainApi")
interface RongYunApi
