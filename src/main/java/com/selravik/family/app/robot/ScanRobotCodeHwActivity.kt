/*
 * Shows a camera scanner that reads QR codes, looks up the elder bound to a scanned device code
 * and opens the phone-binding screen. onCreate asks for camera permission, builds a scan box
 * centred on the screen, creates the RemoteView in continuous mode and adds it to the camera
 * frame. Each decoded code that contains a dash goes to getOwnerInfoByRobot, whose network
 * callback either shows a toast or launches BindAuthElderPhoneActivity through activityLauncher.
 * The lifecycle overrides pass each activity event on to remoteView. When the launched screen
 * returns, RESULT_OK is handed back to this activity's caller, and the activity finishes either
 * way.
 */
package com.selravik.family.app.robot

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.network.api.RobotApi
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.utils.onClick
import com.google.gson.Gson
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanBase
import com.leo.result.helper.ResultHelper
import kotlinx.android.synthetic.main.activity_huawei_scan_kit.*
import java.util.Timer
import java.util.TimerTask

class ScanRobotCodeHwActivity : BaseActivity() {

    private val TAG: String = ScanRobotCodeHwActivity::class.java.simpleName

    /**
     * 扫描框边长（dp）
     */
    private val scanBoxSize = 240
    /**
     * Registered in onCreate, because a result launcher must exist before the activity starts;
     * both the scan lookup and the manual bind button launch through it.
     */
    private lateinit var activityLauncher: ActivityResultLauncher<Intent>

    private var remoteView: RemoteView? = null
    /**
     * Last code sent for lookup; continuous scanning decodes the same code again and again, so
     * this stops repeated requests, and since it is not cleared here, scanning the same code again
     * after a lookup sends no new request.
     */
    private var lookedUpCode: String? = null
    private var screenWidth = 0
    private var screenHeight = 0

    override fun setLayout(): Int {
        return R.layout.activity_huawei_scan_kit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.e(TAG, "onCreate: ======onCreate()======")

        setToolbarTitle(getString(R.string.title_bind_scan))

        txt_scan_qrcode_tips.text = getString(R.string.tip_scan_robot_qrcode)
        txt_bind_by_elder_phone.visibility = View.VISIBLE

        // Whatever the bind screen returns, this activity closes; only RESULT_OK is passed back to
        // its own caller.
        activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            Log.e(TAG, "onCreate: activityResult======" + Gson().toJson(result))
            if (result.resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
            }
            finish()
        }

        // On refusal the user sees a toast and the activity finishes 2000 ms later.
        ResultHelper.with(this).requestPermissions(arrayOf(Manifest.permission.CAMERA)) { granted ->
            if (!granted) {
                showToast(R.string.toast_no_camera_permission)
                Timer().schedule(object : TimerTask() {
                    override fun run() {
                        finish()
                    }
                }, 2000)
            }
        }

