/*
 * Shows the wallet balance for either the signed-in user or an elder whose id, phone and name
 * arrive as intent extras. onCreate fixes the phone field and the title, and loadAccountBalance
 * reads that phone on every onResume, so the balance refreshes after returning from the recharge
 * screen. The recharge button forwards the same elderId to WalletRechargeActivity.
 */
package com.selravik.family.app.mine

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import app.network.api.FamilyApi
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.utils.getPhone
// renamed: in an Activity a bare userId is the hidden Context.getUserId() of android-all
import com.selravik.family.app.utils.getUserId as getSavedUserId
import com.selravik.family.app.utils.onClick

/**
 * 我的钱包Activity
 */
class WalletActivity : BaseActivity() {

    val tag: String = WalletActivity::class.java.simpleName

    /**
     * Set in onCreate, which the lifecycle always runs before the first onResume, and
     * loadAccountBalance queries the balance by it.
     */
    private var phone: String = ""

    override fun setLayout(): Int = R.layout.activity_mine_wallet

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.title_my_wallet))
        val elderId = intent.getStringExtra("elderId")
        val elderPhone = intent.getStringExtra("elderPhone")
        val elderName = intent.getStringExtra("elderName")
        Log.e(tag, "onCreate: elderId======$elderId")
        Log.e(tag, "onCreate: elderPhone======$elderPhone")
        // Without an elder id the screen is for the signed-in user, and the !! throws if no user
        // id is saved.
        if (elderId.isNullOrEmpty()) {
            // 没有长辈ID时，要求当前用户ID存在
            getSavedUserId()!!
        }
        phone = if (elderPhone.isNullOrEmpty()) {
            //长辈手机号为空时，使用当前用户手机号
            getPhone()!!
        } else {
            elderPhone
        }
        // With an elder name, the generic title set above is replaced by the formatted one that
        // names that elder.
        if (elderName.isNullOrEmpty()){
            setToolbarTitle(getString(R.string.title_my_wallet))
        }else{
            setToolbarTitle(getString(R.string.format_title_wallet,elderName))
        }
        val activity = this
        // The lambda captures elderId, so recharge targets the same person, and a null id is
        // forwarded as a null extra.
        findViewById<TextView>(R.id.txt_wallet_recharge).setOnClickListener{
            onRechargeClick(activity,elderId)
        }
    }

    private fun onRechargeClick(activity: WalletActivity, elderId: String?) {
        onClick {
            val intent = Intent(activity, WalletRechargeActivity::class.java)
            intent.putExtra("elderId",elderId)
            activity.startActivity(intent)
        }
    }

    private fun loadAccountBalance() {
        RetrofitUtil.getNetUtil().create(FamilyApi::class.java).getAccountBalance(phone)
            .enqueue(NetCallback(this, true, {

                Log.e(tag, "getAccountBalance: it======$it")
                if (it != null && it.code == 200) {
                    // Formats to two decimals in the default locale, so a balance of 12.5 shows as
                    // 12.50.
                    findViewById<TextView>(R.id.txt_wallet_balance).text = String.format("%.2f", (it.data))
                } else {
                    // A failed response without a msg shows the generic data-failure text
                    // instead.
                    showToast(it?.msg ?: getString(R.string.toast_data_get_failed))
                }
            }))
    }

    override fun onResume() {
        super.onResume()
        loadAccountBalance()
    }
}
