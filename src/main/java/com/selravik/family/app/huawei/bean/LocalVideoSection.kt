/*
 * Flags each item as header or not for SectionEntity-based adapters, carrying its payload untyped
 * in any.
 */
package com.selravik.family.app.huawei.bean

import com.chad.library.adapter.base.entity.SectionEntity

@Deprecated("")
class LocalVideoSection(
    override val isHeader: Boolean,
    val any: Any
) : SectionEntity
