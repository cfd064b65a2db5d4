/*
 * Shows the payment screen, supplying only the layout and the toolbar title with no behaviour of
 * its own.
 */
package com.selravik.family.app.mine

import android.os.Bundle
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R

/**
 * 支付Activity
 */
class PaymentActivity : BaseActivity() {

    override fun setLayout(): Int = R.layout.activity_payment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.title_payment))
    }
}
