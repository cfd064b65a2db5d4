/*
 * Lets the user pick an elder, then one of that elder's robots, and optionally a warning source.
 * Each choice is stored through the save helpers and also sets RESULT_OK for the caller. onCreate
 * reads the intent extras, then loadAllElders fetches the elders and marks the one matching the
 * passed or stored id. It then builds the elder list and calls getElderRobots, which fetches that
 * elder's robots, resolves the selected robot and builds the robot list. Selection flags live on
 * the beans themselves, so each adapter reads them back after notifyDataSetChanged.
 */
package com.selravik.family.app.main

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.api.HomeApi
import app.network.api.RobotApi
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.bean.CheckBean
import com.selravik.family.app.bean.ElderBean
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.robot.bean.RobotInfoBean
import com.selravik.family.app.utils.getElderId
import com.selravik.family.app.utils.getRobotId
import com.selravik.family.app.utils.getWarnFrom
import com.selravik.family.app.utils.saveCanRefresh
import com.selravik.family.app.utils.saveElderIconPath
import com.selravik.family.app.utils.saveElderId
import com.selravik.family.app.utils.saveRelationName
import com.selravik.family.app.utils.saveRobotId
import com.selravik.family.app.utils.saveWarnFrom
import com.selravik.family.app.utils.setStringValue
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.JsonObject

class ElderChooseActivity : BaseActivity() {


    /**
     * Both start as intent extras. When empty, they fall back to the stored ids while loading.
     */
    var elderId: String? = null
    var robotId: String? = null
    /**
     * Set only when a fetched elder matches elderId or the user taps one. saveSelection
     * dereferences it with !!, so it must be non-null before that runs.
     */
    private var selectedElder: ElderBean? = null

    /**
     * Read from the "isWarn" extra. It adds the warning section and is passed inverted to the
     * robot adapter, while the other adapters pass true.
     */
    private var warnMode = false

    /**
     * Read from the "isSelectElder" extra. The robot section stays hidden and its adapter is never
     * built, but robot ids are still resolved and saved.
     */
    private var selectElderMode = false

    override fun setLayout() = R.layout.activity_elder_choose
    lateinit var elderAdapter: GenericCheckAdapter<ElderBean>
    lateinit var robotAdapter: GenericCheckAdapter<RobotInfoBean>
    lateinit var warnAdapter: GenericCheckAdapter<CheckBean>

    /**
     * Stays false until the first elder tap. Before that, a robot tap must also store the elder
     * that was preselected from the saved id.
     */
    private var elderPickedByUser = false

