/*
 * Holds the family summary totals for elders, devices, fn devices and alarm types, with their
 * matching lists.
 */
package com.selravik.family.app.bean

import java.io.Serializable

/**
 * Counts and lists are separate fields, so nothing here keeps a count equal to its list's size.
 */
data class FamilyDataBean(val elderNum: Int,
                          val deviceNum: Int,
                          val fnDeviceNum: Int,
                          val alarmTypeNum: Int,
                          val elderList: List<FamilyElderBean>,
                          val deviceList: List<FamilyDeviceBean>,
                          val fnDeviceList: List<FamilyDeviceBean>) : Serializable
