/*
 * Shows the photo list passed from EventAdapter in a full-screen pager, starting at the tapped
 * photo, with a current/total counter and a back button that closes the screen. The steps in
 * onCreate must run in order. Views are bound before they are used, and intent extras are read
 * before the adapter is built from them. The counter is set once at the end, and the page callback
 * then keeps it up to date.
 */
package com.selravik.family.app.ai

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.bean.AIEventPhotoBean
import com.selravik.family.app.utils.StatusBarUtil

class ImagePreviewActivity : BaseActivity() {

    private lateinit var viewPager: ViewPager2
    private lateinit var btnBack: ImageButton
    private lateinit var tvImageCount: TextView

    private var photoBeans: ArrayList<AIEventPhotoBean> = ArrayList()
    private var currentPosition: Int = 0
    private var haveIntervention: Boolean = false

    private lateinit var imageAdapter: ImagePreviewAdapter

    override fun setLayout(): Int = R.layout.activity_image_preview

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setColor(this, Color.parseColor("#272626"),0)
        bindViews()
        loadIntentExtras()
        setupViewPager()
        setupBackButton()
        updateImageCount()
    }

    private fun bindViews() {
        viewPager = findViewById(R.id.view_pager)
        btnBack = findViewById(R.id.btn_back)
        tvImageCount = findViewById(R.id.tv_image_count)
    }

    private fun loadIntentExtras() {
        // If the extra is missing or is not an ArrayList, photoBeans falls back to an empty list.
        @Suppress("UNCHECKED_CAST")
        photoBeans = (intent.getSerializableExtra("photo_beans") as? ArrayList<AIEventPhotoBean>) ?: ArrayList()
        currentPosition = intent.getIntExtra("current_position", 0)
        haveIntervention = intent.getBooleanExtra("have_intervention", false)
    }

    private fun setupViewPager() {
        imageAdapter = ImagePreviewAdapter(photoBeans, haveIntervention)
        viewPager.adapter = imageAdapter
        // The pager opens on the photo that was tapped in the event row.
        viewPager.setCurrentItem(currentPosition)

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // currentPosition follows each swipe so the counter can be recomputed from it.
                currentPosition = position
                updateImageCount()
            }
        })
    }

    private fun setupBackButton() {
        btnBack.setOnClickListener {
            finish()
        }
    }

    private fun updateImageCount() {
        // Positions are zero-based, so page index 2 of five photos shows 3/5.
        val current = currentPosition + 1
        val total = photoBeans.size
        tvImageCount.text = "$current/$total"
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching the adapter lets the pager release its bound pages once the screen is
        // destroyed.
        viewPager.adapter = null
    }
}
