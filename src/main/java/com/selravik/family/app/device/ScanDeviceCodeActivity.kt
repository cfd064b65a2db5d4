/*
 * Camera scan screen built on the ZXing capture activity that decodes barcodes or QR codes inside
 * a restricted frame area. It then opens BindEditDeviceActivity in bind mode with the decoded
 * text. Image analysis stops after the first result, so only one edit screen opens. When the edit
 * screen returns OK, this screen also returns OK and closes; any other outcome just closes it.
 */
package com.selravik.family.app.device

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import com.selravik.family.app.R
import com.google.zxing.Result
import com.king.zxing.CaptureActivity
import com.king.zxing.DecodeConfig
import com.king.zxing.analyze.MultiFormatAnalyzer

class ScanDeviceCodeActivity: CaptureActivity() {

    private val TAG = ScanDeviceCodeActivity::class.java.simpleName
    //启动绑定编辑页面并接收其结果
    private lateinit var activityLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hides the phone-binding entry in the shared scan layout.
        findViewById<TextView>(R.id.txt_input_phone_bind).visibility = View.GONE
        initToolbar()
        viewfinderView.setLabelText("请扫描设备的 条码或者二维码")
        // Must be registered in onCreate, before the activity starts. A result other than OK
        // leaves this activity's result at the default canceled value.
        activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK){
                setResult(Activity.RESULT_OK)
                finish()
            }else{
                finish()
            }
        }
    }

    private fun initToolbar(){
        findViewById<TextView>(R.id.toolbar_txt_title).setText("绑定-扫码")
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            onBackPressed()
        }
    }

    override fun initCameraScan() {
        super.initCameraScan()
        //设置扫码区域参数
        val config = DecodeConfig()
        // Decodes only an area at ratio 0.8 of the preview with zero offsets, instead of the whole
        // frame.
        config.setFullAreaScan(false) //设置是否全区域识别
            .setAreaRectRatio(0.8f) //设置识别区域比例
            .setAreaRectVerticalOffset(0) //设置识别区域垂直方向偏移量
            .setAreaRectHorizontalOffset(0) //设置识别区域水平方向偏移量
        cameraScan.setVibrate(true).setNeedAutoZoom(true).setAnalyzer(MultiFormatAnalyzer(config))
    }
    //扫描码结果
    override fun onScanResultCallback(result: Result?): Boolean {
        Log.v(TAG, "onScanResultCallback: result======$result")
        //进入绑定设备编辑页面
        val intent = Intent(this, BindEditDeviceActivity::class.java)
        intent.putExtra("isBind", true)
        // A null result is passed as the text null.
        intent.putExtra("deviceCodeInfo", result.toString())    //扫码结果
        activityLauncher.launch(intent)
        cameraScan.setAnalyzeImage(false)
        // Returning true stops the library from running its own handling of the result.
        return true
    }

    override fun getLayoutId(): Int = R.layout.activity_scan_code

}
