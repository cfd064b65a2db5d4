/*
 * Shows the online customer service screen, where tapping the phone number text opens the system
 * dialer with that number filled in through ACTION_DIAL, so no call is placed without the user.
 */
package com.selravik.family.app.mine

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.utils.onClick

/**
 * 在线客服Activity
 */
class OnlineServiceActivity : BaseActivity() {

    override fun setLayout(): Int = R.layout.activity_online_service

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.title_online_customer_service))
        val activity = this
        findViewById<TextView>(R.id.txt_online_service_phone).setOnClickListener(activity::onPhoneClick)
    }

    private fun onPhoneClick(view: View?) {
        onClick {
            // The number is read from the TextView when it is tapped, so whatever text the layout
            // shows becomes the tel: URI.
            val uri = Uri.parse("tel:"+findViewById<TextView>(R.id.txt_online_service_phone).text)
            val intent = Intent(Intent.ACTION_DIAL, uri)
            startActivity(intent)
        }

    }
}
