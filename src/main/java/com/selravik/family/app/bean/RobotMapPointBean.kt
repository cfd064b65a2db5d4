/*
 * A value and label pair that wheel pickers show by its label.
 */
package com.selravik.family.app.bean

import com.github.gzuliyujiang.wheelview.contract.TextProvider

class RobotMapPointBean : TextProvider {
    var value: String? = null
    var label: String? = null

    override fun provideText(): String {
        // Throws when label is still null.
        return label!!
    }
}
