/*
 * List entry for a sectioned adapter: either a header that carries a color string, or an item
 * whose obj holds that row's data.
 */
package com.selravik.family.app.device

import com.chad.library.adapter.base.entity.SectionEntity

class DeviceBoundSection : SectionEntity {
    override val isHeader: Boolean
        get() = mIsHeader

    private val mIsHeader: Boolean
    val headerColor: String
    val obj: Any

    constructor(mIsHeader: Boolean, headerColor: String, obj: Any) : super() {
        this.mIsHeader = mIsHeader
        this.headerColor = headerColor
        this.obj = obj
    }
}
