/*
 * Zero-argument action that opens the notice list through the main fragment's toActivity helper.
 */
package com.selravik.family.app.main.fragment

import com.selravik.family.app.notice.NoticeListActivity

class NoticeClickAction(private val mainFragment: MainFragment) : (() -> Unit) {
    override fun invoke() {
        mainFragment.toActivity(NoticeListActivity::class.java)
    }

}
