/*
 * Draws a row of steps spread evenly across the view's width. Each step is a ring with a label
 * beneath, the rings are joined by bars, and each is coloured by where it falls against
 * currentPosition. The setters only store values; drawSteps() restarts or stops the pulse
 * animator, which feeds pulse into onDraw, and asks for a new measure and draw. Changes therefore
 * show only after drawSteps() is called. onMeasure derives the height from the bar height, text
 * margin and text size, and onDraw recomputes every position from the current width.
 */
package com.selravik.family.app.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

/**
 * A horizontal step bar: one circle per step joined by a line, with the step's name below. Steps
 * before the current one show in the progress colour, the current one in the current colour (and
 * pulses with AnimationType.Scale), later ones in the steps colour. Setters return the view so they
 * chain; drawSteps() applies them.
 */
class StepsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    enum class AnimationType { Scale, None }

    private var steps: Array<String> = arrayOf()
    private var stepPadding = 0f
    private var stepBarHeight = 0f
    private var stepsColor = Color.LTGRAY
    private var progressColor = Color.GREEN
    private var currentColor = Color.RED
    private var animationType = AnimationType.None
    private var circleRadius = 20f
    private var circleStrokeWidth = 8f
    private var lineHeight = 8f
    private var textMarginTop = 20f
    private var textSizePx = 0f
    private var currentPosition = 0
    private var pulse = 1f
    private var animator: ValueAnimator? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setSteps(steps: Array<String>) = apply { this.steps = steps }
    fun setStepPadding(padding: Float) = apply { stepPadding = padding }
    fun setStepBarHeight(height: Float) = apply { stepBarHeight = height }
    fun setStepsColor(color: Int) = apply { stepsColor = color }
    fun setProgressColor(color: Int) = apply { progressColor = color }
    fun setCurrentColor(color: Int) = apply { currentColor = color }
    fun setAnimationType(type: AnimationType) = apply { animationType = type }
    fun setCircleRadius(radius: Float) = apply { circleRadius = radius }
    fun setCircleStrokeWidth(width: Float) = apply { circleStrokeWidth = width }
    fun setLineHeight(height: Float) = apply { lineHeight = height }
    fun setTextMarginTop(margin: Float) = apply { textMarginTop = margin }

    /** In sp. */
    fun setTextSize(size: Float) = apply {
        // Stored in pixels: e.g. 14 sp on a display that scales text by 2 gives 28 px.
        textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, resources.displayMetrics)
    }

    fun setCurrentPosition(position: Int) = apply { currentPosition = position }

    fun drawSteps() {
        // Cancelling the old animator first keeps repeated calls from stacking animators that
        // would all write pulse. With AnimationType.None, the ring falls back to the plain
        // circleRadius.
        animator?.cancel()
        animator = null
        pulse = 1f
        if (animationType == AnimationType.Scale) {
            // The current ring swings between 80% and 120% of its radius, 800 ms each way, until
            // it is cancelled.
            animator = ValueAnimator.ofFloat(0.8f, 1.2f).apply {
                duration = 800
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.REVERSE
                addUpdateListener {
                    pulse = it.animatedValue as Float
                    invalidate()
                }
                start()
            }
        }
        // Layout is requested because the bar height, margin and text size set the measured
        // height.
        requestLayout()
        invalidate()
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // E.g. bar height 60, margin 20 and 28 px text give 60 + 20 + 42 = 122 px, which
        // resolveSize then limits to what the parent allows.
        val height = stepBarHeight + textMarginTop + textSizePx * 1.5f
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(height.toInt(), heightMeasureSpec)
        )
    }

    /**
     * A position past the last step colours every step as done; a negative position leaves every
     * step in the steps colour.
     */
    private fun colorOf(index: Int) = when {
        index < currentPosition -> progressColor
        index == currentPosition -> currentColor
        else -> stepsColor
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (steps.isEmpty()) return
        val centerY = stepBarHeight / 2
        val left = stepPadding / 2 + circleRadius
        val right = width - stepPadding / 2 - circleRadius
        // E.g. width 600, padding 40 and radius 20 give left 40 and right 560, so three steps sit
        // at 40, 300 and 560. A single step is centred.
        val gap = if (steps.size > 1) (right - left) / (steps.size - 1) else 0f
        paint.textSize = textSizePx
        paint.textAlign = Paint.Align.CENTER
        for (i in steps.indices) {
            val x = if (steps.size > 1) left + gap * i else width / 2f
            // The line to the next step takes that step's colour.
            if (i < steps.size - 1) {
                paint.style = Paint.Style.FILL
                paint.color = colorOf(i + 1)
                // The bar runs from the edge of this ring to the edge of the next, so it never
                // crosses either circle.
                canvas.drawRect(x + circleRadius, centerY - lineHeight / 2, x + gap - circleRadius, centerY + lineHeight / 2, paint)
            }
            paint.color = colorOf(i)
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = circleStrokeWidth
            val radius = if (i == currentPosition) circleRadius * pulse else circleRadius
            canvas.drawCircle(x, centerY, radius, paint)
            // Done and current steps also get a filled dot of half the ring's radius; on the
            // current step the dot pulses with the ring.
            if (i <= currentPosition) {
                paint.style = Paint.Style.FILL
                canvas.drawCircle(x, centerY, radius / 2, paint)
            }
            paint.style = Paint.Style.FILL
            // The label's baseline uses the unscaled radius, so labels stay still while the
            // current ring pulses.
            canvas.drawText(steps[i], x, centerY + circleRadius + textMarginTop + textSizePx, paint)
        }
    }
}
