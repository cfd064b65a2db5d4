/*
 * Shows a paged grid of patrol photos for one robot, filtered by a map point and a time window,
 * with a full-screen preview on tap. onCreate reads the robot and elder from the intent, fills in
 * today's window and then loads the elder's robot points. The reply to that request picks the
 * device and point and starts the first page load. Each page is appended to pictures and to a
 * parallel mediaList of preview entries, and scrolling to the end while idle requests the next
 * page. Changing the point, a time, or pulling to refresh resets pageNum, pictures and mediaList
 * before reloading, which keeps grid positions and preview indexes aligned.
 */
package com.selravik.family.app.robot

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.bean.ElderRobotPointBean
import com.selravik.family.app.bean.RobotMapPointBean
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.robot.bean.OrgPatrolPictureBean
import com.selravik.family.app.robot.bean.OrgPicturePagesBean
import com.selravik.family.app.robot.bean.RobotInfoBean
import com.selravik.family.app.utils.GlideEngine
import com.selravik.family.app.utils.getElderId
import com.selravik.family.app.utils.getScreenDensity
import com.selravik.family.app.utils.getScreenWidth
import com.selravik.family.app.utils.onClick
import com.selravik.family.app.utils.sdf_ymdhm
import com.github.gzuliyujiang.wheelpicker.DatimePicker
import com.github.gzuliyujiang.wheelpicker.LinkagePicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity
import com.google.gson.JsonObject
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia

import app.linkage.RobotPointLinkageProvider
import app.network.api.DeviceApi
import app.network.api.RobotApi

import java.util.Calendar
import java.util.Locale

class RobotOrgPicturesActivity:BaseActivity() {

    /**
     * Point chosen under the robot. Null, or the entry whose value is "-1", means no point filter
     * is sent.
     */
    private var selectedPoint: RobotMapPointBean? = null
    /**
     * Both bounds are strings from sdf_ymdhm or from the picker. They are sent as startPhotoTime
     * and endPhotoTime and also shown in the two labels, which showDateTimePicker parses back.
     */
    private var startTime: String? = null
    private var endTime: String? = null
    /**
     * Updated only when the grid uses a GridLayoutManager.
     */
    private var lastVisiblePosition: Int = 0
    lateinit var orgPicturesAdapter: RobotOrgPicturesAdapter
    private val logTag = RobotOrgPicturesActivity::class.java.simpleName

    private var elderId = ""
    /**
     * Top-level entries of the cascade reply, each holding its map points in children. After a
     * successful load, each non-null children list starts with a shared "all" entry.
     */
    private var robotPoints: ArrayList<ElderRobotPointBean> = ArrayList()
    /**
     * Value of the chosen top-level entry. It stays empty until the points load, and loadPictures
     * falls back to robotBean.id while it is empty.
     */
    private var deviceId = ""
    /**
     * Page numbers start at 1, and a reset always returns to 1.
     */
    var pageNum: Int = 1
    /**
     * Sent as the page limit and also used as the threshold for loading more.
     */
    var pageSize: Int = 20
    private var pictures = mutableListOf<OrgPatrolPictureBean>()
    private lateinit var robotBean: RobotInfoBean
    /**
     * One LocalMedia per picture, in the same order as pictures, so an adapter position is also a
     * preview index.
     */
    private val mediaList = ArrayList<LocalMedia>()

