/*
 * Hosts the app's three bottom tabs (home, service, me) over a view pager. onCreate first checks
 * the stored token. If it is empty, the login screen is started for a result, and the tabs are
 * built only when it returns RESULT_OK; otherwise the activity finishes. Tapping a tab moves the
 * pager without animation, and swiping a page moves the bottom bar's highlight, so the two stay in
 * step. pageAdapter is only assigned in initView, so refreshHomeFragment and anything touching it
 * must wait until that has run.
 */
package com.selravik.family.app.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.bean.ElderBean
import com.selravik.family.app.bean.FamilyDeviceBean
import com.selravik.family.app.main.fragment.MainFragment
import com.selravik.family.app.utils.getBaseUrl
import com.selravik.family.app.utils.getLoginActivityClass
import com.selravik.family.app.utils.getToken
import com.selravik.family.app.utils.saveCanRefresh
import com.selravik.family.app.utils.StatusBarUtil
import com.leo.result.helper.ResultHelper

class MainTabActivity : BaseActivity(),AHBottomNavigation.OnTabSelectedListener, ViewPager.OnPageChangeListener {
    private lateinit var bottomNavItems: ArrayList<AHBottomNavigationItem>
    private lateinit var pageAdapter: MainPageAdapter
    /**
     * Public fields other screens can read and set; nothing in this class reads currentElder,
     * currentDevice or canRefresh.
     */
    var currentElder: ElderBean? = null
    var currentDevice: FamilyDeviceBean? = null
    private val tag = MainTabActivity::class.java.simpleName

    var canRefresh: Boolean = true
    override fun setLayout(): Int = R.layout.activity_main_tab

    fun refreshHomeFragment() {
        // Assumes page 0 of MainPageAdapter is a MainFragment; the cast throws otherwise.
        val fragment: Fragment = pageAdapter.getItem(0)
        (fragment as MainFragment).setNeedUpdateName(true)
    }

    fun selectTab(pos: Int) {
        setCurrentTab(pos)
    }

    /**
     * The item order here fixes the tab indexes: 0 home, 1 service, 2 me, which must line up with
     * the pages in MainPageAdapter.
     */
    private fun initBottomNavItems() {
        bottomNavItems =  ArrayList()
        bottomNavItems.add(AHBottomNavigationItem( R.string.btm_tab_home , R.drawable.ic_home_main,0))
        bottomNavItems.add(AHBottomNavigationItem(R.string.btm_tab_service,R.drawable.ic_service_main,0))
        bottomNavItems.add(AHBottomNavigationItem(R.string.btm_tab_me,R.drawable.ic_me_main,0))
        val bottomBar = findViewById<AHBottomNavigation>(R.id.btmNavMain)
        bottomBar.addItems(bottomNavItems)
    }

    private fun initView() {
        initBottomNavItems()
        val bottomBar = findViewById<AHBottomNavigation>(R.id.btmNavMain)

        bottomBar.defaultBackgroundColor = ContextCompat.getColor(this, R.color.gray_bg)
        bottomBar.accentColor = ContextCompat.getColor(this, R.color.red_800)
        bottomBar.inactiveColor = ContextCompat.getColor(this, R.color.gray_600)

        bottomBar.titleState = AHBottomNavigation.TitleState.ALWAYS_SHOW
        bottomBar.isTranslucentNavigationEnabled = true

        // Turning off coloured mode and making the bar transparent lets the background colour set
        // above and the window behind it show instead of per-tab colours.
        bottomBar.isColored = false
        bottomBar.setBackgroundColor(Color.TRANSPARENT)
        bottomBar.setSelectedBackgroundVisible(false)


        bottomBar.setOnTabSelectedListener(this)
        pageAdapter = MainPageAdapter(supportFragmentManager)
        val vp = findViewById<AHBottomNavigationViewPager>(R.id.btmNavPager)
        vp.adapter = pageAdapter
        // The pager keeps up to three pages on each side of the current one alive, so switching
        // tabs does not recreate their fragments.
        vp.offscreenPageLimit = 3
        vp.setPagingEnabled(true)
        vp.addOnPageChangeListener(this)
        // Selecting tab 0 here makes the home page the starting page once the bar and pager are
        // linked.
        setCurrentTab(0)
    }

    fun setCurrentTab(pos: Int) {
        val bottomBar = findViewById<AHBottomNavigation>(R.id.btmNavMain)
        // Only the bottom bar is changed here; the pager follows through onTabSelected.
        bottomBar.currentItem = pos
    }

    private fun onLoginResult(resultCode: Int, data: Intent?) {
        Log.i(tag, "onResume: resultCode======" + resultCode)
        // Any result other than RESULT_OK, including the user backing out of login, closes the
        // main screen instead of showing tabs.
        if (resultCode == Activity.RESULT_OK) {
            initView()
        } else {
            Log.i(tag, "finish")
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StatusBarUtil.setTransparentForWindow(this)

        saveCanRefresh(true)
        setContext(this)

        Log.i(tag, "onCreate   getBaseUrl() =" + getBaseUrl())

        // An empty or missing token sends the user to login first; the tab setup then waits for
        // onLoginResult.
        if(TextUtils.isEmpty(getToken())){
            Log.i(tag, "onCreate: token is null")
            ResultHelper.with(this@MainTabActivity).startForResult(getLoginActivityClass()) { resultCode: Int, intent: Intent? ->
                onLoginResult(resultCode, intent)
            }
        }else{
            initView()
        }
    }

    override fun onTabSelected(position: Int, wasSelected: Boolean): Boolean {
        // false turns off the page-scroll animation, so a tab tap jumps straight to its page.
        findViewById<AHBottomNavigationViewPager>(R.id.btmNavPager).setCurrentItem(position,false)
        return true

    }

    /**
     * Required by OnPageChangeListener; only the final page selection matters here.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        setCurrentTab(position)
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every return to the foreground so the transparent status bar is kept after
        // other screens have shown.
        StatusBarUtil.setTransparentForWindow(this)

    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    fun setContext(context: Context) {}

}