    /**
     * Single choice: every option is cleared before the tapped one is set. Position 0 is robot
     * warn and 1 is device warn, matching the order the options are added in onCreate.
     */
    private fun setupWarnAdapter() {
        findViewById<RecyclerView>(R.id.rv_warn).visibility = View.VISIBLE
        findViewById<TextView>(R.id.sub_title_warn).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_warn_tip).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.rv_warn).layoutManager = FlexboxLayoutManager(this)
        warnAdapter = GenericCheckAdapter(this, true, warnOptions,
            getLabel = { it.name },
            isSelected = { it.isSelected }
        )
        warnAdapter.setOnItemSelectedListener(object : GenericCheckAdapter.ItemSelectListener<CheckBean> {
            override fun onItemSelect(data: CheckBean, position: Int) {
                warnOptions.forEach { it.isSelected = false }
                data.isSelected = true
                warnAdapter.notifyDataSetChanged()
                saveWarnFrom(position)
            }
        })

        findViewById<RecyclerView>(R.id.rv_warn).adapter = warnAdapter
    }
    private fun setupElderAdapter() {
        findViewById<RecyclerView>(R.id.rv_elder).layoutManager = FlexboxLayoutManager(this)
        elderAdapter = GenericCheckAdapter(this, true, elders,
            getLabel = {
                "${it.name}" + "(" + it.relationName + ")"
            },
            isSelected = { it.selected }
        )
        elderAdapter.setOnItemSelectedListener(object : GenericCheckAdapter.ItemSelectListener<ElderBean> {
            override fun onItemSelect(data: ElderBean, position: Int) {
                elderPickedByUser = true  // <-- 关键：标记是用户主动选长辈
                elders.forEach { it.selected = false }

                data.selected = true
                elderAdapter.notifyDataSetChanged()
                selectedElder = data
                // The robot request is asynchronous, so saveSelection stores the elder at once,
                // without waiting for that elder's robots to load.
                getElderRobots()
                saveSelection()
                saveCanRefresh(false)
            }

        })
        findViewById<RecyclerView>(R.id.rv_elder).adapter = elderAdapter
    }

    private fun setupRobotAdapter() {
        findViewById<RecyclerView>(R.id.rv_robot).layoutManager = FlexboxLayoutManager(this)
        robotAdapter = GenericCheckAdapter(this, !warnMode, robots,
            getLabel = {
                "${it.deviceName}"
            },
            isSelected = { it.isSelected }
        )
        robotAdapter.setOnItemSelectedListener(object : GenericCheckAdapter.ItemSelectListener<RobotInfoBean> {
            override fun onItemSelect(data: RobotInfoBean, position: Int) {
                robots.forEach { it.isSelected = false }

                data.isSelected = true
                // Any robot tap marks the result OK before the id is stored.
                setResult(RESULT_OK)
                robotAdapter.notifyDataSetChanged()
                saveRobotId(data.id)
                // selectedElder is non-null here, because robots only load after an elder was
                // selected.
                if (!elderPickedByUser) {
                    saveSelection()
                }
            }

        })
        findViewById<RecyclerView>(R.id.rv_robot).adapter = robotAdapter
    }

    /**
     * Stores the elder id, relation name and name together. The caller must ensure selectedElder
     * is set.
     */
    private fun saveSelection() {
        setResult(RESULT_OK)
        saveElderId(selectedElder!!.id)
        saveRelationName(selectedElder!!.relationName)
        setStringValue("elderName",selectedElder!!.name)
    }

    private val TAG = ElderChooseActivity::class.java.simpleName

    private var elders = ArrayList<ElderBean>()

    private var warnOptions = ArrayList<CheckBean>()

    private var robots = ArrayList<RobotInfoBean>()


    /**
     * With no elder, it shows the empty state and makes no request. Otherwise it replaces the
     * robots list with the response and chooses one robot to be selected.
     */
    fun getElderRobots() {

        if (selectedElder == null) {
            Log.w(TAG, getString(R.string.log_elder_is_empty))
            findViewById<TextView>(R.id.tv_robot_empty).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_robot).visibility = View.GONE
            return
        }

        RetrofitUtil.getNetUtil().create(RobotApi::class.java)
            .getElderRobots(selectedElder!!.id)
            .enqueue(NetCallback(this, showLoading = false, listener = {
                Log.v(TAG, "getElderRobots: it======$it")
                robots = it?.data!!
                if (!robots.isEmpty()) {
                    // In selectElderMode, the visibility of the robot views is left unchanged.
                    if (!selectElderMode) {
                        findViewById<TextView>(R.id.tv_robot_empty).visibility = View.GONE
                        findViewById<RecyclerView>(R.id.rv_robot).visibility = View.VISIBLE
                    }

                    //根据软件版本是否含有 "_JG" 标记设备
                    robots.forEach { bean -> bean.isJG = bean.softVersion?.contains("_JG", true) == true }


                    // An id passed in the intent wins; only an empty one falls back to the stored
                    // robot id.
                    if (robotId.isNullOrEmpty()) {
                        robotId = getRobotId()
                    }

                    // Example: robots [A, B] with no id anywhere, so A is selected and stored.
                    if (robotId.isNullOrEmpty()) {
                        //若最后选中的还是为空，则默认选中第一个
                        robots.first().isSelected = true
                        robotId = robots.first().id
                        saveRobotId(robots.first().id)
                    } else {
                        //更新选中状态
                        var hasSelected = false
                        // Example: robots [A, B] and robotId "B", so B is flagged and stored. If
                        // robotId is "C", nothing matches and the branch below picks A.
                        robots.forEach { bean ->
                            if (bean.id == robotId) {
                                bean.isSelected = true
                                robotId = bean.id
                                saveRobotId(bean.id)
                                hasSelected = true
                            }
                        }

                        if (!hasSelected) {
                            //若最后选中的还是为空，则默认选中第一个
                            robots.first().isSelected = true
                            robotId = robots.first().id
                            saveRobotId(robots.first().id)
                        }
                    }
                    // A new adapter is built on every fetch, so it binds the newly assigned robots
                    // list rather than the old one.
                    if (!selectElderMode) {
                        setupRobotAdapter()
                    }
                } else {
                    //未找到有效选中的设备
                    saveRobotId("")
                    // The stored robot id is cleared above whenever the elder has no robots, even
                    // in selectElderMode.
                    if (!selectElderMode) {
                        findViewById<TextView>(R.id.tv_robot_empty).visibility =
                            View.VISIBLE
                        findViewById<RecyclerView>(R.id.rv_robot).visibility = View.GONE
                    }
                }
            }))
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_close).setOnClickListener {
            finish()
        }


        // In selectElderMode, the robot list, its tip and its subtitle are hidden up front, before
        // any data arrives.
        if (selectElderMode) {
            findViewById<RecyclerView>(R.id.rv_robot).visibility = View.GONE
            findViewById<TextView>(R.id.tv_robot_tip).visibility = View.GONE
            findViewById<TextView>(R.id.sub_title_robot).visibility = View.GONE
        }

    }

    /**
     * initView runs first, so the hidden sections are in place before the elder request returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        elderId = intent.getStringExtra("elderId")
        robotId = intent.getStringExtra("robotId")

        warnMode = intent.getBooleanExtra("isWarn", false)

        selectElderMode = intent.getBooleanExtra("isSelectElder", false)


        initView()
        loadAllElders()
        if (warnMode) {
            // The checked option mirrors the stored warn source. A stored value other than 0 or 1
            // leaves both options unchecked.
            warnOptions.add(CheckBean(getString(R.string.option_robot_warn), getWarnFrom() == 0))
            warnOptions.add(CheckBean(getString(R.string.option_device_warn), getWarnFrom() == 1))
            setupWarnAdapter()
        }

    }


    private fun loadAllElders() {
        // Cleared so a previous elder cannot be used while the new list is loading.
        selectedElder = null
        RetrofitUtil.getNetUtil().create(HomeApi::class.java).getElders(JsonObject())
            .enqueue(NetCallback(this, showLoading = true, listener = {
                elders = it?.data ?: ArrayList()
                if (elders.isNotEmpty()) {
                    // An intent-supplied id takes priority; otherwise the stored elder id is used.
                    if (elderId.isNullOrEmpty()) {
                        elderId = getElderId();
                    }
                    //确定已经选中的长辈
                    for (select in elders) {
                        // If no elder matches, selectedElder stays null, and getElderRobots then
                        // shows the empty robot state.
                        if (select.id == elderId) {
                            select.selected = true
                            selectedElder = select
                            Log.d(TAG, "getAllElders: select.id==" + select.id)
                            break
                        }
                    }

                    setupElderAdapter()
                    getElderRobots()
                } else {
                    // With no elders at all, the stored elder id and icon path are both cleared.
                    selectedElder = null
                    saveElderId("")
                    saveElderIconPath("")
                    findViewById<TextView>(R.id.tv_robot_empty).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rv_robot).visibility = View.GONE
                }
            }))
    }


}
