/*
 * Runs a camera code scanner for binding a device and forwards the first decoded value, along with
 * the elders passed in by the caller, to BindEditDeviceActivity. onCreate collects the elders and
 * registers the result launcher. If the camera permission is missing, it schedules a permission
 * request two seconds later. It then builds a RemoteView with a centred scanning box and adds it
 * to the layout, and every lifecycle callback is forwarded to that view. A scan result and the
 * manual bind link both launch the same editor; the link sends an empty code. When the editor
 * returns, this activity finishes and passes on RESULT_OK only when the editor reported it. After
 * a denied permission, the nested classes show a toast and finish the activity two seconds later.
 */
package com.selravik.family.app.device

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.resource.ids.ViewIds
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.bean.ElderBean
import com.selravik.family.app.utils.onClick
import com.google.gson.Gson
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.ml.scan.HmsScan
import com.leo.result.helper.OnPermissionResultListener
import com.leo.result.helper.ResultHelper
import java.util.Timer
import java.util.TimerTask

class ScanDeviceCodeHwActivity : BaseActivity() {

    private val tag: String = ScanDeviceCodeHwActivity::class.java.simpleName

    private lateinit var activityLauncher: ActivityResultLauncher<Intent>
    private var remoteView: RemoteView? = null
    /**
     * These elders are forwarded unchanged to the editor as the "selected_elders" extra.
     */
    val selectedElders = arrayListOf<ElderBean>()
    private var screenWidth = 0
    private var screenHeight = 0
    /**
     * The size is in dp and is converted to pixels with the display density in onCreate.
     */
    private val scanSize = 240
    /**
     * The scanner keeps delivering results after a match, so this flag stops a second launch of
     * the editor. It is never reset, because the activity finishes when the editor returns.
     */
    private var scanHandled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.e(tag, "onCreate: ======onCreate()======")
        setToolbarTitle(getString(R.string.title_bind_scan))
        findViewById<TextView>(ViewIds.txt_scan_qrcode_tips).text =
            getString(R.string.tip_device_bind_scan)
        findViewById<TextView>(ViewIds.txt_bind_by_elder_phone).text =
            getString(R.string.tip_device_has_no_qrcode)
        findViewById<TextView>(ViewIds.txt_bind_by_elder_phone).visibility = View.VISIBLE

        // as? yields null when the extra is absent or of another type, and selectedElders then
        // stays empty.
        val list = intent?.getSerializableExtra("selected_elders") as? ArrayList<ElderBean>
        if (!list.isNullOrEmpty())
            selectedElders.addAll(list)

