/*
 * Shows the robot and elder named by ids in the launching Intent and sends the user on to the
 * robot's features. onCreate reads elderId, robotId and onlyOne, asks for a token through
 * getHuaWeiToken, loads elder details and wires the click handlers. onResume reloads the robot
 * each time the screen comes back to the front. Network replies write currentRobot and then call
 * refreshRobotInfo, which redraws the name, online state, times and the entries shown only for
 * isJG robots. Feature clicks check that an elder or robot is bound, and some also check that the
 * robot is online, before starting the next activity with elderId and currentRobot as extras.
 */
package com.selravik.family.app.robot

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.network.api.FamilyApi
import app.network.api.RobotApi
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.huawei.act.CameraLiveActivity
import com.selravik.family.app.huawei.act.LocalVideoDatesActivity
import com.selravik.family.app.main.ElderChooseActivity
import com.selravik.family.app.reminder.ReminderActivity
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.robot.bean.RobotInfoBean
import com.selravik.family.app.rongyun.VideoCallActivity
import com.selravik.family.app.rongyun.VideoRemoteActivity
import com.selravik.family.app.utils.getElderId
import com.selravik.family.app.utils.getRelationName
import com.selravik.family.app.utils.getRobotId
import com.selravik.family.app.utils.onClick
import com.selravik.family.app.utils.saveHwToken
import com.selravik.family.app.utils.StatusBarUtil
import com.github.gzuliyujiang.wheelpicker.OptionPicker
import com.google.gson.Gson
import com.leo.result.helper.ResultHelper
import de.hdodenhof.circleimageview.CircleImageView
import io.rong.imlib.RongCoreClient

class RobotManagerActivity : BaseActivity() {
    override fun setLayout() = R.layout.activity_robot_manager_new

    /**
     * Public so that ElderRobotsCallback can log under the same tag.
     */
    val logTag: String = RobotManagerActivity::class.java.simpleName

    private var robotId: String? = null
    private var elderId: String? = null
    /**
     * Read once from the Intent and false when the extra is absent; it only decides whether the
     * add button is visible.
     */
    private var onlyOne = false

    /**
     * Filled by ElderRobotsCallback and read by findRobotByCode and the picker; loadRobotDetail
     * does not touch it.
     */
    internal var robotList = arrayListOf<RobotInfoBean>()

    /**
     * The picker's starting row; only a pick in the picker changes it, so it can differ from
     * currentRobot after other updates.
     */
    private var selectedRobotIndex: Int = 0
    /**
     * Null means no robot is bound. It is set by loadRobotDetail, ElderRobotsCallback and picker
     * selections.
     */
    internal var currentRobot: RobotInfoBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTranslucentForImageView(this, findViewById(R.id.ll_title))

        elderId = intent.getStringExtra("elderId")
        robotId = intent.getStringExtra("robotId")
        onlyOne = intent.getBooleanExtra("onlyOne", false)
        getHuaWeiToken()

