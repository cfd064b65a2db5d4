/*
 * Builds an ElderBean from the detail activity's elder info and opens the contract detail screen
 * with it under the "elderSelected" extra.
 */
package com.selravik.family.app.warn

import android.content.Intent
import com.selravik.family.app.bean.ElderBean
import com.selravik.family.app.mine.ContractDetailActivity
import com.selravik.family.app.utils.getElderIconPath

class WarnElderContractAction(private val activity:WarnDetailActivity):()->Unit {
    override fun invoke() {
        val elderInfo = activity.getElderInfo()
        // When there is no elder info, nothing is opened and no message is shown.
        if (elderInfo != null) {
            // Two fields are passed as empty strings and a flag as false, and a null icon path
            // becomes an empty string.
            val elderBean = ElderBean(
                elderInfo.id, elderInfo.name, "", "",
                elderInfo.sysOrganizationId, elderInfo.telephone, elderInfo.sysOrganizationDutyId, elderInfo.sysOrganizationPlatformId, false, getElderIconPath() ?: ""
            )
            val intent = Intent(activity, ContractDetailActivity::class.java)
            intent.putExtra("elderSelected", elderBean)
            activity.startActivity(intent)
        }
    }
}
