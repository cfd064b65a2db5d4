/*
 * Shows the elders bound to the current account and lets the user refresh, bind, inspect or unbind
 * them. getAllElders fetches the list from HomeApi into the shared elders list, which the adapter
 * displays, and toggles between the list and an empty-state view. Binding by phone, binding by QR
 * scan, the basic-info screen and unbinding all end by calling onRefresh, which reruns
 * getAllElders. initView must run before getAllElders, because the network callback uses the
 * lateinit adapter.
 */
package com.selravik.family.app.main

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network.api.HomeApi
import app.network.api.RobotApi
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.bean.ElderBean
import com.selravik.family.app.mine.ElderBasicInfoActivity
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.robot.BindAuthElderPhoneActivity
import com.selravik.family.app.robot.ScanRobotCodeHwActivity
import com.selravik.family.app.utils.getElderId
import com.selravik.family.app.utils.saveCanRefresh
import com.selravik.family.app.view.dialog.MsgDialog
import com.google.gson.JsonObject
import com.leo.result.helper.OnPermissionResultListener
import com.leo.result.helper.ResultHelper
import java.util.Timer
import java.util.TimerTask

class ElderListActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {

    private val tag = ElderListActivity::class.java.simpleName
    private lateinit var elderListAdapter: ElderListAdapter
    private val elders = ArrayList<ElderBean>()
    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity reaches STARTED; it carries the scan-bind flow, and only a
     * RESULT_OK return reloads the list.
     */
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result: ActivityResult ->
            handleBindResult(result)
        }

    override fun setLayout(): Int {
        return R.layout.activity_elder_list
    }

    private fun initView() {
        setToolbarTitle(getString(R.string.elder_bind))
        // The adapter holds this same elders list, so getAllElders refills it in place and only
        // has to notify the adapter.
        elderListAdapter = ElderListAdapter(elders)
        // Fired from the operation icon on a row; the elder is unbound only after the user
        // confirms the dialog.
        elderListAdapter.setItemClickListener { bean ->
            val dialog = MsgDialog.Builder(this)
                .setContent(getString(R.string.sure_to_unbind_elder, bean.name))
                .setOkListener {
                    unbindElder(bean.id)
                }
                .build()
            dialog.show()
        }
        // A tap on the row itself opens the basic-info screen for that elder. The list is reloaded
        // for any result code, and RESULT_OK is also passed on to whoever started this activity.
        elderListAdapter.setOnItemClick { _, item ->
            ResultHelper.with(this@ElderListActivity)
                .startForResult(
                    Intent(this@ElderListActivity, ElderBasicInfoActivity::class.java).apply {
                        putExtra("elderId", item.id)
                    },
                ) { resultCode, _ ->
                    Log.e(tag, "elderbasicinfo: resultCode======$resultCode")
                    onRefresh()
                    if (resultCode == RESULT_OK) {
                        setResult(RESULT_OK)
                    }
                }
        }
        findViewById<RecyclerView>(R.id.rv_robot_list).adapter = elderListAdapter

        findViewById<SwipeRefreshLayout>(R.id.layout_swipe_refresh).run {
            setOnRefreshListener(this@ElderListActivity)
            setColorSchemeColors(
                getColor(R.color.red_300),
                getColor(R.color.green_400),
            )
        }
    }

    /**
     * Without a stored elder id no request is sent: the empty state is shown and the refresh
     * spinner is stopped so a pull-to-refresh does not hang.
     */
    private fun getAllElders() {
        val elderId = getElderId()
        if (elderId.isNullOrEmpty()) {
            Log.w(tag, getString(R.string.log_elder_is_empty))
            findViewById<TextView>(R.id.tv_elder_empty).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.tv_elders).visibility = View.GONE
            findViewById<SwipeRefreshLayout>(R.id.layout_swipe_refresh).isRefreshing = false
            return
        }
        RetrofitUtil.netUtil.create(HomeApi::class.java)
            .getElders(JsonObject())
            .enqueue(NetCallback(this, true) {
                // The spinner is stopped first so it ends whatever the response; `it` may be null,
                // which falls into the empty-state branch like any non-200 code.
                findViewById<SwipeRefreshLayout>(R.id.layout_swipe_refresh).isRefreshing = false
                if (it?.code == 200) {
                    elders.clear()
                    // A null data field is treated as an empty list, so a 200 with no data shows
                    // the empty state.
                    elders.addAll(it.data.orEmpty())
                    if (elders.isNotEmpty()) {
                        findViewById<TextView>(R.id.tv_elder_empty).visibility = View.GONE
                        findViewById<ConstraintLayout>(R.id.tv_elders).visibility = View.VISIBLE
                        elderListAdapter.notifyDataSetChanged()
                    } else {
                        findViewById<TextView>(R.id.tv_elder_empty).visibility = View.VISIBLE
                        findViewById<ConstraintLayout>(R.id.tv_elders).visibility = View.GONE
                    }
                } else {
                    // On failure the elders list is left as it was, only hidden behind the
                    // empty-state view.
                    findViewById<TextView>(R.id.tv_elder_empty).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.tv_elders).visibility = View.GONE
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        getAllElders()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_add, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_add -> {
                // The dialog's OK button binds by phone and its Cancel button binds by scanning,
                // so both buttons start a bind flow.
                MsgDialog.Builder(this)
                    .setContent(getString(R.string.tip_bind_elder_scan_or_phone))
                    .setOkText(getString(R.string.bind_by_phone))
                    .setCancelText(getString(R.string.bind_by_scan))
                    .setOkListener(::onBindByPhoneClick)
                    .setCancelListener(::onScanBindClick)
                    .build()
                    .show()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRefresh() {
        getAllElders()
    }

    /**
     * Sends the elder id to the device-unbind endpoint. On code 200 it shows a toast and sets the
     * can-refresh flag; the list is reloaded in every case so the screen matches the server.
     */
    private fun unbindElder(elderId: String) {
        RetrofitUtil.netUtil.create(RobotApi::class.java)
            .unbindDevice(JsonObject().apply {
                addProperty("elderId", elderId)
            }).enqueue(NetCallback(this, true) {
                Log.i(tag, "unbindElder: it======$it")
                if (it?.code == 200) {
                    showToast(getString(R.string.toast_unbind_success))
                    saveCanRefresh(true)
                }
                onRefresh()
            })
    }

    private fun handleBindResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            onRefresh()
        }
    }

    /**
     * Starts the phone-binding screen with an editable phone field; its result goes to
     * onBindPhoneResult, where only RESULT_OK reloads the list.
     */
    private fun onBindByPhoneClick(view: View) {
        ResultHelper
            .with(this)
            .startForResult(
                Intent(
                    this,
                    BindAuthElderPhoneActivity::class.java,
                ).apply {
                    putExtra("ownerPhone", "")
                    putExtra("bindCanEditPhone", true)
                },
            ) { resultCode: Int, data: Intent? ->
                onBindPhoneResult(resultCode, data)
            }
    }

    private fun onBindPhoneResult(
        resultCode: Int,
        intent: Intent?,
    ) {
        if (resultCode == RESULT_OK) {
            onRefresh()
        }
    }

    /**
     * Opens the scanner directly if the camera permission is already granted. Otherwise it shows
     * the reason toast, waits 2000 ms, and then asks for the permission.
     */
    private fun onScanBindClick(view: View) {
        val havePermission =
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA,
            ) == PackageManager.PERMISSION_GRANTED
        if (!havePermission) {
            showToast(getString(R.string.camera_permission_reason_bind_robot))
            // Let the explanation toast show before asking for the permission
            Timer().schedule(
                object : TimerTask() {
                    // TimerTask runs on the Timer's background thread, so the permission request
                    // is posted back to the UI thread.
                    override fun run() {
                        runOnUiThread {
                            ResultHelper
                                .with(this@ElderListActivity)
                                .requestPermissions(
                                    arrayOf(Manifest.permission.CAMERA),
                                    object : OnPermissionResultListener {
                                        override fun onResult(isGranted: Boolean) {
                                            if (!isGranted) {
                                                showToast(getString(R.string.toast_no_camera_permission))
                                            } else {
                                                // Goes through resultLauncher, so a successful scan
                                                // bind reloads the list through handleBindResult.
                                                resultLauncher.launch(
                                                    Intent(
                                                        this@ElderListActivity,
                                                        ScanRobotCodeHwActivity::class.java,
                                                    ),
                                                )
                                            }
                                        }
                                    },
                                )
                        }
                    }
                },
                2000,
            )
        } else {
            resultLauncher.launch(Intent(this, ScanRobotCodeHwActivity::class.java))
        }
    }
}
