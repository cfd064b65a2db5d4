/*
 * Lists the family's robots in a pull-to-refresh list, opens one on tap, and adds robots by
 * scanning a code or filters them by a chosen elder. onCreate builds the views and adapter, then
 * getElderRobots fetches robots through RobotApi and refills the robots list. Each response
 * switches between the list container and an empty-state text. The scan screen and the elder
 * chooser both come back through getElderRobots(true), which skips the missing-elder check.
 */
package com.selravik.family.app.robot

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network.api.RobotApi
import app.resource.ids.ViewIds
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.main.ElderChooseActivity
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.robot.bean.AllRobotBean
import com.selravik.family.app.utils.getElderId
import com.selravik.family.app.utils.onClick
import com.leo.result.helper.ResultHelper

/**
 * 机器人列表
 */
class RobotListActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {
    private val logTag: String = RobotListActivity::class.java.simpleName
    /**
     * Assigned in initView, which onCreate runs before the first getElderRobots call that later
     * touches the adapter.
     */
    lateinit var robotListAdapter: RobotListAdapter
    /**
     * Passed to the adapter in initView; getElderRobots clears and refills it in place and then
     * calls notifyDataSetChanged instead of building a new adapter.
     */
    val robots: ArrayList<AllRobotBean> = ArrayList()

    /**
     * While true, getFamilyRobots gets an empty string; the elder-chooser action sets it false,
     * and nothing in this class sets it back.
     */
    var showAllRobots: Boolean = true

    override fun setLayout(): Int {
        return R.layout.activity_robot_list
    }

    private fun initView() {
        setToolbarTitle(getString(R.string.title_robot_manager))

        robotListAdapter = RobotListAdapter(robots)
        // A tap opens RobotManagerActivity with the robot's deviceId and elderInfoId as the
        // robotId and elderId extras.
        robotListAdapter.setOnItemClickListener {
            startActivity(
                Intent(this, RobotManagerActivity::class.java).apply {
                    putExtra("robotId", it.deviceId)
                    putExtra("elderId", it.elderInfoId)
                }
            )
        }

        findViewById<RecyclerView>(ViewIds.rv_robot_list).adapter = robotListAdapter
        findViewById<SwipeRefreshLayout>(ViewIds.layout_swipe_refresh).setOnRefreshListener(this)
        findViewById<SwipeRefreshLayout>(ViewIds.layout_swipe_refresh).setColorSchemeColors(
            getColor(R.color.red_300),
            getColor(R.color.green_400)
        )
    }

    /**
     * fromResult is true only for callbacks from the scanner or the elder chooser, and then the
     * request is always sent. Example: on first launch with no stored elder id, fromResult is
     * false, so the spinner stops, the empty text shows and no request is made.
     */
    private fun getElderRobots(fromResult: Boolean) {
        if (!fromResult && getElderId().isNullOrEmpty()) {
            Log.w(logTag, getString(R.string.log_elder_is_empty))
            findViewById<SwipeRefreshLayout>(ViewIds.layout_swipe_refresh).isRefreshing = false
            findViewById<TextView>(ViewIds.tv_robot_empty).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(ViewIds.tv_robot).visibility = View.GONE
        } else {
            // The argument is the elder id only after showAllRobots turns false, with an empty
            // string when getElderId() returns null.
            RetrofitUtil.getNetUtil().create(RobotApi::class.java).getFamilyRobots(if (showAllRobots) "" else (getElderId() ?: ""))
                .enqueue(NetCallback(this, true) {
                    Log.v(logTag, "getElderRobots: it======$it")
                    // Stopped before the code check so the spinner ends whichever branch below
                    // runs.
                    findViewById<SwipeRefreshLayout>(ViewIds.layout_swipe_refresh).isRefreshing = false
                    if (it != null && it.code == 200) {
                        // Clearing first makes a refresh replace rather than append; a 200
                        // response with empty data takes the empty-state branch.
                        robots.clear()
                        robots.addAll(it.data!!)
                        if (robots.isNotEmpty()) {
                            findViewById<TextView>(ViewIds.tv_robot_empty).visibility = View.GONE
                            findViewById<ConstraintLayout>(ViewIds.tv_robot).visibility = View.VISIBLE
                            robotListAdapter.notifyDataSetChanged()
                        } else {
                            findViewById<TextView>(ViewIds.tv_robot_empty).visibility = View.VISIBLE
                            findViewById<ConstraintLayout>(ViewIds.tv_robot).visibility = View.GONE
                        }
                    } else {
                        // A null or non-200 response shows the empty state and leaves the old
                        // robots hidden but unchanged.
                        findViewById<TextView>(ViewIds.tv_robot_empty).visibility = View.VISIBLE
                        findViewById<ConstraintLayout>(ViewIds.tv_robot).visibility = View.GONE
                    }
                })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        getElderRobots(false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_add_and_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Without camera permission, the permission overlay shows during the request and hides
            // in the callback. A denial toasts, and a grant opens the scanner as the
            // already-granted branch does.
            R.id.action_add ->
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    runOnUiThread {
                        findViewById<ConstraintLayout>(ViewIds.layout_permission).visibility =
                            View.VISIBLE
                        ResultHelper.with(this).requestPermissions(
                            arrayOf(
                                Manifest.permission.CAMERA
                            )
                        ) { permission ->
                            findViewById<ConstraintLayout>(ViewIds.layout_permission).visibility =
                                View.GONE
                            if (!permission) {
                                showToast(getString(R.string.toast_no_camera_permission))
                            } else {
                                //开启扫码界面
                                scanResultLauncher.launch(
                                    Intent(this,ScanRobotCodeHwActivity::class.java)
                                )
                            }
                        }
                    }
                } else {
                    //开启扫码界面
                    scanResultLauncher.launch(
                        Intent(this,ScanRobotCodeHwActivity::class.java)
                    )

                }
            R.id.action_menu ->
                onClick {
                    // Set before opening the chooser so the reload filters by the chosen elder;
                    // the callback reloads whatever result code comes back.
                    showAllRobots = false
                    ResultHelper.with(this@RobotListActivity)
                        .startForResult(
                            ElderChooseActivity::class.java
                        ) { _: Int, _: Intent? ->
                            getElderRobots(true)
                        }
                }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * A property initializer registers during construction, before the activity starts, as
     * registerForActivityResult requires; only RESULT_OK triggers a reload.
     */
    private val scanResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            getElderRobots(true)
        }
    }

    override fun onRefresh() {
        // Passes false so a pull still applies the missing-elder guard.
        getElderRobots(false)
    }
}