        // Registered in onCreate because a launcher must exist before the activity is started. A
        // successful bind is only logged here; the robot reload comes from onResume.
        val bindRobotResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == Activity.RESULT_OK) {
                    Log.d(logTag, getString(R.string.bind_success))
                }
            }

        loadElderInfo()

        findViewById<TextView>(R.id.view_robot_remote_avatar).setOnClickListener(onRemoteAvatarClick)
        findViewById<TextView>(R.id.view_robot_media_call).setOnClickListener(onMediaCallClick)
        findViewById<TextView>(R.id.view_robot_video_playback).setOnClickListener(onVideoPlaybackClick)
        findViewById<TextView>(R.id.view_live_hw_camera).setOnClickListener(onLiveCameraClick)
        findViewById<TextView>(R.id.view_robot_patrol_manager).setOnClickListener(onPatrolManagerClick)
        findViewById<TextView>(R.id.view_robot_params_setting).setOnClickListener(onParamsSettingClick)
        findViewById<TextView>(R.id.view_robot_reminder_setting).setOnClickListener(onReminderSettingClick)
        findViewById<TextView>(R.id.view_robot_info).setOnClickListener(onRobotInfoClick)
        findViewById<TextView>(R.id.view_elder_ask).setOnClickListener(onElderAskClick)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(onBackClick)

        if (onlyOne) {
            findViewById<ImageView>(R.id.iv_action_add).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.iv_action_add).visibility = View.GONE
        }
        // Scanning starts at once when CAMERA is already granted; otherwise it goes through
        // requestCameraPermission.
        findViewById<ImageView>(R.id.iv_action_add).setOnClickListener {
            val hasCameraPermission = (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED)
            if (hasCameraPermission) {
                bindRobotResult.launch(Intent(this, ScanRobotCodeHwActivity::class.java))
            } else {
                runOnUiThread {
                    requestCameraPermission(bindRobotResult)
                }
            }
        }
        findViewById<ImageView>(R.id.iv_action_menu).setOnClickListener(onMenuClick)
    }

    private fun requestCameraPermission(bindRobotResult: ActivityResultLauncher<Intent>) {
        // The permission overlay stays visible while the request is pending and is hidden in the
        // callback whether or not the user grants it.
        findViewById<ConstraintLayout>(R.id.layout_permission).visibility = View.VISIBLE
        val rh = ResultHelper.with(this)
        rh.requestPermissions(arrayOf(Manifest.permission.CAMERA)) {
            findViewById<ConstraintLayout>(R.id.layout_permission).visibility = View.GONE
            if (it) {
                bindRobotResult.launch(Intent(this, ScanRobotCodeHwActivity::class.java))
            } else {
                showToast(R.string.toast_no_camera_permission)
            }

        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so edits made in child screens are shown on return.
        loadRobotDetail()
    }

    /**
     * An empty elderId counts as unbound, the same as null.
     */
    private fun checkElderBound(): Boolean {
        if (elderId.isNullOrEmpty()) {
            showToast(R.string.main_tips_not_bind_elder)
            return false
        }
        return true
    }

    fun getHuaWeiToken() {
        val api = RetrofitUtil.getNetUtil().create(RobotApi::class.java)
        api.getHuaweiToken().enqueue(NetCallback(this, true) {
            Log.d(logTag, "getHuaWeiToken: it======$it")
            // The token is saved only when data exists and access_token is non-empty; anything
            // else shows a failure toast.
            if (it?.data != null && it.data!!.access_token.isNotEmpty()) {
                saveHwToken(it.data!!.access_token)
            } else {
                showToast(getString(R.string.toast_get_record_review_certificate_failed), 1)
            }
        })
    }

    private fun checkRobotBound(): Boolean {
        if (currentRobot == null) {
            showToast(R.string.main_tips_not_bind_robot)
            return false
        }
        return true
    }

    /**
     * Linear search that returns the first match, or null for an empty list or no match. Because
     * Kotlin's == handles null, a null code matches a robot whose deviceCode is also null.
     */
    internal fun findRobotByCode(code: String?): RobotInfoBean? {
        for (robot in robotList) {
            if (robot.deviceCode == code) {
                return robot
            }
        }
        return null
    }

    private fun loadRobotDetail() {
        // The local copy shadows the mutable property, so isNullOrEmpty smart-casts it to a
        // non-null String for getRobotInfo.
        val robotId = robotId
        // With no robot id, currentRobot is cleared, placeholder texts are shown and the patrol
        // entry is hidden.
        if (robotId.isNullOrEmpty()) {
            showToast(R.string.main_tips_not_bind_robot)
            currentRobot = null
            findViewById<TextView>(R.id.txt_robot_name).text =
                getString(R.string.format_elder_not_bind_robot, getRelationName())
            findViewById<TextView>(R.id.txt_robot_offline).text = getString(R.string.unknown)
            findViewById<TextView>(R.id.view_robot_patrol_manager).visibility = View.GONE
            return
        }
        val api = RetrofitUtil.getNetUtil().create(RobotApi::class.java)
        api.getRobotInfo(robotId).enqueue(NetCallback(
            this,
            true
        ) {
            Log.v(logTag, "getElderRobots: it======$it")
            // Only a reply with code 200 and data replaces currentRobot; any other reply leaves
            // the previous robot and views in place.
            if (it != null && it.code == 200 && it.data != null) {
                currentRobot = it.data
                // Same case-insensitive "_JG" rule as ElderRobotsCallback, applied to the single
                // fetched robot.
                currentRobot!!.isJG =
                    (currentRobot!!.softVersion != null)
                            && (currentRobot!!.softVersion!!.contains(
                        "_JG", true
                    ))
                refreshRobotInfo()
            }
        })
    }

    private fun loadElderInfo() {
        // Local copy for the same smart cast as in loadRobotDetail.
        val elderId = elderId
        if (elderId.isNullOrEmpty()) {
            // The elder panel is hidden without a request when no elderId is known.
            findViewById<ConstraintLayout>(R.id.layout_elder_info).visibility = View.GONE
            return
        }
        findViewById<ConstraintLayout>(R.id.layout_elder_info).visibility = View.VISIBLE

        val api = RetrofitUtil.getNetUtil().create(FamilyApi::class.java)
        api.getElderDetail(elderId).enqueue(NetCallback(
            this,
            true
        ) {
            if (it != null && it.code == 200 && it.data != null) {
                val elder = it.data
                // Null name or phone shows as blank text.
                findViewById<TextView>(R.id.tv_elder_name).text = elder?.name ?: ""
                findViewById<TextView>(R.id.tv_elder_phone).text = elder?.telephone ?: ""
            } else {
                showToast(R.string.toast_get_elder_info_failed)
            }
        })
    }

    /**
     * Opens the elder chooser with the current ids. On RESULT_OK it reports success to this
     * activity's own caller and takes the new ids from getElderId and getRobotId, not from the
     * returned Intent.
     */
    private val onMenuClick: (View) -> Unit = {
        val intent = Intent(this, ElderChooseActivity::class.java)
        intent.putExtra("elderId", elderId)
        intent.putExtra("robotId", robotId)

        ResultHelper.with(this).startForResult(intent) { code, _ ->
            if (code == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                Log.i(logTag, "ElderChooseActivity success getRobotId = " + getRobotId())
                Log.i(logTag, "ElderChooseActivity success elderId = " + getElderId())

                elderId = getElderId()
                robotId = getRobotId()

                // Both panels are reloaded, because either id may have changed.
                loadRobotDetail()
                loadElderInfo()
            }
        }

    }

    private val onBackClick: (View) -> Unit = {
        finish()
    }

    private val onElderAskClick: (View) -> Unit = {
        onClick {
            // The entry is visible only for isJG robots, and the click still requires a bound
            // robot.
            if (checkRobotBound()) {
                val intent = Intent(this, ElderAskActivity::class.java)
                intent.putExtra("robotBean", currentRobot)
                intent.putExtra("elderId", elderId)

                startActivity(intent)
            }
        }
    }

    /**
     * Passes currentRobot's id as "robotUUID". On RESULT_OK only the name label is updated from
     * "robotNewName"; currentRobot keeps its old deviceName.
     */
    private val onRobotInfoClick: (View) -> Unit = {
        onClick {
            if (checkRobotBound()) {
                ResultHelper.with(this).startForResult(Intent(
                    this, RobotInfoActivity::class.java
                ).apply {
                    putExtra("elderId", elderId)
                    putExtra("robotUUID", currentRobot?.id)
                }) { resultCode, data ->
                    Log.i(logTag, "onCreate: code======$resultCode")
                    if (resultCode == RESULT_OK) {
                        val newName = data.getStringExtra("robotNewName")
                        Log.i(logTag, "onCreate: newName======$newName")
                        findViewById<TextView>(R.id.txt_robot_name).text = newName
                    }
                }
            }
        }
    }

    private val onReminderSettingClick: (View) -> Unit = {
        onClick {
            if (checkRobotBound()) {
                val intent = Intent(this, ReminderActivity::class.java)
                intent.putExtra("elderId", elderId)
                intent.putExtra("robotBean", currentRobot)

                startActivity(intent)
            }
        }
    }

    private val onParamsSettingClick: (View) -> Unit = {
        onClick {
            if (checkRobotBound()) {
                val intent = Intent(this, ParamsSettingActivity::class.java)
                intent.putExtra("elderId", elderId)
                intent.putExtra("robotBean", currentRobot)

                startActivity(intent)
            }
        }
    }

    private val onPatrolManagerClick: (View) -> Unit = {
        onClick {
            // Requires only a bound elder, so currentRobot is passed as it is and may be null.
            if (checkElderBound()) {
                val intent = Intent(this, PatrolManagerActivity::class.java)
                intent.putExtra("elderId", elderId)
                intent.putExtra("robotBean", currentRobot)

                startActivity(intent)
            }
        }
    }

    private val onLiveCameraClick: (View) -> Unit = {
        onClick {
            if (checkRobotBound()) {
                val intent = Intent(this, CameraLiveActivity::class.java)
                intent.putExtra("elderId", elderId)
                intent.putExtra("robotBean", currentRobot)

                startActivity(intent)
            }
        }
    }

    private val onVideoPlaybackClick: (View) -> Unit = {
        onClick {
            // Requires a bound elder and a robot that is online; isRobotOnline shows the offline
            // toast itself.
            if (checkElderBound() && isRobotOnline()) {
                val intent = Intent(this, LocalVideoDatesActivity::class.java)
                intent.putExtra("elderId", elderId)
                intent.putExtra("robotBean", currentRobot)

                startActivity(intent)
            }
        }
    }

    private val onRemoteAvatarClick: (View) -> Unit = {
        onClick {
            if (checkElderBound() && isRobotOnline()) {
                // The call screen opens only while the RongCoreClient connection status is
                // CONNECTED; otherwise a toast explains that the call service is not connected.
                val isRongConnect =
                    RongCoreClient.getInstance().currentConnectionStatus == io.rong.imlib.IRongCoreListener.ConnectionStatusListener.ConnectionStatus.CONNECTED
                Log.i(logTag, "onCreate: isRongConnect======$isRongConnect")
                if (isRongConnect) {
                    val intent = Intent(this, VideoRemoteActivity::class.java)
                    intent.putExtra("robotBean", currentRobot)
                    intent.putExtra("elderId", elderId)
                    // Unlike the media call, this screen also receives relationName.
                    intent.putExtra("relationName", getRelationName())

                    startActivity(intent)
                } else {
                    showToast(R.string.toast_robot_audio_and_video_call_service_is_not_connected)
                }
            }
        }
    }

    private val onMediaCallClick: (View) -> Unit = {
        onClick {
            if (checkElderBound() && isRobotOnline()) {
                // Same bound, online and connection checks as the remote-avatar entry, but for
                // VideoCallActivity.
                val isRongConnect =
                    RongCoreClient.getInstance().currentConnectionStatus == io.rong.imlib.IRongCoreListener.ConnectionStatusListener.ConnectionStatus.CONNECTED
                Log.i(logTag, "onCreate: isRongConnect======$isRongConnect")
                if (isRongConnect) {
                    val intent = Intent(this, VideoCallActivity::class.java)
                    intent.putExtra("elderId", elderId)
                    intent.putExtra("robotBean", currentRobot)

                    startActivity(intent)
                } else {
                    showToast(R.string.toast_robot_audio_and_video_call_service_is_not_connected)
                }
            }
        }
    }

    /**
     * Returns true only when currentRobot is non-null and isOnline equals 3801. Every other case
     * shows the offline toast, so callers do not need their own message. The robot is logged as
     * JSON through Gson.
     */
    private fun isRobotOnline(): Boolean {
        Log.i(logTag, "isRobotOnline: robotBean======" + Gson().toJson(currentRobot))
        if (currentRobot != null) {
            if (currentRobot!!.isOnline == 3801) {
                return true
            }
        }
        showToast(R.string.toast_robot_is_offline_retry_later)
        return false
    }

    /**
     * Expects currentRobot to be set, because isJG is read through !!. Callers assign currentRobot
     * first and then call this.
     */
    internal fun refreshRobotInfo() {
        Log.i(logTag, "setRobotInfo: robotBean======${currentRobot?.deviceName}")
        val txtRobotName: TextView = findViewById(R.id.txt_robot_name)
        txtRobotName.text = currentRobot?.deviceName
        findViewById<TextView>(R.id.tv_elder_bind_time).text = currentRobot?.startTime ?: ""
        // Patrol and elder-ask entries are shown only for isJG robots, matching the "_JG" flag.
        if (currentRobot!!.isJG) {
            findViewById<TextView>(R.id.view_robot_patrol_manager).visibility = View.VISIBLE
            findViewById<TextView>(R.id.view_elder_ask).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.view_robot_patrol_manager).visibility = View.GONE
            findViewById<TextView>(R.id.view_elder_ask).visibility = View.GONE
        }

        // The same 3801 test as isRobotOnline, so the icon and the click checks agree.
        if (currentRobot?.isOnline == 3801) {
            //online
            findViewById<CircleImageView>(R.id.img_robot_icon).colorFilter = null
            findViewById<CircleImageView>(R.id.img_robot_icon).setCircleBackgroundColor(
                getColor(R.color.red_200)
            )
            findViewById<TextView>(R.id.txt_robot_offline).text = getString(R.string.online)
        } else {
            //offline
            val matrix = ColorMatrix()
            // Saturation 0 turns the icon grey; the filter is set back to null in the online
            // branch.
            matrix.setSaturation(0f)
            val filter = ColorMatrixColorFilter(matrix)
            findViewById<CircleImageView>(R.id.img_robot_icon).colorFilter = filter
            findViewById<CircleImageView>(R.id.img_robot_icon).setCircleBackgroundColor(Color.LTGRAY)
            findViewById<TextView>(R.id.txt_robot_offline).text = getString(R.string.offline)

            // The offline-time row is made visible only in this branch.
            findViewById<LinearLayout>(R.id.layout_offline_time).visibility = View.VISIBLE

        }

        // Null or empty times are shown as the no_info text.
        val offlineTime = if (currentRobot?.offlineTime.isNullOrEmpty()) {
            getString(R.string.no_info)
        } else {
            currentRobot?.offlineTime
        }
        val lastPersonTime = if (currentRobot?.lastPersonTime.isNullOrEmpty()) {
            getString(R.string.no_info)
        } else {
            currentRobot?.lastPersonTime
        }
        findViewById<TextView>(R.id.txt_robot_offline_time).text = offlineTime
        // lastPersonTime is put into the format string, so the label keeps its wording even when
        // no time is known.
        findViewById<TextView>(R.id.txt_robot_last_people_time).text =
            getString(R.string.format_last_time_find_person, lastPersonTime)
    }

    fun showSelectRobotPicker() {
        // Empty list: shows a toast and opens no picker.
        if (robotList.size == 0) {
            showToast(R.string.main_tips_not_bind_robot)
            return
        }
        // Names are added in list order, so a picked position indexes straight back into
        // robotList; null names are allowed.
        val robotNameList = ArrayList<String?>()
        for (robot in robotList) {
            robotNameList.add(robot.deviceName)
        }
        val picker = OptionPicker(this)
        picker.setData(robotNameList)
        picker.setTitle(R.string.please_select_item)
        picker.setDefaultPosition(selectedRobotIndex)
        picker.setOnOptionPickedListener { position, _ ->
            selectedRobotIndex = position
            // A pick switches currentRobot to the local list entry and redraws it without a
            // network request.
            currentRobot = robotList[selectedRobotIndex]
            refreshRobotInfo()
        }
        picker.show()
    }

}
