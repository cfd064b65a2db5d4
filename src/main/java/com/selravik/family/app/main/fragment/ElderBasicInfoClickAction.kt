/*
 * Runs as a zero-argument function that opens the elder basic-info screen for the main fragment,
 * or shows a not-bound toast when no elder id is stored. On an OK result it flags the name for
 * refresh and rewrites the relation label.
 */
package com.selravik.family.app.main.fragment

import android.app.Activity
import android.text.TextUtils
import android.widget.TextView

import app.resource.ids.ViewIds

import com.selravik.family.app.R
import com.selravik.family.app.mine.ElderBasicInfoActivity
import com.selravik.family.app.utils.getElderId
import com.selravik.family.app.utils.getStringValue
import com.leo.result.helper.ResultHelper

class ElderBasicInfoClickAction(val mainFragment: MainFragment) : (() -> Unit) {
    override fun invoke() {
        if (TextUtils.isEmpty(getElderId())) {
            mainFragment.showToastRes(R.string.main_tips_not_bind_elder)
        } else {
            ResultHelper.with(mainFragment.requireActivity())
                .startForResult(ElderBasicInfoActivity::class.java) { resultCode, _ ->
                    if (resultCode == Activity.RESULT_OK) {
                        mainFragment.setNeedUpdateName(true)
                        // The label joins the bean's relation name with the stored elderName in
                        // parentheses, so relation A and name B give "A(B)".
                        mainFragment.rootView?.findViewById<TextView>(ViewIds.txt_elder_relation)?.text = "${
                            mainFragment.elderBean!!.relationName
                        }(${getStringValue("elderName")})"
                    }
                }
        }
    }
}
