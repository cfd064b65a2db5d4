package com.selravik.family.app.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.selravik.family.app.main.fragment.FunctionFragment
import com.selravik.family.app.main.fragment.MainFragment
import com.selravik.family.app.main.fragment.MineFragment

/**
 * The three tabs of MainTabActivity: home, service and me. The fragments are made once, so
 * getItem(0) is always the home fragment the pager shows.
 */
class MainPageAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    private val fragments: List<Fragment> = listOf(MainFragment(), FunctionFragment(), MineFragment())

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}
