/*
 * Shows one robot's patrol schedule and lets the user send it an immediate-patrol command over
 * MQTT. onCreate reads the robot and elder id from the intent, opens the MQTT connection and
 * starts two independent requests: the elder's robot list and the robot's parameter settings. When
 * the robot list arrives, updateRobotViews draws the online state, builds deviceKey, picks the
 * legacy or new task endpoint and loads the tasks. The parameter reply sets gateKeeperMode, which
 * the patrol button checks. The connection opened in onCreate is closed in onDestroy.
 */
package com.selravik.family.app.robot

import android.content.Intent
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.selravik.family.app.BaseTopImageActivity
import com.selravik.family.app.R
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.robot.bean.PatrolTaskBean
import com.selravik.family.app.robot.bean.RobotInfoBean
import com.selravik.family.app.utils.MQTTUtils
import com.selravik.family.app.utils.getPhone
import com.selravik.family.app.utils.getRelationName
import com.selravik.family.app.utils.onClick
import com.selravik.family.app.utils.toBoolean
import com.selravik.family.app.view.dialog.MsgDialog
import com.google.gson.JsonObject

import de.hdodenhof.circleimageview.CircleImageView

import app.network.api.RobotApi

import java.util.Calendar

import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttToken

class PatrolManagerActivity : BaseTopImageActivity() {

    private val tag = PatrolManagerActivity::class.java.simpleName


    override fun setLayout(): Int {
        return R.layout.activity_patrol_manager
    }

