/*
 * Draws a joystick and turns the finger's offset from the view's centre into one of five
 * directions. onTouchEvent drives everything: a press resets the state and calls onStart, and
 * every press and move goes through moveKnob. moveKnob clamps the knob inside the pad, redraws,
 * and calls direction() only when directionOf's answer differs from the one kept in current.
 * Release recentres the knob and calls onFinish. All sizes are derived from the view's width and
 * height at each use, so the pad follows any layout size.
 */
package com.selravik.family.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.math.min

/**
 * A joystick: a round pad with a knob that follows the finger. The listener hears onStart on
 * touch, direction() each time the pushed direction changes, and onFinish on release.
 */
class RockerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    enum class Direction {
        DIRECTION_LEFT, DIRECTION_RIGHT, DIRECTION_UP, DIRECTION_DOWN, DIRECTION_CENTER
    }

    /** How often direction() is called: here only when the direction changes. */
    enum class CallBackMode {
        CALL_BACK_MODE_STATE_CHANGE
    }

    /** DIRECTION_2_VERTICAL: up and down halves; DIRECTION_4_ROTATE_45: four 90° sectors centred on the axes. */
    enum class DirectionMode {
        DIRECTION_2_VERTICAL, DIRECTION_4_ROTATE_45
    }

    interface OnShakeListener {
        fun onStart()
        fun direction(direction: Direction)
        fun onFinish()
    }

    private val padPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#55FFFFFF") }
    private val knobPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF1E88E5") }
    private var callBackMode = CallBackMode.CALL_BACK_MODE_STATE_CHANGE
    private var directionMode = DirectionMode.DIRECTION_4_ROTATE_45
    private var listener: OnShakeListener? = null
    private var current = Direction.DIRECTION_CENTER
    /**
     * -1 means the knob is not placed yet: the view has no size at construction, so onDraw puts
     * the knob at the centre on its first pass.
     */
    private var knobX = -1f
    private var knobY = -1f

    fun setCallBackMode(mode: CallBackMode) {
        callBackMode = mode
    }

    fun setOnShakeListener(mode: DirectionMode, listener: OnShakeListener?) {
        directionMode = mode
        this.listener = listener
    }

    private val centerX get() = width / 2f
    private val centerY get() = height / 2f
    /**
     * The pad fills the shorter side and the knob is a third of its radius; e.g. a 300×200 view
     * has a pad of radius 100 and a knob of radius 33.3.
     */
    private val padRadius get() = min(width, height) / 2f
    private val knobRadius get() = padRadius / 3f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawCircle(centerX, centerY, padRadius, padPaint)
        if (knobX < 0) {
            knobX = centerX
            knobY = centerY
        }
        canvas.drawCircle(knobX, knobY, knobRadius, knobPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps a scrolling parent from taking over the drag once the knob moves.
                parent?.requestDisallowInterceptTouchEvent(true)
                // Resetting here makes the first off-centre push of each touch report a direction,
                // even if it equals the last touch's direction.
                current = Direction.DIRECTION_CENTER
                listener?.onStart()
                moveKnob(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> moveKnob(event.x, event.y)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                knobX = centerX
                knobY = centerY
                // Release reports only onFinish; direction(DIRECTION_CENTER) is not sent.
                current = Direction.DIRECTION_CENTER
                invalidate()
                listener?.onFinish()
            }
        }
        return true
    }

    private fun moveKnob(x: Float, y: Float) {
        val dx = x - centerX
        val dy = y - centerY
        val distance = hypot(dx, dy)
        // The knob stays inside the pad.
        val limit = padRadius - knobRadius
        // E.g. a 300×300 view has limit 150 − 50 = 100. A touch at (400, 150) is 250 away, so
        // scale is 0.4 and the knob sits at (250, 150), on the pad's edge.
        val scale = if (distance > limit && distance > 0) limit / distance else 1f
        knobX = centerX + dx * scale
        knobY = centerY + dy * scale
        invalidate()
        // A push shorter than the knob's radius counts as no direction.
        val direction = if (distance < knobRadius) Direction.DIRECTION_CENTER else directionOf(dx, dy)
        if (direction != current) {
            current = direction
            listener?.direction(direction)
        }
    }

    /** Angle in degrees from the right axis, clockwise as the screen's y grows downwards. */
    private fun directionOf(dx: Float, dy: Float): Direction {
        // atan2 gives −180° to 180°; adding 360 and taking the remainder maps it to 0–360°. E.g.
        // dx 0, dy −100 gives −90°, then 270°, which is UP.
        val angle = (Math.toDegrees(atan2(dy.toDouble(), dx.toDouble())) + 360) % 360
        return when (directionMode) {
            DirectionMode.DIRECTION_2_VERTICAL ->
                if (angle < 180) Direction.DIRECTION_DOWN else Direction.DIRECTION_UP
            DirectionMode.DIRECTION_4_ROTATE_45 -> when {
                // Boundaries go to the next sector clockwise: exactly 45° is DOWN, and exactly
                // 315° falls through to RIGHT.
                angle >= 45 && angle < 135 -> Direction.DIRECTION_DOWN
                angle >= 135 && angle < 225 -> Direction.DIRECTION_LEFT
                angle >= 225 && angle < 315 -> Direction.DIRECTION_UP
                else -> Direction.DIRECTION_RIGHT
            }
        }
    }
}
