/*
 * Shows eight kinds of elder health data as fragments in a ViewPager and opens on the tab given by
 * the "selectIndex" intent extra. Tab titles come from a string array. onCreate must fill
 * fragmentList before the pager adapter is attached, because HealthDataPagerAdapter reads both the
 * list and the titles by position. A tab-selection listener also moves the pager to the tapped
 * tab.
 */
package com.selravik.family.app.health

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.utils.getStringValue
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_elder_health_data_vp.*

class ElderHealthDataVPActivity : BaseActivity() {
    override fun setLayout(): Int {
        return R.layout.activity_elder_health_data_vp
    }

    private val tag = ElderHealthDataVPActivity::class.java.simpleName
    // Titles are matched to fragments by index, so this array needs at least as many entries as
    // fragmentList, in the same order. Otherwise getPageTitle throws an index-out-of-bounds error.
    private val fragmentTitles by lazy {
        resources.getStringArray(R.array.elder_health_data_monitor_types)
    }
    val fragmentList = arrayListOf<Fragment>()
    private var selectIndex = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.title_health_manager, getStringValue("elderName")))
        // When the extra is missing, this falls back to 0, which is the first page (blood
        // glucose).
        selectIndex = intent.getIntExtra("selectIndex", 0)
        Log.e(tag, "onCreate: selectIndex======$selectIndex")
        // The order of these adds fixes each page's position: 0 is blood glucose and 7 is uric
        // acid. selectIndex and the title array both rely on this order.
        fragmentList.add(FragmentBloodGlucoseData())
        fragmentList.add(FragmentBloodOxygenData())
        fragmentList.add(FragmentBloodPressureData())
        fragmentList.add(FragmentBodyFatData())
        fragmentList.add(FragmentBodyTemperatureData())
        fragmentList.add(FragmentCholesterolData())
        fragmentList.add(FragmentHeartRateData())
        fragmentList.add(FragmentUricAcidData())
        vp_health_data.adapter = HealthDataPagerAdapter(supportFragmentManager)
        // Builds the tabs from the adapter's page titles, so it has to run after the adapter is
        // set.
        tab_layout_health_data_types.setupWithViewPager(vp_health_data)
        tab_layout_health_data_types.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                Log.e(tag, "onTabReselected: tab======" + tab!!.text)
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                Log.e(tag, "onTabSelected: tab======" + tab!!.text)
                // Moves the pager to the page at the tapped tab's position.
                vp_health_data.currentItem = tab.position

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                Log.e(tag, "onTabUnselected: tab======" + tab!!.text)

            }
        })
        // For an index with no tab, getTabAt returns null and the safe call selects nothing, so
        // the default tab stays selected.
        tab_layout_health_data_types.getTabAt(selectIndex)?.select()
    }
    // The page count and the pages come straight from fragmentList, so its size sets the number of
    // tabs.
    inner class HealthDataPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getCount(): Int {
            return fragmentList.size
        }

        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return fragmentTitles[position]
        }
    }
}
