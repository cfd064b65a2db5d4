/*
 * Draws a corner badge: a band cut from the top-right of the view, filled with the background
 * colour, with the label laid along it at 45° clockwise. Attributes from XML seed the fields once
 * in init, and the setters change them and invalidate. Each onDraw paints the band, optionally
 * shrinks the font, then draws the text, so the fit step must refresh the cached font metrics
 * before drawText reads them. Empty text draws nothing, the band included.
 */
package com.selravik.family.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.selravik.family.app.R
import kotlin.math.min
import kotlin.math.sqrt

/**
 * 徽章梯形视图，右上角斜45度显示文字，可设置文字内容、字体颜色、背景颜色
 * 自动调整文字大小以保证在梯形内
 */
class BadgeTrapezoidView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val TAG = "BadgeTrapezoidView"

    // 显示的文字
    private var text: String = ""
    // 文字颜色
    private var textColor: Int = Color.WHITE
    // 背景颜色
    private var bgColor: Int = Color.RED
    // 初始文字大小
    private var textSize: Float = 12f
    // 最小字体大小
    private var minTextSize: Float = 8f
    // 最大字体大小
    private var maxTextSize: Float = 40f
    // 是否启用自动调整字体大小
    private var autoSizeEnabled: Boolean = true

    // 画笔
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
    }

    // 梯形路径
    private val path = Path()

    // 字体度量
    private val fontMetrics = Paint.FontMetrics()

    // 用于测量文字的矩形
    private val textBounds = Rect()

    /**
     * getDimension returns pixels; the XML fallback for textSize is 13, while the field's 12
     * applies only when the view is built without attrs.
     */
    init {
        // 获取XML属性
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.BadgeTrapezoidView)
            text = typedArray.getString(R.styleable.BadgeTrapezoidView_badgeText) ?: ""
            textColor = typedArray.getColor(R.styleable.BadgeTrapezoidView_textColor, Color.WHITE)
            bgColor = typedArray.getColor(R.styleable.BadgeTrapezoidView_bgColor, Color.RED)
            textSize = typedArray.getDimension(R.styleable.BadgeTrapezoidView_textSize, 13f)
            minTextSize = typedArray.getDimension(R.styleable.BadgeTrapezoidView_minTextSize, 8f)
            maxTextSize = typedArray.getDimension(R.styleable.BadgeTrapezoidView_maxTextSize, 40f)
            autoSizeEnabled = typedArray.getBoolean(R.styleable.BadgeTrapezoidView_autoSizeEnabled, true)
            typedArray.recycle()
        }

        // 配置文字画笔
        textPaint.apply {
            color = textColor
            textSize = this@BadgeTrapezoidView.textSize
            getFontMetrics(this@BadgeTrapezoidView.fontMetrics)
        }
    }

    // 根据梯形尺寸调整文字大小
    private fun adjustTextSize(viewWidth: Float, viewHeight: Float) {
        if (text.isEmpty()) return

        // 斜边长度（对角线）
        val diagonal = sqrt(viewWidth * viewWidth + viewHeight * viewHeight)
        // 预留空间（梯形中部文字最大可用宽度的90%，避免边缘空间不足）
        val availableWidth = diagonal * 0.9f
        // 取宽高中的小值的75%作为限制
        val availableHeight = min(viewWidth, viewHeight) * 0.75f

        // 从最大字号开始，逐渐减小直到文字能完整显示
        var targetSize = maxTextSize
        val tempPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        tempPaint.textAlign = Paint.Align.CENTER

        // Searches down from maxTextSize in 0.5 steps. For a 100×100 view the width limit is 141.4
        // × 0.9 = 127.3 and the height limit is 75. Both checks use the same rotated extent,
        // (boundsWidth + boundsHeight) × 0.7071, so here 75 decides, and the text fits once its
        // bounds' width plus height is about 106 or less.
        while (targetSize >= minTextSize) {
            tempPaint.textSize = targetSize
            tempPaint.getTextBounds(text, 0, text.length, textBounds)

            // 文字旋转45度后的尺寸（投影计算，cos45° ≈ sin45° ≈ 0.7071）
            val projectedWidth = textBounds.width() * 0.7071f +
                    textBounds.height() * 0.7071f
            val projectedHeight = textBounds.width() * 0.7071f +
                    textBounds.height() * 0.7071f

            // 检查是否在梯形区域内
            if (projectedWidth <= availableWidth && projectedHeight <= availableHeight) {
                break
            }

            targetSize -= 0.5f // 逐步减小字号
        }

        // If maxTextSize is below minTextSize the loop never runs and maxTextSize is used as is.
        // The result overwrites textSize, so turning autosizing off later keeps the last fitted
        // size.
        textSize = targetSize
        textPaint.textSize = textSize
        Log.e(TAG, "adjustTextSize: width=$viewWidth, height=$viewHeight, textSize=$textSize, availableWidth=$availableWidth, availableHeight=$availableHeight")
        // drawText centres the baseline with these metrics, so without this refresh the text would
        // be centred for the old size.
        textPaint.getFontMetrics(fontMetrics)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (text.isEmpty()) return

        val width = width.toFloat()
        val height = height.toFloat()

        // 绘制梯形背景
        drawTrapezoid(canvas, width, height)

        // 自动调整文字大小
        if (autoSizeEnabled) adjustTextSize(width, height)

        // 绘制旋转45度的文字（放置在梯形中央）
        drawText(canvas, width, height)
    }

    // 绘制梯形背景
    private fun drawTrapezoid(canvas: Canvas, width: Float, height: Float) {
        // The vertices are the top-left corner, the middle of the top edge, the middle of the
        // right edge and the bottom-right corner. Closing the path runs back along the diagonal,
        // so the fill lies between the diagonal and the line from (w/2, 0) to (w, h/2).
        path.reset()
        path.moveTo(0f, 0f) // 左上顶点

        path.lineTo(width * 0.5f, 0f) // 上边中点

        path.lineTo(width, height * 0.5f) // 右边中点
        path.lineTo(width, height) // 右下顶点

        path.close()

        paint.color = bgColor
        canvas.drawPath(path, paint)
    }

    // 绘制旋转45度的文字
    private fun drawText(canvas: Canvas, viewWidth: Float, viewHeight: Float) {
        // With x = w/2 and y = h/2, the translate lands at (0.625w, 0.375h). For 100×100 that is
        // (62.5, 37.5), on y = x − 25, midway between the band's two slanted edges.
        val x = viewWidth * 0.5f
        val y = viewHeight * 0.5f
        textPaint.color = textColor

        // 保存画布状态
        canvas.save()
        // 移动原点到文字绘制中心
        canvas.translate(((x + viewWidth) / 2 + x) / 2, ((y + 0f) / 2 + y) / 2)
        // 顺时针旋转45度
        canvas.rotate(45f)

        // 文字基线居中（减去半个字体高度）
        val textY = -(fontMetrics.ascent + fontMetrics.descent) / 2
        // With ascent −30 and descent 8, textY is 11, which puts the baseline 11 px below the
        // origin so the glyph box is centred on it; CENTER alignment centres it on x = 0.
        canvas.drawText(text, 0f, textY, textPaint)

        // 恢复画布状态
        canvas.restore()
    }

    /**
     * 对外接口
     */
    fun setText(text: String) {
        // invalidate() is enough here because the view's size does not depend on the text, and the
        // next onDraw refits the font.
        this.text = text
        invalidate()
    }

    fun setTextColor(color: Int) {
        this.textColor = color
        this.textPaint.color = color
        invalidate()
    }

    fun setBgColor(color: Int) {
        this.bgColor = color
        invalidate()
    }

    fun setAutoSizeEnabled(enabled: Boolean) {
        this.autoSizeEnabled = enabled
        invalidate()
    }

    fun setTextSizeRange(minSize: Float, maxSize: Float) {
        this.minTextSize = minSize
        this.maxTextSize = maxSize
        invalidate()
    }
}
