/*
 * Lets a user read and accept the common service agreement for a selected elder before moving on
 * to signing it. onCreate reads the elder from the intent and requests the contract data. The
 * network callback stores the result in contractInfo, shows a bundled agreement page and enables
 * or disables the agree controls. The agree click reads that shared field and the checkbox, then
 * starts ContractSignServiceActivity with the elder and contract id. This screen closes itself
 * only when signing returns RESULT_OK.
 */
package com.selravik.family.app.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import app.network.api.FamilyApi
import app.resource.ids.ViewIds
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.bean.ElderBean
import com.selravik.family.app.mine.bean.ContractInfoBean
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.NetResult
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.utils.onClick
import com.leo.result.helper.ResultHelper
import java.util.Locale

class ContractDetailActivity : BaseActivity() {
    private val tag = ContractDetailActivity::class.java.simpleName
    /**
     * Received under the key "elderSelected" and forwarded unchanged to the signing screen under
     * "elderBean".
     */
    private var elderBean: ElderBean? = null

    /**
     * Stays null until the request returns data; onAgreeClick refuses to continue while it is
     * null.
     */
    private var contractInfo: ContractInfoBean? = null

    /**
     * The page shown comes from app assets and does not depend on the response body; the response
     * only decides whether the agree button and checkbox are usable.
     */
    private fun loadServiceContract() {
        RetrofitUtil.getNetUtil()
            .create(FamilyApi::class.java)
            .getCommonContract()
            .enqueue(NetCallback<ContractInfoBean>(this, true) { result: NetResult<ContractInfoBean>? ->
                Log.e(tag, "getServiceContractInfo: it======$result")
                // Both a null result and a result with null data count as empty and take the
                // disable-and-toast branch.
                contractInfo = result?.data
                if (contractInfo != null) {
                    if (Locale.getDefault().language == Locale.CHINESE.language) {
                        findViewById<WebView>(ViewIds.web_view_contract_content)
                            .loadUrl("file:android_asset/aywcdtal_duty_center_service_privacy.html")
                    } else {
                        findViewById<WebView>(ViewIds.web_view_contract_content)
                            .loadUrl("file:android_asset/aywcdtal_duty_center_service_privacy_au.html")
                    }
                    // The button and checkbox are enabled only after data has arrived.
                    findViewById<Button>(ViewIds.btn_agree_contract).isEnabled = true
                    findViewById<CheckBox>(ViewIds.cb_read_agree_contract).isEnabled = true
                } else {
                    findViewById<Button>(ViewIds.btn_agree_contract).isEnabled = false
                    findViewById<CheckBox>(ViewIds.cb_read_agree_contract).isEnabled = false
                    showToast(getString(R.string.toast_contract_data_is_empty))
                }
            })
    }

    override fun setLayout(): Int {
        return R.layout.activity_contract_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.title_service_agreement_content))
        // The caller must put a serializable ElderBean under "elderSelected"; a missing extra
        // makes the cast to a non-null type throw.
        elderBean = intent.getSerializableExtra("elderSelected") as ElderBean
        // The request is asynchronous, so the button can be pressed before data arrives; the null
        // check in onAgreeClick covers that case.
        loadServiceContract()
        findViewById<Button>(ViewIds.btn_agree_contract).setOnClickListener {
            onAgreeClick(it)
        }
    }

    private fun onAgreeClick(view: View) {
        onClick {
            // The missing-data check comes before the checkbox check, so an empty contract shows
            // its own toast even when the box is ticked.
            if (contractInfo == null) {
                showToast(getString(R.string.toast_service_agreement_content_is_empty))
            } else if (findViewById<CheckBox>(ViewIds.cb_read_agree_contract).isChecked) {
                val intent = Intent()
                intent.putExtra("elderBean", elderBean)
                // The contract's treatyId is sent under the key "contractId"; it can be null if
                // the bean has none.
                intent.putExtra("contractId", contractInfo?.treatyId)
                ResultHelper.with(this@ContractDetailActivity)
                    .startForResult(
                        ContractSignServiceActivity::class.java,
                        intent
                    ) { resultCode, _ ->
                        Log.e(tag, "onCreate: resultCode======$resultCode")
                        // Any other result code, such as a back press from signing, leaves the
                        // user on this agreement screen.
                        if (resultCode == Activity.RESULT_OK) {
                            this.finish()
                        }
                    }
            } else {
                showToast(getString(R.string.toast_read_and_check_agreement))
            }
        }
    }
}