        // registerForActivityResult must be called before the activity reaches STARTED, which is
        // why it is done in onCreate.
        activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            onActivityResult(activityResult)
        }

        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            val requestCameraPermissionStr =
                getString(R.string.request_camera_permission_for_bind_device)
            showToast(requestCameraPermissionStr)
            // The TimerTask runs on a background thread, so the request is posted back with
            // runOnUiThread. Scanner setup below continues without waiting for the permission.
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    runOnUiThread(RequestCameraPermissionTask(this@ScanDeviceCodeHwActivity))
                }
            }, 2000L)
        }

        screenWidth = resources.displayMetrics.widthPixels;
        screenHeight = resources.displayMetrics.heightPixels;

        // For example, with density 3.0 the frame is 720 px. On a 1080×2340 screen that gives left
        // 180, right 900, top 810 and bottom 1530.
        val scanFrameSize = (scanSize * resources.displayMetrics.density).toInt()
        val rect = Rect()
        rect.left = screenWidth / 2 - scanFrameSize / 2
        rect.right = screenWidth / 2 + scanFrameSize / 2
        rect.top = screenHeight / 2 - scanFrameSize / 2
        rect.bottom = screenHeight / 2 + scanFrameSize / 2

        // The bounding box restricts scanning to the centred frame, and ALL_SCAN_TYPE accepts
        // every code format the kit supports.
        remoteView = RemoteView.Builder().setContext(this).setBoundingBox(rect)
            .setFormat(HmsScan.ALL_SCAN_TYPE).build()
        // The flash button is shown only when the scanner reports low light, and nothing here
        // hides it again.
        remoteView?.setOnLightVisibleCallback { visible -> onLightVisible(visible) }
        remoteView?.setOnResultCallback { result -> onScanResult(result) }

        // The view receives onCreate here so that the lifecycle calls forwarded later find it
        // initialized.
        remoteView?.onCreate(savedInstanceState)
        findViewById<FrameLayout>(ViewIds.frame_layout_camera_view).addView(
            remoteView, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        findViewById<ImageView>(ViewIds.img_btn_flash_control)
            .setOnClickListener { onFlashClick(it) }

        findViewById<TextView>(ViewIds.txt_bind_by_elder_phone).setOnClickListener {
            onBindByPhoneClick(
                it
            )
        }
    }

    /**
     * The activity finishes whatever the editor returns; a cancelled editor closes this screen
     * without setting a result.
     */
    private fun onActivityResult(activityResult: ActivityResult) {
        Log.e(tag, "onCreate: activityResult======${Gson().toJson(activityResult)}")

        if (activityResult.resultCode == RESULT_OK) {
            setResult(RESULT_OK)
        }
        finish()
    }


    private fun onLightVisible(visible: Boolean) {
        if (visible) {
            findViewById<ImageView>(ViewIds.img_btn_flash_control).visibility = View.VISIBLE
        }
    }

    private fun onScanResult(result: Array<HmsScan>?) {
        Log.e(tag, "onCreate: result======${Gson().toJson(result)}")
        // A result is accepted only when none has been handled yet and the first entry has a
        // non-empty original value. Any later entries in the array are ignored.
        if (!scanHandled && result != null && result.isNotEmpty() && result[0] != null && !TextUtils.isEmpty(
                result[0].getOriginalValue()
            )
        ) {

            val editDeviceIntent = Intent(this, BindEditDeviceActivity::class.java)
            editDeviceIntent.putExtra("isBind", true)
            // The flag is set before launch, so callbacks that arrive while the editor is starting
            // are dropped.
            scanHandled = true
            editDeviceIntent.putExtra("deviceCodeInfo", result[0].getOriginalValue())
            editDeviceIntent.putExtra("selected_elders", selectedElders)
            activityLauncher.launch(editDeviceIntent)
        }
    }


    fun onFlashClick(view: View?) {
        // lightStatus true means the light is on, so this call turns it off and shows the off
        // icon; the else branch does the reverse.
        if (remoteView?.lightStatus == true) {
            remoteView?.switchLight()
            findViewById<ImageView>(ViewIds.img_btn_flash_control).setImageResource(R.mipmap.ic_camera_flashlight_off)
        } else {
            remoteView?.switchLight()
            findViewById<ImageView>(ViewIds.img_btn_flash_control).setImageResource(R.mipmap.ic_camera_flashlight_on)
        }
    }


    fun onBindByPhoneClick(view: View) {
        onClick {
            val editDeviceIntent = Intent(this, BindEditDeviceActivity::class.java)
            editDeviceIntent.putExtra("isBind", true)
            // An empty string is sent in place of a scanned value, so the editor gets the same
            // extras as after a scan.
            editDeviceIntent.putExtra("deviceCodeInfo", "")
            editDeviceIntent.putExtra("selected_elders", selectedElders)
            activityLauncher.launch(editDeviceIntent)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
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

    override fun setLayout(): Int {
        return R.layout.activity_huawei_scan_kit
    }

    /**
     * Runs on the UI thread through runOnUiThread. ResultHelper requests CAMERA and reports the
     * outcome to CameraPermissionListener.
     */
    class RequestCameraPermissionTask(private val activity: ScanDeviceCodeHwActivity) : Runnable {
        override fun run() {
            ResultHelper.with(activity).requestPermissions(
                arrayOf(Manifest.permission.CAMERA),
                CameraPermissionListener(activity)
            )
        }


        class CameraPermissionListener(private val activity: ScanDeviceCodeHwActivity) :
            OnPermissionResultListener {
            /**
             * finish is called from the Timer's background thread.
             */
            class FinishActivityTask(private val activity: ScanDeviceCodeHwActivity) : TimerTask() {
                override fun run() {
                    activity.finish()
                }

            }

            /**
             * A granted permission needs no further step, because the scanner was already built in
             * onCreate. A denial shows a toast and closes the activity two seconds later.
             */
            override fun onResult(isAllowed: Boolean) {
                if (!isAllowed) {
                    val noPhonePermissionStr =
                        activity.getString(R.string.toast_no_camera_permission)
                    activity.showToast(noPhonePermissionStr)
                    val timer = Timer()
                    timer.schedule(FinishActivityTask(activity), 2000L)
                }
            }

        }

    }
}
