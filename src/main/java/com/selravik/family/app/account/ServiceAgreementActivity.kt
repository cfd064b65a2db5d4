/*
 * Shows the service agreement in a WebView, loading a bundled HTML asset chosen by the device's
 * default language.
 */
package com.selravik.family.app.account

import android.os.Bundle
import android.webkit.WebView
import app.resource.ids.ViewIds
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import java.util.Locale

class ServiceAgreementActivity : BaseActivity() {
    override fun setLayout(): Int = R.layout.activity_service_agreement

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setToolbarTitle(R.string.agreement_services)

        // Only a Chinese default locale loads agreement_services.html. Every other language,
        // English included, loads agreement_services_au.html.
        if (Locale.getDefault().language == Locale.CHINESE.language) {
            findViewById<WebView>(ViewIds.web_view_agreement_content).loadUrl("file:android_asset/agreement_services.html")
        } else {
            findViewById<WebView>(ViewIds.web_view_agreement_content).loadUrl("file:android_asset/agreement_services_au.html")
        }
    }
}
