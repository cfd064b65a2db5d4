/*
 * Binds each RobotClockBean to a clock row showing the time without its last colon part, a remark
 * chosen by ringtone type and the day text, with colour and switch state taken from state. Tapping
 * the switch writes the new state into the item itself, then hands position and item to the
 * listener set through setOnItemViewClickListener. Any saving must happen in that listener.
 */
package com.selravik.family.app.reminder

import android.graphics.Color
import android.util.Log
import android.widget.Switch
import android.widget.TextView
import app.resource.ids.ViewIds
import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R
import com.selravik.family.app.bean.RobotClockBean

class ReminderClocksAdapter(data: MutableList<RobotClockBean>) :
    BaseAdapter<RobotClockBean>(data) {
    private val logTag = this::class.java.simpleName

    private var onItemViewClickListener: OnItemViewClickListener? = null

    override fun bindData(helper: Helper, position: Int, item: RobotClockBean) {
        helper.itemView.findViewById<TextView>(ViewIds.txt_item_clock_time).run {
            val time = item.time
            // Cuts at the last colon, so "07:30:00" shows as "07:30". The time must contain a
            // colon, because otherwise lastIndexOf returns -1 and substring(0, -1) throws.
            this.text = time.substring(0, time.lastIndexOf(":"))
        }
        // Only "tts", "ringtone" and "audio" set the remark; any other type leaves the text the
        // row view already had.
        if (item.ringtoneType == "tts") {
            helper.itemView.findViewById<TextView>(ViewIds.txt_item_clock_remark).run {
                this.text = helper.itemView.context.getString(
                    R.string.format_reminder_voice,
                    item.ringtone
                )
            }
        } else if (item.ringtoneType == "ringtone") {
            helper.itemView.findViewById<TextView>(ViewIds.txt_item_clock_remark).run {
                this.text = helper.itemView.context.getString(
                    R.string.format_reminder_ringtone,
                    item.ringtone
                )
            }
        } else if (item.ringtoneType == "audio") {
            helper.itemView.findViewById<TextView>(ViewIds.txt_item_clock_remark).run {
                this.text = helper.itemView.context.getString(
                    R.string.format_reminder_record,
                    item.ringtone
                )
            }
        }
        helper.itemView.findViewById<TextView>(ViewIds.txt_item_clock_days).setText(item.daysNotice)
        // "1" means the clock is on and draws all three texts in black; any other value greys them
        // out and leaves the switch unchecked.
        if (item.state == "1") {
            helper.itemView.findViewById<TextView>(ViewIds.txt_item_clock_time)
                .setTextColor(Color.BLACK)
            helper.itemView.findViewById<TextView>(ViewIds.txt_item_clock_remark)
                .setTextColor(Color.BLACK)
            helper.itemView.findViewById<TextView>(ViewIds.txt_item_clock_days)
                .setTextColor(Color.BLACK)
        } else {
            helper.itemView.findViewById<TextView>(ViewIds.txt_item_clock_time)
                .setTextColor(Color.LTGRAY)
            helper.itemView.findViewById<TextView>(ViewIds.txt_item_clock_remark)
                .setTextColor(Color.LTGRAY)
            helper.itemView.findViewById<TextView>(ViewIds.txt_item_clock_days)
                .setTextColor(Color.LTGRAY)
        }
        helper.itemView.findViewById<Switch>(ViewIds.switch_item_clock)
            .setChecked(item.state == "1")
        // By the time onClick runs the switch has already toggled, so isChecked is the new value
        // the user chose.
        helper.itemView.findViewById<Switch>(ViewIds.switch_item_clock).setOnClickListener {
            Log.i(logTag, "bindData: setOnClickListener()$ item======${item.time}")
            Log.i(
                logTag, "bindData: setOnClickListener()$ isChecked======${
                    helper.itemView.findViewById<Switch>(
                        ViewIds.switch_item_clock
                    ).isChecked
                }"
            )
            item.state = if (helper.itemView.findViewById<Switch>(ViewIds.switch_item_clock).isChecked) "1" else "0"
            // With no listener set, the tap still changes item.state locally but nothing else is
            // told.
            onItemViewClickListener?.run {               //判空处理
                // absoluteAdapterPosition is read at click time, so it reflects the row's current
                // place rather than the position captured at bind time.
                onItemClick(helper.absoluteAdapterPosition, item)
            }
        }
        // Only logs; the state change itself is handled by the click listener above.
        helper.itemView.findViewById<Switch>(ViewIds.switch_item_clock)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                Log.i(logTag, "bindData: item======${item.time} & isChecked======$isChecked")
            }
    }

    override fun getLayout(): Int {
        return R.layout.item_reminder_clock
    }

    fun setOnItemViewClickListener(listener: OnItemViewClickListener?) {
        this.onItemViewClickListener = listener
    }

    interface OnItemViewClickListener {
        fun onItemClick(position: Int, item: RobotClockBean)

    }
}
