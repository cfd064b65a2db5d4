/*
 * Sorts WarnBasicBean items by msgType with compareValues, which places null before non-null; both
 * arguments must be WarnBasicBean.
 */
package com.selravik.family.app.main.fragment

import com.selravik.family.app.warn.bean.WarnBasicBean

class WarnMsgTypeComparator<T> : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        return compareValues((o1 as WarnBasicBean).msgType, (o2 as WarnBasicBean).msgType)
    }
}
