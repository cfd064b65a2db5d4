/*
 * Turns a string into TextView text where the first occurrence of each given phrase becomes a
 * tappable span running its own callback, drawn in its own colour with no underline. Each LinkInfo
 * supplies the phrase, callback and colour, and the text is set on the view only after every span
 * is attached.
 */
package com.selravik.family.app.utils

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

object MultiLinkTextUtil {

    /**
     * 为文本中首次出现的各个匹配子串设置可点击的链接样式
     */
    fun setMultiClickableText(textView: TextView, text: String, vararg links: LinkInfo) {
        val spannable = SpannableStringBuilder(text)

        links.forEach { link ->
            val start = text.indexOf(link.matchText)
            // A phrase missing from the text is skipped; for "Read terms", "terms" gives start 5
            // and end 10.
            if (start != -1) {
                val end = start + link.matchText.length
                val clickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        link.onClick.invoke()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = link.color // 设置文本颜色
                        ds.isUnderlineText = false // 不显示下划线
                    }
                }
                spannable.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        textView.text = spannable
        // Without a link movement method the view does not pass taps on to the clickable spans.
        textView.movementMethod = LinkMovementMethod.getInstance() // 允许点击操作
    }

    data class LinkInfo(
        val matchText: String,
        val onClick: () -> Unit,
        val color: Int = Color.BLUE,
    )
}