    /**
     * Replaced by the server list in getElderRobots; robot is the one shown and reached by every
     * request.
     */
    private var robots: ArrayList<RobotInfoBean> = ArrayList()
    private var robot: RobotInfoBean? = null
    private var elderId: String = ""
    /**
     * Stays empty until updateRobotViews builds it from deviceCode and sn; rebootRobot puts it
     * into the MQTT topic.
     */
    private var deviceKey: String = ""
    /**
     * False until fetchRobotParams finds an enabled "6811" item whose time window contains the
     * current time.
     */
    private var gateKeeperMode: Boolean = false
    private lateinit var patrolTasksAdapter: PatrolTasksAdapter
    /**
     * Chooses between getPatrolTasks and getPatrolTasksNew in fetchPatrolTasks.
     */
    private var legacyVersion = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.patrol_manager))
        findViewById<TextView>(R.id.txt_robot_offline).visibility = View.VISIBLE
        // The caller must put a RobotInfoBean under "robotBean"; the non-null cast throws if the
        // extra is missing.
        robot = intent.getSerializableExtra("robotBean") as RobotInfoBean
        elderId = intent.getStringExtra("elderId") ?: ""
        //与MQTT服务器连接
        MQTTUtils.INSTANCE.initAndConnect(this, getPhone()!!)

        // Opens the pictures screen for the same robot and elder; the item's visibility is set in
        // onPrepareOptionsMenu.
        setRightMenuClick(R.drawable.ic_pic) {
            onClick {
                val intent = Intent(this, RobotOrgPicturesActivity::class.java)
                intent.putExtra("robotBean", robot)
                intent.putExtra("elderId", elderId)
                startActivity(intent)
            }
        }

        // Asynchronous; the name, status, button and tasks are filled in only when the reply
        // arrives.
        getElderRobots()

        findViewById<Button>(R.id.btn_temp_patrol).setOnClickListener {
            onClick {
                //是否在门卫模式内
                if (gateKeeperMode) {
                    showToast(getString(R.string.toast_robot_in_gate_keeper_mode))
                    return@onClick
                }
                MsgDialog.Builder(this)
                    .setTitle(getString(R.string.tips))
                    .setContent(getString(R.string.tip_sure_to_patrol_immediately))
                    .setOkListener { rebootRobot(deviceKey) }
                    .build()
                    .show()
            }
        }

        //显示巡逻时间
        patrolTasksAdapter = PatrolTasksAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.recycler_view_patrol_tasks).adapter =
            patrolTasksAdapter

        // Sent right after getElderRobots, so either reply may arrive first; the two update
        // separate state.
        fetchRobotParams()
    }

    override fun onDestroy() {
        super.onDestroy()
        //断开MQTT服务连接
        MQTTUtils.INSTANCE.closeMQTT()
    }

    //选项菜单
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Re-evaluated after each invalidateOptionsMenu call in updateRobotViews. The item shows
        // only for a JG robot whose isOnline is 3801, the same value updateRobotViews treats as
        // online.
        menu.findItem(R.id.action_pic).setVisible(robot?.isJG == true && robot?.isOnline == 3801)
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Resets the flag, then sets it for every model except AL5. For AL5 it takes the text after
     * the last "_" (the whole string if there is none), strips "-", and compares it as a string
     * with the fixed cutoff. For example, "ABC_1-2" becomes "12", which sorts before the cutoff,
     * so the flag is set. An AL5 with an empty version keeps the flag false.
     */
    private fun checkLegacyVersion(robot: RobotInfoBean) {
        legacyVersion = false
        if (!TextUtils.isEmpty(robot.model) && robot.model == "AL5") {
            val deviceVersion = robot.deviceVersion
            if (!TextUtils.isEmpty(deviceVersion)) {
                val s: String = deviceVersion!!.substring(deviceVersion.lastIndexOf("_") + 1)
                if (s.replace("-", "").compareTo("202603041816") <= 0)
                    legacyVersion = true
            }
        } else {
            legacyVersion = true
        }
    }

    /**
     * Depends on checkLegacyVersion having run first, which updateRobotViews ensures. Both
     * endpoints take the same body, and both replies go to showPatrolTasks.
     */
    private fun fetchPatrolTasks() {
        val robotApi = RetrofitUtil.getNetUtil().create(RobotApi::class.java)
        //巡逻任务
        val taskInfo = JsonObject()
        taskInfo.addProperty("deviceRobotInfoId", robot?.id)
        if (legacyVersion) {
            robotApi.getPatrolTasks(taskInfo)
                .enqueue(NetCallback(this, true) {
                    Log.v(tag, "getPatrolTask: it======$it")
                    showPatrolTasks(it?.data)
                })
        } else {
            robotApi.getPatrolTasksNew(taskInfo)
                .enqueue(NetCallback(this, true) {
                    Log.v(tag, "getPatrolTask: it======$it")
                    showPatrolTasks(it?.data)
                })
        }
    }

    private fun fetchRobotParams() {
        val param = JsonObject().apply {
            addProperty("deviceId", robot?.id)
            addProperty("parentCode", 68)
        }
        RetrofitUtil.getNetUtil().create(RobotApi::class.java)
            .getRobotParamSettings(param)
            .enqueue(NetCallback(this, true) {
                // A null reply or null data leaves gateKeeperMode unchanged.
                val data = it?.data ?: return@NetCallback
                data.forEach { item ->
                    if (item.code == "6811") {
                        if (item.isEnable.toBoolean()) {
                            // Only the hour and minute are set, so start and end are today's times
                            // with the current seconds.
                            val start = Calendar.getInstance()
                            start.set(Calendar.HOUR_OF_DAY, item.startHour)
                            start.set(Calendar.MINUTE, item.startMinute)

                            val end = Calendar.getInstance()
                            end.set(Calendar.HOUR_OF_DAY, item.endHour)
                            end.set(Calendar.MINUTE, item.endMinute)

                            val nowTime = Calendar.getInstance()

                            // An end hour before the start hour means the window crosses midnight,
                            // so either side counts. With 22:00–06:00, 23:00 is after the start
                            // and 05:00 is before the end, so both give true, while 12:00 gives
                            // false. A window such as 09:00–17:00 needs both conditions.
                            if (item.endHour < item.startHour) {
                                gateKeeperMode = nowTime.after(start) || nowTime.before(end)
                            } else {
                                gateKeeperMode = nowTime.after(start) && nowTime.before(end)
                            }
                        }
                        // Only the first "6811" item is used; if it is disabled, gateKeeperMode
                        // keeps its previous value.
                        return@NetCallback
                    }
                }
            })
    }

    /**
     * A null or empty list shows the "no task" tip and clears the adapter. Otherwise the tip is
     * hidden and each bean gets a zero-padded start time written in place; hour 7 and minute 5
     * give "07:05". Both paths end with notifyDataSetChanged.
     */
    private fun showPatrolTasks(patrolTasks: List<PatrolTaskBean>?) {
        if (patrolTasks.isNullOrEmpty()) {
            findViewById<TextView>(R.id.txt_tips_patrol_tasks).apply {
                text = getString(R.string.no_patrol_task)
                visibility = View.VISIBLE
            }
            patrolTasksAdapter.setData(ArrayList())
        } else {
            findViewById<TextView>(R.id.txt_tips_patrol_tasks).visibility = View.GONE
            for (patrolTask in patrolTasks) {
                val startTime = String.format("%02d:%02d", patrolTask.startHour, patrolTask.startMinute)
                patrolTask.patrolTaskTime = startTime
            }
            patrolTasksAdapter.setData(patrolTasks)
        }
        patrolTasksAdapter.notifyDataSetChanged()

    }

    private fun updateRobotViews() {
        findViewById<TextView>(R.id.txt_robot_name).text =
            StringBuilder().append(robot?.deviceName).append("(").append(robot?.elderInfoName)
                .append(")").toString()
        val isRobotOnline: Boolean
        val cm: ColorMatrix
        var f: ColorMatrixColorFilter
        // 3801 counts as online. For any other value, saturation 0 turns the icon grey; online
        // clears that filter again.
        if (robot?.isOnline == 3801) {//在线
            findViewById<CircleImageView>(R.id.img_robot_icon).colorFilter = null
            findViewById<CircleImageView>(R.id.img_robot_icon).setCircleBackgroundColor(
                getColor(
                    R.color.red_200
                )
            )
            findViewById<TextView>(R.id.txt_robot_offline).text = getString(R.string.online)
            isRobotOnline = true
        } else {//离线
            cm = ColorMatrix()
            cm.setSaturation(0F)
            f = ColorMatrixColorFilter(cm)
            findViewById<CircleImageView>(R.id.img_robot_icon).colorFilter = f
            findViewById<CircleImageView>(R.id.img_robot_icon).setCircleBackgroundColor(
                Color.LTGRAY
            )
            findViewById<TextView>(R.id.txt_robot_offline).text = getString(R.string.offline)
            isRobotOnline = false
        }

        // Requires robot and its isJG to be non-null. Both branches refresh the menu, and the
        // patrol button is visible only for a JG robot that is online.
        if (!robot?.isJG!!) {
            invalidateOptionsMenu()
            findViewById<Button>(R.id.btn_temp_patrol).visibility = View.GONE
        } else {
            invalidateOptionsMenu()
            if (isRobotOnline) {
                findViewById<Button>(R.id.btn_temp_patrol).visibility = View.VISIBLE
            } else {
                findViewById<Button>(R.id.btn_temp_patrol).visibility = View.GONE
            }
        }
        // For example, deviceCode "R1" and sn "SN9" give "R1_SN9".
        deviceKey = StringBuilder().append(robot?.deviceCode).append("_").append(robot?.sn)
            .toString()
        // The legacy check must come before fetchPatrolTasks, which reads legacyVersion.
        checkLegacyVersion(robot!!)
        fetchPatrolTasks()
    }

    /**
     * Publishes a JSON command with code 2031 to this robot's control topic. It returns with a
     * toast, sending nothing, when MQTT is not connected. The success and failure callbacks only
     * show toasts.
     */
    private fun rebootRobot(deviceKey: String) {
        val rootData = JsonObject().apply {
            addProperty("commandCode", 2031)
            addProperty("commandName", "机器人立即巡逻")
        }
        Log.e(tag, "rebootRobot: params======$rootData")
        // With deviceKey "R1_SN9" and phone P, the topic is
        // "device/robot/control/R1_SN9/P_10602/1".
        val mqttTopic = "device/robot/control/$deviceKey/${getPhone()}_10602/1"
        //判断是否已与MQTT服务器连接
        if (!MQTTUtils.INSTANCE.isMQTTConnected()) {
            val str = getString(R.string.toast_connection_with_robot_is_disconnected)
            this.showToast(str)
            return
        }
        //发送消息
        MQTTUtils.INSTANCE
            .publishData(
                mqttTopic, rootData.toString(), 0, false,
                object : IMqttActionListener {
                    override fun onSuccess(asyncActionToken: IMqttToken?) {
                        Log.e(tag, "onSuccess: asyncActionToken======$asyncActionToken")
                        showToast(getString(R.string.toast_temp_patrol_send_success))
                    }

                    override fun onFailure(
                        asyncActionToken: IMqttToken?,
                        exception: Throwable?
                    ) {
                        showToast(
                            getString(R.string.toast_temp_patrol_send_failed),
                            Toast.LENGTH_LONG
                        )
                    }
                }
            )
    }

    /**
     * Shows the "not bound" text first, then loads the elder's robots. Each robot is marked JG
     * when softVersion contains "_JG" in any case; "V2_jg" matches, and a null version is treated
     * as empty. Then updateRobotViews runs.
     */
    fun getElderRobots() {
        findViewById<TextView>(R.id.txt_robot_name).text =
            getString(R.string.format_elder_not_bind_robot, getRelationName())
        val robotApi = RetrofitUtil.getNetUtil().create(RobotApi::class.java)
        robotApi.getElderRobots(elderId)
            .enqueue(NetCallback(this@PatrolManagerActivity, true) {
                Log.v(tag, "getElderRobots: it======$it")
                // A reply without data, like an empty list, just leaves the "not bound" text
                // shown.
                robots = it?.data ?: return@NetCallback
                if (robots.isEmpty()) {
                    return@NetCallback
                }
                robots.forEach { item ->
                    item.isJG = item.softVersion.orEmpty().contains("_JG", true)
                }
                // A robot passed in the intent is kept; the first robot in the list is used only
                // when none was given.
                if (robot == null) robot = robots[0]
                updateRobotViews()
            })
    }
}
