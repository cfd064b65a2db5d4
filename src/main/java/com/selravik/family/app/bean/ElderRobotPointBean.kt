/*
 * Holds one map and its point list, shown as a wheel picker item through its label.
 */
package com.selravik.family.app.bean

import com.github.gzuliyujiang.wheelview.contract.TextProvider

import java.io.Serializable
import java.util.ArrayList

class ElderRobotPointBean : TextProvider, Serializable {

    /**
     * 地图名称
     */
    var label: String? = null

    /**
     * 地图id
     */
    var value: String? = null

    /**
     * 点位集合
     */
    var children: ArrayList<RobotMapPointBean>? = null

    /**
     * The !! throws if label is still null, so label must be set before the wheel view asks for
     * the text.
     */
    override fun provideText(): String = label!!

    override fun toString(): String {
        return "ElderRobotPointBean{" + "label=" + "'" + label + "'" + ", value=" + "'" + value + "'" + ", children=" + children + "}"
    }
}