    override fun setLayout(): Int {
        return R.layout.activity_robot_org_pictures
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = getString(R.string.title_patrol_pic)
        setToolbarTitle(title)
        // The cast fails if the extra is missing or is not a RobotInfoBean.
        robotBean = intent.getSerializableExtra("robotBean") as RobotInfoBean
        elderId = intent.getStringExtra("elderId") ?: ""

        // The same calendar is moved to 00:00:00 and then to 23:59:59, so the default window is
        // all of today.
        val calendar = Calendar.getInstance(Locale.CHINA)
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        startTime = sdf_ymdhm.format(calendar.time)

        calendar[Calendar.HOUR_OF_DAY] = 23
        calendar[Calendar.MINUTE] = 59
        calendar[Calendar.SECOND] = 59
        endTime = sdf_ymdhm.format(calendar.time)
        findViewById<TextView>(R.id.txt_pics_select_start_time).text = startTime
        findViewById<TextView>(R.id.txt_pics_select_end_time).text = endTime
        val margin = getScreenDensity(this) * 1
        // Each tile is half the screen width minus two one-density margins. For example, a 1080 px
        // screen at density 3 gives 540 - 6 = 534.
        val width: Int = (getScreenWidth(this) / 2 - margin * 2).toInt()
        orgPicturesAdapter = RobotOrgPicturesAdapter(pictures, width)
        findViewById<RecyclerView>(R.id.recycler_view_robot_org_pics).adapter = orgPicturesAdapter
        findViewById<TextView>(R.id.txt_pics_select_start_time).setOnClickListener {
            onClick {
                showDateTimePicker(true)
            }
        }
        findViewById<TextView>(R.id.txt_pics_select_end_time).setOnClickListener {
            onClick {
                showDateTimePicker(false)
            }
        }

        // Pull to refresh reloads from page 1 with the current point and times.
        findViewById<SwipeRefreshLayout>(R.id.layout_swipe_refresh_pics).setOnRefreshListener {
            onRefresh()
        }
        findViewById<SwipeRefreshLayout>(R.id.layout_swipe_refresh_pics).setColorSchemeColors(
            getColor(R.color.red_300),
            getColor(R.color.green_400)
        )
        // position indexes mediaList, which is filled in step with pictures.
        orgPicturesAdapter.setOnItemClick { position, _ ->
            PictureSelector.create(this)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .startActivityPreview(position, false, mediaList)
        }
        findViewById<RecyclerView>(R.id.recycler_view_robot_org_pics).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is GridLayoutManager) {
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                }
                Log.e(logTag, "onScrollStateChanged: newState======$newState")
                Log.e(logTag, "onScrollStateChanged: mLastVisibleItemPosition======$lastVisiblePosition")
                Log.e(logTag, "onScrollStateChanged: warnsAdapter.itemCount======~~${orgPicturesAdapter.itemCount}")
                // A new page is requested only when scrolling stops, at least one full page is
                // present, and the last item is visible. With 20 items and the last visible
                // position at 19, page 2 is requested. If page 1 returned fewer than 20 items, no
                // further pages are asked for. Each later attempt at the end asks for the next
                // page number.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && orgPicturesAdapter.itemCount >= pageSize && lastVisiblePosition + 1 == orgPicturesAdapter.itemCount) {
                    pageNum++
                    loadPictures()
                }
            }

        })
        // The first picture request is made from this reply, not here.
        loadRobotPoints()
    }

    /**
     * A linear search where the first match wins. A null or empty value returns null without
     * searching.
     */
    private fun findRobotPointByValue(value: String?): ElderRobotPointBean? {
        if (value.isNullOrEmpty()) return null
        for (vertex in robotPoints) {
            if (vertex.value == value) {
                return vertex
            }
        }
        return null
    }


    private fun loadPictures() {
        val api = RetrofitUtil.netUtil.create(RobotApi::class.java)
        val params = JsonObject()
        // With no selected point, no deviceMapPointInfoId is sent.
        selectedPoint?.let {
            // "-1" is the "all points" entry
            if (it.value != "-1") {
                params.addProperty("deviceMapPointInfoId", it.value)
            }
        }
        params.addProperty("startPhotoTime", startTime)
        params.addProperty("endPhotoTime", endTime)
        // Before the points reply arrives, or if it failed, the robot's own id is used as the
        // device.
        val did = if (TextUtils.isEmpty(deviceId)) robotBean.id else deviceId
        params.addProperty("deviceId", did)
        params.addProperty("page", pageNum)
        params.addProperty("limit", pageSize)
        Log.e(logTag, "getOrgPictures: params======$params")
        // Any reply that reaches this callback stops the refresh spinner, including one without
        // data.
        api.getFallImages(params).enqueue(NetCallback<OrgPicturePagesBean>(this, true) {
            Log.e(logTag, "getOrgPictures: it======$it")
            findViewById<SwipeRefreshLayout>(R.id.layout_swipe_refresh_pics).isRefreshing = false
            // A reply without data (a failure) leaves the grid as it is.
            val info = it?.data ?: return@NetCallback
            val list = info.list
            // An empty first page clears the grid and shows the no-data label. An empty later page
            // only shows a toast, and the items already loaded stay.
            if (list.isEmpty()) {
                if (pageNum == 1) {
                    orgPicturesAdapter.setData(ArrayList())
                    orgPicturesAdapter.notifyDataSetChanged()
                    findViewById<TextView>(R.id.txt_robot_org_pics_no_data).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.recycler_view_robot_org_pics).visibility = View.GONE
                } else {
                    showToast(R.string.no_more_data)
                }
            } else {
                // Preview entries are appended in reply order, before the same items go into
                // pictures, so both lists grow together.
                for (picture in list) {
                    val media = LocalMedia()
                    media.path = picture.path
                    mediaList.add(media)
                }
                findViewById<TextView>(R.id.txt_robot_org_pics_no_data).visibility = View.GONE
                findViewById<RecyclerView>(R.id.recycler_view_robot_org_pics).visibility = View.VISIBLE
                pictures.addAll(list)
                // After a reset, pictures is a new list, and the adapter is handed that list here
                // on the next successful reply.
                orgPicturesAdapter.setData(pictures)
                orgPicturesAdapter.notifyDataSetChanged()
            }
        })
    }

    private fun loadRobotPoints() {
        val api = RetrofitUtil.netUtil.create(DeviceApi::class.java)
        val params = JsonObject()
        // An empty intent elder id falls back to getElderId, and an empty string is used if that
        // is null.
        if (TextUtils.isEmpty(elderId)) elderId = getElderId() ?: ""
        params.addProperty("elderInfoId", elderId)

        api.getRobotPointsCascadeElder(params).enqueue(NetCallback<ArrayList<ElderRobotPointBean>>(this, false) {
            Log.e(logTag, "getRobotMapPoint: it======$it")
            // A null reply throws here. A reply with null data becomes an empty list and takes the
            // failure branch.
            robotPoints = it!!.data ?: ArrayList()
            if (it.code == 200 && robotPoints.isNotEmpty()) {
                // The entry whose value equals the robot's id is preferred, and otherwise the
                // first entry is used.
                val selected = findRobotPointByValue(robotBean.id) ?: robotPoints[0]
                deviceId = selected.value!!
                val robotMapPointBean = RobotMapPointBean()
                robotMapPointBean.label = getString(R.string.all)
                robotMapPointBean.value = "-1"
                // The same "all" object is put at index 0 of every non-null children list, so it
                // is the first choice at the second level of the picker.
                robotPoints.forEach {
                    val points = it.children
                    points?.add(0, robotMapPointBean)
                }
                // After the insertion above, the first child is the "all" entry, so the title
                // reads robot label (All) and no point filter is sent. selectedPoint stays null
                // only when children is null.
                val points = selected.children
                if (points != null && points.size > 0) {
                    setToolbarTitle("${selected.label}(${points[0].label})")
                    selectedPoint = points[0]
                }
                loadPictures()
                // The down arrow and the title click that opens the picker are enabled only after
                // a successful load.
                toolbarTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_arrow_down_white, 0)
                setTitleViewClick {
                    showRobotPointPicker()
                }
            } else {
                // On failure, the server message is shown if there is one, and otherwise a default
                // text. No pictures are requested.
                if (!TextUtils.isEmpty(it.msg)) {
                    showToast(it.msg!!)
                } else {
                    val msg = getString(R.string.toast_get_robot_patrol_point_list_failed)
                    showToast(msg)
                }
            }

        })

    }

    /**
     * Clears paging state so the next reply starts a fresh list.
     */
    private fun onRefresh() {
        pageNum = 1
        pictures = ArrayList()
        mediaList.clear()
        loadPictures()
    }

    private fun showRobotPointPicker() {
        if (robotPoints.isEmpty()) {
            showToast(R.string.toast_robot_point_empty)
        } else {
            val picker = LinkagePicker(this)
            picker.setData(RobotPointLinkageProvider(robotPoints))
            // The first value is taken as the robot entry, which sets deviceId. The second is
            // taken as the map point, which sets the filter. Both casts rely on the types
            // RobotPointLinkageProvider returns.
            picker.setOnLinkagePickedListener { first, second, _ ->
                Log.e(logTag, "showRobotPointPicker: first======$first")
                Log.e(logTag, "showRobotPointPicker: second=====$second")
                val secondProvince = first as ElderRobotPointBean
                selectedPoint = second as RobotMapPointBean
                setToolbarTitle("${secondProvince.label}(${selectedPoint!!.label})")
                deviceId = secondProvince.value!!
                // The same reset as onRefresh, then a reload for the new robot and point.
                pageNum = 1
                pictures = ArrayList()
                mediaList.clear()
                loadPictures()
            }
            picker.show()
        }
    }

    private fun showDateTimePicker(isStartTime: Boolean) {
        val picker = DatimePicker(this)
        picker.setTitle(getString(R.string.choose_date_time))
        // Only moments from 60 days ago up to now can be picked.
        picker.wheelLayout.setRange(DatimeEntity.dayOnFuture(-60), DatimeEntity.now())
        val calendar = Calendar.getInstance()
        val datimeEntity = DatimeEntity()
        if (isStartTime) {
            // The label text must parse with sdf_ymdhm, or the !! throws.
            val timeStr = findViewById<TextView>(R.id.txt_pics_select_start_time).text.trim().toString()
            val selectedCalendar = sdf_ymdhm.parse(timeStr)!!
            calendar.time = selectedCalendar
            Log.e(logTag, "showTimePicker: calendar======$calendar")
            datimeEntity.setDate(DateEntity.target(calendar))
            datimeEntity.setTime(TimeEntity.target(calendar))
            picker.wheelLayout.setDefaultValue(datimeEntity)
        } else {
            val timeStr = findViewById<TextView>(R.id.txt_pics_select_end_time).text.trim().toString()
            val selectedCalendar = sdf_ymdhm.parse(timeStr)!!
            calendar.time = selectedCalendar
            Log.e(logTag, "showTimePicker: calendar~~~~~~$calendar")
            datimeEntity.setDate(DateEntity.target(calendar))
            datimeEntity.setTime(TimeEntity.target(calendar))
        }
        picker.wheelLayout.setDefaultValue(datimeEntity)
        // The date wheel reports 1-based months while Calendar.MONTH is 0-based, hence the +1.
        // When the wheel lands on today, the time wheel is capped at the current time. Any other
        // day removes the cap.
        picker.wheelLayout.dateWheelLayout.setOnDateSelectedListener { year, month, day ->
            Log.e(logTag, "showTimePicker: dateWheelLayout Date======$year-$month-$day")
            val currentCalendar = Calendar.getInstance()
            Log.e(logTag, "showTimePicker: dateWheelLayout YEAR======" + currentCalendar[Calendar.YEAR])
            Log.e(logTag, "showTimePicker: dateWheelLayout MONTH======" + currentCalendar[Calendar.MONTH])
            Log.e(logTag, "showTimePicker: dateWheelLayout DAY======" + currentCalendar[Calendar.DAY_OF_MONTH])
            if (year == currentCalendar[Calendar.YEAR]
                && month == currentCalendar[Calendar.MONTH] + 1
                && day == currentCalendar[Calendar.DAY_OF_MONTH]
            ) {
                picker.wheelLayout.timeWheelLayout.setRange(null, TimeEntity.now())
                picker.wheelLayout.timeWheelLayout.setResetWhenLinkage(true)
            } else {
                picker.wheelLayout.timeWheelLayout.setRange(null, null)
                picker.wheelLayout.timeWheelLayout.setResetWhenLinkage(true)
            }
        }
        // The date and time are built with zero-padded fields and no seconds. For example, month
        // 3, day 7, hour 9 and minute 5 give the year followed by -03-07 09:05.
        picker.setOnDatimePickedListener { year, month, day, hour, minute, second ->
            Log.e(
                logTag,
                "showTimePicker: selected Date&Time======$year-$month-$day $hour:$minute:$second"
            )
            val selectDateTime = StringBuilder("")
            selectDateTime.append(year)
            if (month < 10) {
                selectDateTime.append("-0$month")
            } else {
                selectDateTime.append("-$month")
            }
            if (day < 10) {
                selectDateTime.append("-0$day")
            } else {
                selectDateTime.append("-$day")
            }
            if (hour < 10) {
                selectDateTime.append(" 0$hour")
            } else {
                selectDateTime.append(" $hour")
            }
            if (minute < 10) {
                selectDateTime.append(":0$minute")
            } else {
                selectDateTime.append(":$minute")
            }
            Log.e(logTag, "showTimePicker: selectDateTime======$selectDateTime")
            // Only the bound being edited changes. The other keeps its value and its label.
            if (isStartTime) {
                startTime = selectDateTime.toString()
                findViewById<TextView>(R.id.txt_pics_select_start_time).text = startTime
            } else {
                endTime = selectDateTime.toString()
                findViewById<TextView>(R.id.txt_pics_select_end_time).text = endTime
            }
            // Any new time restarts paging from page 1 with an empty grid.
            pageNum = 1
            pictures = ArrayList()
            mediaList.clear()
            loadPictures()
        }
        picker.show()
    }

}
