/*
 * Lets the user pick one robot and one elder, then returns their IDs to the calling screen.
 * onCreate reads optional preselected robotId and elderId extras, builds the elder list view, and
 * requests the family's robots. Only robots whose softVersion contains "_JG" are kept. Once robots
 * load, the robot list is built and elders are requested for the selected robot, and every later
 * robot pick reloads the elders. Selection lives both in the bean flags the adapters read and in
 * selectRobot/selectElder, while the last-position fields let each pick redraw just the old and
 * new rows.
 */
package com.selravik.family.app.robot

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.bean.AskElderBean
import com.selravik.family.app.main.GenericCheckAdapter
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.robot.bean.AllRobotBean
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.JsonObject
import app.resource.ids.ViewIds
import app.network.api.RobotApi

//用于提问选择机器人和老人
class ElderAskChooseActivity : BaseActivity() {
    /**
     * Replaced by the response list on every successful elder load, and then handed to the adapter
     * through replaceItems.
     */
    private var elderList: ArrayList<AskElderBean> = ArrayList()

    val tag = ElderAskChooseActivity::class.java.simpleName
    /**
     * Read once from the launching intent and never changed, so every reload looks for these IDs
     * to preselect; either may be null.
     */
    private var elderId: String? = null
    private var robotId: String? = null
    private var selectElder: AskElderBean? = null
    private var selectRobot: AllRobotBean? = null
    override fun setLayout(): Int = R.layout.activity_elder_ask_choose
    lateinit var elderAdapter: GenericCheckAdapter<AskElderBean>
    private var familyList: ArrayList<AllRobotBean> = ArrayList()
    lateinit var robotAdapter: GenericCheckAdapter<AllRobotBean>

    fun initView() {
        setupElderRecyclerView()
        findViewById<TextView>(ViewIds.tv_close).setOnClickListener(View.OnClickListener {
            onConfirmClicked()
        })
    }

    private fun setupElderRecyclerView() {
        findViewById<RecyclerView>(ViewIds.rv_elder_name).layoutManager = FlexboxLayoutManager(this)

        elderAdapter = GenericCheckAdapter(
            context = this,
            useSwitch = true,
            items = elderList,
            getLabel = { it.elderInfoName.toString() },
            isSelected = { it.selected })
        elderAdapter.setOnItemSelectedListener(::onElderItemSelected)
        findViewById<RecyclerView>(ViewIds.rv_elder_name).adapter = elderAdapter
    }

    /**
     * Row index of the checked elder, so the next pick can redraw it; reset to 0 whenever elders
     * reload.
     */
    private var lastSelectedElderPos = 0
    private fun onElderItemSelected(elder: AskElderBean, position: Int) {
        // Clearing every flag first keeps at most one elder checked, so redrawing only the old and
        // new rows is enough; e.g. old row 2, tap row 5, and rows 2 and 5 are rebound.
        elderList.forEach { it.selected = false }
        elder.selected = true
        elderAdapter.notifyItemChanged(lastSelectedElderPos)
        elderAdapter.notifyItemChanged(position)
        selectElder = elder
        lastSelectedElderPos = position
    }

    private fun onConfirmClicked() {
        val i = Intent()
        // The robot is checked before the elder, so when both are missing only the robot toast
        // appears.
        if (selectRobot == null) {
            showToast(getString(R.string.toast_please_choose_one_robot))
            return
        }
        if (selectElder == null) {
            showToast(getString(R.string.toast_please_choose_one_elder))
            return
        }
        // Same keys that onCreate reads from its own intent.
        i.putExtra("robotId", selectRobot?.deviceId)
        i.putExtra("elderId", selectElder?.elderInfoId)
        setResult(Activity.RESULT_OK, i)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.elderId = intent.getStringExtra("elderId")
        this.robotId = intent.getStringExtra("robotId")
        initView()
        // Elders are not requested here; getAllRobots requests them once a non-empty robot list
        // arrives.
        getAllRobots()
    }

    private fun getAllElders() {
        // Reset before the null check, so the previous elder choice is dropped even when no
        // request is sent.
        lastSelectedElderPos = 0
        selectElder = null
        if (selectRobot == null) {
            Log.e(tag, "未选中机器人")
            return
        }
        val api = RetrofitUtil.getNetUtil().create(RobotApi::class.java)
        val js = JsonObject()
        js.addProperty("deviceRobotInfoId", selectRobot!!.deviceId)
        api.getInquiryElderList(js)
            .enqueue(NetCallback<ArrayList<AskElderBean>>(this, true) {
                // Cleared on every response, failures included, before the code is checked.
                elderList.clear()
                if (it?.code == 200) {
                    elderList = it.data!!
                    if (elderList.isNotEmpty()) {
                        var found = false
                        for (i in elderList.indices) {
                            val b = elderList[i]
                            // Because elderId is fixed, switching robots again preselects the
                            // originally passed elder whenever the new robot's list contains it.
                            if ((b.elderInfoId == elderId)) {
                                b.selected = true
                                selectElder = b
                                Log.d(tag, "getAllElders: select.id==${elderId}")
                                lastSelectedElderPos = i
                                found = true
                                break
                            }
                        }
                        // 没有匹配的老人时默认选中第一个
                        if (!found) {
                            // No match, e.g. elderId absent or not among three returned elders,
                            // falls back to row 0 so confirm always has an elder once a list is
                            // shown.
                            elderList[0].selected = true
                            selectElder = elderList[0]
                            lastSelectedElderPos = 0

                        }
                        findViewById<TextView>(ViewIds.tv_elder_empty).visibility = View.GONE
                        findViewById<RecyclerView>(ViewIds.rv_elder_name).visibility = View.VISIBLE
                        elderAdapter.replaceItems(elderList)
                    } else {
                        findViewById<TextView>(ViewIds.tv_elder_empty).visibility = View.VISIBLE
                        findViewById<RecyclerView>(ViewIds.rv_elder_name).visibility = View.GONE
                    }
                } else {
                    // A failed request shows the same empty label as an empty list.
                    findViewById<TextView>(ViewIds.tv_elder_empty).visibility = View.VISIBLE
                    findViewById<RecyclerView>(ViewIds.rv_elder_name).visibility = View.GONE

                }
            })

    }

