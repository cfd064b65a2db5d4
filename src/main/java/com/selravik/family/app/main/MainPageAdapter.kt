/*
 * Feeds a ViewPager a fixed list of three fragments and keeps that list in step with the fragments
 * the pager actually shows.
 */
package com.selravik.family.app.main

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.selravik.family.app.main.fragment.FunctionFragment
import com.selravik.family.app.main.fragment.MainFragment
import com.selravik.family.app.main.fragment.MineFragment

/**
 * The three tabs of MainTabActivity: home, service and me. The list keeps the fragment the
 * pager attaches, including restored ones, so getItem(0) is the home fragment the pager shows.
 */
class MainPageAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    private val fragments: MutableList<Fragment> = mutableListOf(MainFragment(), FunctionFragment(), MineFragment())

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        // super returns the FragmentManager's existing fragment for this position when there is
        // one, and calls getItem only when there is not, so this overwrites the constructor's
        // instance with the live one.
        fragments[position] = fragment
        return fragment
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}