        // 获取屏幕宽高（单位：px）
        screenWidth = resources.displayMetrics.widthPixels
        screenHeight = resources.displayMetrics.heightPixels
        val scanType = HmsScanBase.QRCODE_SCAN_TYPE
        // Converts the dp side to pixels; for example, at density 3.0, 240 dp becomes 720 px.
        val scanBoxSize: Int = (scanBoxSize * resources.displayMetrics.density).toInt() // 扫描框大小
        val rect = Rect()
        // Centres the box: with a 1080 x 2340 px screen and a 720 px box, left is 540 - 360 = 180,
        // right 900, top 1170 - 360 = 810 and bottom 1530.
        rect.left = screenWidth / 2 - scanBoxSize / 2
        rect.right = screenWidth / 2 + scanBoxSize / 2
        rect.top = screenHeight / 2 - scanBoxSize / 2
        rect.bottom = screenHeight / 2 + scanBoxSize / 2
        // 1. 初始化RemoteView
        remoteView = RemoteView.Builder().setContext(this)
            .setBoundingBox(rect)
            .setFormat(scanType)
            .setContinuouslyScan(true)
            .build()
        // 2. 监听手电筒开关亮灭事件
        remoteView?.setOnLightVisibleCallback {
            // The flash button is only shown here, never hidden, so it stays visible once the
            // callback reports true.
            if (it) {
                img_btn_flash_control.visibility = View.VISIBLE
            }
        }
        // 3.监听扫码结果
        remoteView?.setOnResultCallback { result: Array<HmsScan>? ->
            Log.e(TAG, "onCreate: setOnResultCallback() result======" + Gson().toJson(result))
            // Only the first decoded result is used, and only when its text is not empty.
            if (result != null && result.isNotEmpty() && result[0] != null && !TextUtils.isEmpty(result[0].originalValue)) {
                val scanResult: String = result[0].originalValue
                // Only codes containing a dash are looked up, since the request needs the parts
                // before and after it; other codes, and the code just looked up, are ignored and
                // scanning continues.
                if (scanResult.contains("-") && scanResult != lookedUpCode) {
                    lookedUpCode = scanResult
                    getOwnerInfoByRobot(scanResult)
                }
            }
        }
        // 4. 加载RemoteView生命周期管理
        remoteView?.onCreate(savedInstanceState)
        // 5. 添加RemoteView到指定布局
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, // view width
            ViewGroup.LayoutParams.MATCH_PARENT
        ) // view height
        frame_layout_camera_view.addView(remoteView, params)

        img_btn_flash_control.setOnClickListener {
            // Switches the light off when it is on and shows the off icon; otherwise switches it
            // on and shows the on icon.
            if (remoteView != null && remoteView!!.lightStatus) {
                remoteView?.switchLight()
                img_btn_flash_control.setImageResource(R.mipmap.ic_camera_flashlight_off)
            } else {
                remoteView?.switchLight()
                img_btn_flash_control.setImageResource(R.mipmap.ic_camera_flashlight_on)
            }
        }
        txt_bind_by_elder_phone.setOnClickListener {
            onClick {
                val intent = Intent(this, BindAuthElderPhoneActivity::class.java)
                // The manual path starts with an empty phone that the user may edit.
                intent.putExtra("ownerPhone", "")
                intent.putExtra("bindCanEditPhone", true)
                activityLauncher.launch(intent)
            }
        }
    }

    private fun getOwnerInfoByRobot(robotCodeSn: String) {
        Log.e(TAG, "getOwnerInfoByRobot: robotCodeSn======$robotCodeSn")
        // Splits on the dash and sends the first two parts; "AB-12" sends "AB" and "12", and
        // "AB-12-3" drops "3". The caller only passes codes with a dash, so index 1 always exists.
        val devValue = robotCodeSn.split("-")
        RetrofitUtil.getNetUtil().create(RobotApi::class.java).getElderByDeviceData(devValue[0], devValue[1]).
        enqueue(NetCallback(this, true) {
            Log.d(TAG, "getOwnerInfoByRobot: it======$it")
            val ownerInfo = it?.data
            // No owner found gives a toast and scanning goes on, but this code stays in
            // lookedUpCode.
            if (ownerInfo == null) {
                showToast(getString(R.string.toast_robot_not_bind_elder))
            } else {
                val intent = Intent(this, BindAuthElderPhoneActivity::class.java)
                // A bound owner's phone is passed in and locked against editing.
                intent.putExtra("ownerPhone", ownerInfo.telephone)
                intent.putExtra("bindCanEditPhone", false)
                activityLauncher.launch(intent)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each lifecycle override forwards to remoteView after the super call, so the scanner's
        // camera follows the activity's state.
        remoteView?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        remoteView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        remoteView?.onResume()
    }

    override fun onStart() {
        super.onStart()
        remoteView?.onStart()
    }

    override fun onStop() {
        super.onStop()
        remoteView?.onStop()
    }
}
