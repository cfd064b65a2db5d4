/*
 * Wraps any object as a header or item section entry with a colour.
 */
package com.selravik.family.app.bean

import com.chad.library.adapter.base.entity.SectionEntity

class DeviceBoundSection(private val mIsHeader: Boolean, val headerColor: String, val obj: Any) : SectionEntity {
    override val isHeader get() = mIsHeader
}