    private fun getAllRobots() {
        // Cleared so a robot from an earlier load cannot survive into this one.
        selectRobot = null
        RetrofitUtil.getNetUtil().create(RobotApi::class.java).getFamilyRobots("")
            .enqueue(NetCallback<java.util.ArrayList<AllRobotBean>>(this, showLoading = true) {
                Log.v(tag, "getElderRobots: it======${it}")
                if (it?.code == 200) {
                    familyList.clear()
                    val list = it.data!!
                    if (list.isNotEmpty()) {
                        list.forEach { b: AllRobotBean ->
                            b.isJG = !TextUtils.isEmpty(b.softVersion) && b.softVersion.contains("_JG", true)
                            if (b.isJG) {
                                familyList.add(b)
                            }
                        }
                    }

                    if (familyList.isNotEmpty()) {
                        findViewById<RecyclerView>(ViewIds.rv_robot_list).visibility = View.VISIBLE
                        findViewById<TextView>(ViewIds.tv_robot_empty).visibility = View.GONE
                        for (i in familyList.indices) {
                            val b = familyList[i]
                            // With robotId null or not in the filtered list, nothing is
                            // preselected, lastSelectedRobotPos stays 0, and getAllElders below
                            // just logs and returns.
                            if ((b.deviceId == robotId)) {
                                b.isSelected = true
                                selectRobot = b
                                Log.d(tag, "getAllRobots: select.id==${robotId}")
                                lastSelectedRobotPos = i
                                Log.d(tag, "lastSelectedRobotPos=${lastSelectedRobotPos}")
                                break
                            }
                        }
                        // Built after the flags are set, so the preselected row renders checked.
                        setupRobotRecyclerView()
                        getAllElders()
                    } else {
                        findViewById<RecyclerView>(ViewIds.rv_robot_list).visibility = View.GONE
                        findViewById<TextView>(ViewIds.tv_robot_empty).visibility = View.VISIBLE
                        // With no robots, no elder request is made, so the elder section is shown
                        // empty as well.
                        findViewById<TextView>(ViewIds.tv_elder_empty).visibility = View.VISIBLE
                        findViewById<RecyclerView>(ViewIds.rv_elder_name).visibility = View.GONE
                    }
                } else {
                    findViewById<RecyclerView>(ViewIds.rv_robot_list).visibility = View.GONE
                    findViewById<TextView>(ViewIds.tv_robot_empty).visibility = View.VISIBLE
                    findViewById<TextView>(ViewIds.tv_elder_empty).visibility = View.VISIBLE
                    findViewById<RecyclerView>(ViewIds.rv_elder_name).visibility = View.GONE
                }
            })
    }

    /**
     * Stays 0 when nothing was preselected, so the first pick also redraws row 0, which only
     * rebinds an unchecked row.
     */
    var lastSelectedRobotPos = 0
    private fun onRobotItemSelected(robot: AllRobotBean, position: Int) {
        familyList.forEach { it.isSelected = false }
        robot.isSelected = true
        robotAdapter.notifyItemChanged(lastSelectedRobotPos)
        robotAdapter.notifyItemChanged(position)
        selectRobot = robot
        // Drops the current elder and reloads elders for the new robot; it does not read
        // lastSelectedRobotPos, so updating it afterwards is harmless.
        getAllElders()
        lastSelectedRobotPos = position
    }

    private fun setupRobotRecyclerView() {
        findViewById<RecyclerView>(ViewIds.rv_robot_list).layoutManager = FlexboxLayoutManager(this)

        // Backed by familyList itself, so the isSelected flags changed in onRobotItemSelected are
        // what each row shows after a redraw.
        robotAdapter = GenericCheckAdapter(
            context = this,
            useSwitch = true,
            items = familyList,
            getLabel = { it.deviceName.toString() },
            isSelected = { it.isSelected })
        robotAdapter.setOnItemSelectedListener(::onRobotItemSelected)
        findViewById<RecyclerView>(ViewIds.rv_robot_list).adapter = robotAdapter
    }
}
