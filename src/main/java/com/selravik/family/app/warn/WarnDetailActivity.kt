/*
 * Shows the details of a single warning and lets the user move it through its handling states.
 * onResume fetches the warning by the id from the launching intent. The response fills warnBean,
 * picks the labels and the fallback animation, and then starts the picture, elder and
 * service-organisation requests, which finish in any order. The picture result decides what the
 * media area shows: the photo banner, the captured screenshot, a robot map with marked points, or
 * an animation. Status buttons and the action classes go through updateWarnStatus, which reports
 * the new state back to the caller through the activity result.
 */
package com.selravik.family.app.warn

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.selravik.family.app.BaseTopImageActivity
import com.selravik.family.app.R
import com.selravik.family.app.mine.bean.ElderInfoBean
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.rongyun.bean.RobotPointBean
import com.selravik.family.app.utils.aliyunFileBaseUrl
import com.selravik.family.app.utils.onClick
import com.selravik.family.app.view.RobotMapView
import com.selravik.family.app.view.StepsView
import com.selravik.family.app.warn.bean.OrgBean
import com.selravik.family.app.warn.bean.WarnDetailBean
import com.selravik.family.app.warn.bean.WarnPicBean
import com.selravik.family.app.warn.bean.WarnTypeDictBean
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.to.aboomy.pager2banner.Banner
import app.network.api.FamilyApi
import app.network.api.RobotApi
import app.network.api.WarnApi
import app.resource.ids.ViewIds
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Most handlers read warnBean, which is set only when the detail response arrives. Any view
 * callback that fires before that first response finds the lateinit property unset.
 */
class WarnDetailActivity: BaseTopImageActivity() {

    /**
     * Set on every successful detail load. The when-branch in loadWarnDetails also writes
     * warnTypeInfo into it, so the bean holds display text as well as server data.
     */
    lateinit var warnBean: WarnDetailBean
    lateinit var warnPicsAdapter:WarnDetailPicsBannerAdapter
    lateinit var warnApi: WarnApi
    /**
     * Assigned only when the organisation response has data. It is read only inside that same
     * callback.
     */
    private lateinit var orgBean: OrgBean
    /**
     * Lazy, so the string array is read on first use inside onCreate, once resources are
     * available, and not while the field is initialised.
     */
    val mSteps:Array<String> by lazy {
        resources.getStringArray(R.array.warn_step_values)
    }
    private var elderInfo:ElderInfoBean? = null
    private var warnId:String = ""
    /**
     * Replaced in onCreate by the intent extra, which falls back to -1. In this class it is only
     * logged; branching uses warnBean.deviceTypeCode.
     */
    private var deviceType:Int = 13306
    private var serviceCenterPhone = ""
    private val tag: String = WarnDetailActivity::class.java.simpleName
    /**
     * Becomes the warning label or the reminder label after each detail load. Every "format_*"
     * label on the screen is built from it.
     */
    private var tipPrefix = ""
    /**
     * Animation shown when there are no pictures. The warnType branch sets it first, and
     * updateTakePictureView may later overwrite it. A type with no branch that sets it keeps the
     * value from before, which starts at -1.
     */
    private var gifResourceId = -1
    /**
     * Map units per pixel: a distance in map units is divided by this, so 1 unit becomes 20
     * pixels.
     */
    private var mapScale = 0.05f
    private var deviceTypeLabel = ""
    var warnTypeDicts = arrayListOf<WarnTypeDictBean>()
    /**
     * Patrol points for the map. They are replaced only when the points request returns data;
     * otherwise the list from an earlier load stays.
     */
    var robotPointBean: ArrayList<RobotPointBean> = arrayListOf()
    /**
     * Holds the loaded map bitmap's "width" and "height" in pixels, used to centre the coordinate
     * origin on the image.
     */
    private val mapImgSizes = hashMapOf<String,Float>()

    // Read by the warn detail action classes.
    fun getElderInfo() = elderInfo
    fun getServiceCenterPhone() = serviceCenterPhone
    /**
     * Lets the action classes reach the private updateWarnStatus, so they share its request, UI
     * update and result handling.
     */
    fun invokeUpdateWarnStatus(statueValue: Int) = updateWarnStatus(statueValue)

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 预警
        tipPrefix = getString(R.string.warn)
        // 设备
        deviceTypeLabel = getString(R.string.robot_device)
        // 预警详情
        val title = getString(R.string.format_title_warn_detail,tipPrefix)
        setToolbarTitle(title)
        // The step bar starts at position 0. loadWarnDetails and updateWarnStatus move it to 1 or
        // 2 and redraw it.
        findViewById<StepsView>(ViewIds.steps_view_warn_status).setSteps(mSteps)
            .setStepPadding(180f).setStepBarHeight(120f).setStepsColor(Color.parseColor("#FFAAAAAA"))
            .setProgressColor(Color.parseColor("#FF00C853")).setCurrentColor(Color.parseColor("#FFD9021D"))
            .setAnimationType(StepsView.AnimationType.Scale).setCircleRadius(24f).setCircleStrokeWidth(10f)
            .setLineHeight(10f).setTextMarginTop(20f).setTextSize(13f)
            .drawSteps()
        // The launching intent must carry "warnIdValue"; without it the non-null assertion throws
        // here.
        warnId = intent.getStringExtra("warnIdValue")!!
        deviceType = intent.getIntExtra("deviceType",-1)
        Log.i(tag, "onCreate: warnId======$warnId")
        Log.i(tag, "onCreate: deviceType======$deviceType")
        findViewById<AppCompatButton>(ViewIds.btn_right).setOnClickListener { onRightClick(it) }
        findViewById<TextView>(ViewIds.txt_warn_detail_service_center_phone).setOnClickListener { onServicePhoneClick(it) }
        findViewById<ConstraintLayout>(ViewIds.layout_robots_select).setOnClickListener {
            // Only the device type that loadWarnDetails labels as the smart bed belt (13311) opens
            // the device action. Taps on other devices do nothing.
            if(warnBean.deviceTypeCode == 13311) onClick(WarnDetailGoToDeviceAction(this))
        }
        // Starts with an empty list; loadWarnPicsInfo later fills it with prefixed picture URLs.
        warnPicsAdapter = WarnDetailPicsBannerAdapter(arrayListOf())
        findViewById<Banner>(ViewIds.banner_warn_pics).setAdapter(warnPicsAdapter)
        findViewById<Banner>(ViewIds.banner_warn_pics).setAutoTurningTime(3000)
        findViewById<Banner>(ViewIds.banner_warn_pics).setPagerScrollDuration(1500)
        // Rewrites the page counter on every scroll callback, one-based. For example, position 1
        // of three pictures shows "2/3".
        findViewById<Banner>(ViewIds.banner_warn_pics).setOuterPageChangeListener(object: ViewPager2.OnPageChangeCallback(){
            @SuppressLint("SetTextI18n")
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                findViewById<TextView>(ViewIds.txt_warn_detail_pic_indicator).text = "${position+1}/${warnPicsAdapter.data.size}"
            }
        })
        findViewById<TextView>(ViewIds.img_warn_detail_sign_service).setOnClickListener { onSignServiceClick(it) }
        findViewById<AppCompatButton>(ViewIds.btn_warn_detail_processing).setOnClickListener { onProcessingClick(it) }
        findViewById<AppCompatButton>(ViewIds.btn_warn_detail_processed).setOnClickListener { onProcessedClick(it) }
    }

    /**
     * Needs warnBean, so it works only after a detail load. For type 8121 it uses
     * WarnChartCallHelper with the chart icon id as key.
     */
    private fun onRightClick(it:View){
        // Only warn type 8121 has a chart. For any other type chartId stays 0 and the click opens
        // the talk URL, the only other case in which the button shows.
        onClick {
            var chartId = 0
            var chartTitle = ""
            when(warnBean.warnType){
                8121 -> {
                    // 体征数据
                    chartId = R.mipmap.ic_fab_chart
                    chartTitle = getString(R.string.vital_signs_data)
                }
            }
            if(chartId == 0) return@onClick WarnTalkAction(this@WarnDetailActivity)()
            // The helper is looked up by the chart id and shown with the current bean and the
            // vital-signs title.
            val entry = WarnChartCallHelper.getChartCallHelper(chartId)
            entry.show(this@WarnDetailActivity,warnBean,chartTitle)
        }
    }

    private fun onServicePhoneClick(it:View){
        onClick(WarnServiceCenterCallAction(this))
    }
    private fun onSignServiceClick(it:View){
        onClick(WarnElderContractAction(this))
    }
    private fun onProcessingClick(it:View){
        onClick(UpdateWarnStatus8202Action(this))
    }
    private fun onProcessedClick(it: View){
        onClick(UpdateWarnStatus8203Action(this))
    }
    /**
     * Installed as the toolbar right-menu action only for type 8121. It opens WarnChartActivity
     * with the bean's id under the same "warnIdValue" key this activity reads.
     */
    private fun onChartClick(it:View){
        onClick {
            when(warnBean.warnType){
                8121 -> {
                    // 查看体征数据
                    val intent = Intent(this@WarnDetailActivity, WarnChartActivity::class.java)
                    intent.putExtra("warnIdValue", warnBean.id)
                    val chartTitle = getString(R.string.vital_signs_data)
                    intent.putExtra("chartTitle",chartTitle)
                    startActivity(intent)
                }
            }
        }
    }

    override fun setLayout(): Int {
        return R.layout.activity_warn_detail
    }

    /**
     * Runs on every resume, so returning from another screen reloads the full detail. warnApi has
     * to be created before loadWarnDetails, because that method and its follow-up loads all call
     * it.
     */
    override fun onResume() {
        super.onResume()
        if(!TextUtils.isEmpty(warnId)){
            warnApi = RetrofitUtil.netUtil.create(WarnApi::class.java)
            loadWarnDetails(warnId)
        }
    }

    /**
     * A non-200 code or a missing body only shows a toast. In that case elderInfo keeps any
     * earlier value, and the name and phone views are not touched.
     */
    private fun loadElderInfo(elderId:String){
        RetrofitUtil.netUtil.create(FamilyApi::class.java)
            .getElderDetail(elderId).enqueue(NetCallback(this,true){
                // Both conditions lead to the same toast, so a 200 with no data is treated as a
                // failure.
                if(it?.code != 200 || it?.data == null){
                    showToast(R.string.toast_get_elder_info_failed)
                }else{
                    elderInfo = it?.data
                    findViewById<TextView>(ViewIds.tv_elder_name).text = elderInfo?.name?:""
                    findViewById<TextView>(ViewIds.tv_elder_phone).text = elderInfo?.telephone?:""
                }
            })
    }
    /**
     * The serviceType check reads warnBean, so this must run after the detail callback has set it.
     * A serviceType other than 9501 or 9502 leaves the labels and visibility unchanged.
     */
    private fun loadOrgInfo(orgId:String){
        warnApi.getOrgDetail(orgId).enqueue(NetCallback(this,true){
            if(it?.data != null){
                orgBean = it.data!!
                if(warnBean.serviceType == 9502){
                    findViewById<TextView>(ViewIds.tv_elder_status).text = getString(R.string.unsigned)
                    findViewById<TextView>(ViewIds.img_warn_detail_sign_service).visibility = View.VISIBLE
                    findViewById<TextView>(ViewIds.tv_service_center_phone_label).visibility = View.GONE
                    findViewById<TextView>(ViewIds.tv_service_org_label).visibility = View.GONE
                    findViewById<TextView>(ViewIds.txt_warn_detail_service_org).visibility = View.GONE
                    findViewById<TextView>(ViewIds.txt_warn_detail_service_center_phone).visibility = View.GONE
                }else if(warnBean.serviceType == 9501){
                    findViewById<TextView>(ViewIds.tv_elder_status).text = getString(R.string.contract_signed)
                    findViewById<TextView>(ViewIds.img_warn_detail_sign_service).visibility = View.GONE
                    findViewById<TextView>(ViewIds.tv_service_center_phone_label).visibility = View.VISIBLE
                    findViewById<TextView>(ViewIds.tv_service_org_label).visibility = View.VISIBLE
                    findViewById<TextView>(ViewIds.txt_warn_detail_service_org).visibility = View.VISIBLE
                    findViewById<TextView>(ViewIds.txt_warn_detail_service_center_phone).visibility = View.VISIBLE
                    findViewById<TextView>(ViewIds.txt_warn_detail_service_org).text = orgBean.orgName
                    // The manager phone is a fallback when the organisation phone is empty.
                    // Whichever number is shown is also stored in serviceCenterPhone for
                    // getServiceCenterPhone.
                    if(TextUtils.isEmpty(orgBean.orgTel)){
                        findViewById<TextView>(ViewIds.txt_warn_detail_service_center_phone).text = orgBean.managerTel
                        serviceCenterPhone = orgBean.managerTel
                    }else{
                        findViewById<TextView>(ViewIds.txt_warn_detail_service_center_phone).text = orgBean.orgTel
                        serviceCenterPhone = orgBean.orgTel
                    }
                }
            }
        })
    }

    /**
     * Both branches end in showMapOrGif, so a request that returns no points still shows the map
     * or animation. The map is then drawn with only the warning's own point.
     */
    private fun loadRobotPoints(robotInfoId:String){
        val api = RetrofitUtil.netUtil.create(RobotApi::class.java)
        api.getRobotPoints(robotInfoId).enqueue(NetCallback(this,false){
            if(it?.data != null){
                robotPointBean = it.data as ArrayList<RobotPointBean>
                showMapOrGif()
            }else{
                showMapOrGif()
            }
        })
    }

    /**
     * Called only on the no-picture path for robot cases. The date rows and one of the map or
     * animation views are shown, and the banner and counter are always hidden.
     */
    private fun showMapOrGif() {
        findViewById<TextView>(ViewIds.tv_warn_detail_date_label)
            .visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.txt_warn_detail_date)
            .visibility = View.VISIBLE
        val mapImgPath = warnBean.uploadMapPath
        // A path ending in "/null" counts as missing, the same as a null or empty path, and leads
        // to the animation.
        if(!mapImgPath.isNullOrEmpty() && !mapImgPath.endsWith("/null")){
            // 开启地图
            findViewById<ImageView>(
                ViewIds.img_warn_detail_gif_picture)
                .visibility = View.GONE
            findViewById<RobotMapView>(
                ViewIds.mapview_warn_detail_map_with_location)
                .visibility = View.VISIBLE
            loadRobotMapImage(mapImgPath)
        }else{
            // 开启动图
            findViewById<ImageView>(
                ViewIds.img_warn_detail_gif_picture)
                .visibility = View.VISIBLE
            findViewById<RobotMapView>(
                ViewIds.mapview_warn_detail_map_with_location)
                .visibility = View.GONE
        }
        findViewById<Banner>(ViewIds.banner_warn_pics)
            .visibility = View.GONE
        findViewById<TextView>(ViewIds.txt_warn_detail_pic_indicator)
            .visibility = View.GONE
    }

    @SuppressLint("SetTextI18n")
    private fun loadWarnDetails(warnDetailId:String) {
        // 预警详情
        warnApi.getWarnDetail(warnDetailId).enqueue(NetCallback(this,true){
            Log.i(tag, "getWarnDetails: it======$it")
            // With no data the method stops after the toast. No follow-up request runs, and the
            // previous bean, if any, stays on screen.
            if(it?.data == null){
                showToast(getString(R.string.toast_detail_is_empty))
                return@NetCallback
            }
            warnBean = it.data!!
            // Only the listed types use the warning wording; every other type, such as 8102, is
            // titled as a reminder.
            tipPrefix = when(warnBean.warnType){
                8101,8104,8107,8108,8109,8110,8111,
                8116,8121,8124,8126,8127-> getString(R.string.warn)
                else -> getString(R.string.reminder)
            }
            findViewById<TextView>(ViewIds.tv_title).text = getString(R.string.format_title_warn_detail,tipPrefix) // 预警详情

            // Codes not in the table, including null ones, fall back to the robot alarm label.
            deviceTypeLabel = when(warnBean.deviceTypeCode){
                13301 -> getString(R.string.door_magnetic_equipment)
                13302 -> getString(R.string.emergency_button_device)
                13303 -> getString(R.string.smoke_equipment)
                13304 -> getString(R.string.water_immersion_equipment)
                13305 -> getString(R.string.gas_sensor_equipment)
                13306 -> getString(R.string.robot_equipment)
                13307 -> getString(R.string.fall_detection_equipment)
                13308 -> getString(R.string.voice_alarm_equipment)
                13309 -> getString(R.string.surveillance_camera)
                13310 -> getString(R.string.human_presence_sensor)
                13311 -> getString(R.string.smart_bed_belt)
                13312 -> getString(R.string.motion_detection)
                13313 -> getString(R.string.door_opener)
                13314 -> getString(R.string.switch_panel)
                13315 -> getString(R.string.electric_curtain)
                13316 -> getString(R.string.smart_door_valve)
                13317 -> getString(R.string.smart_diaper)
                13321 -> getString(R.string.smart_watch)
                else -> getString(R.string.robot_alarm)
            }
            // 预警来源
            findViewById<TextView>(ViewIds.tv_warn_from_label).text = getString(R.string.format_warn_from_label,tipPrefix)
            findViewById<TextView>(ViewIds.tv_warn_from).text = deviceTypeLabel
            // 设备/机器人
            if(!TextUtils.isEmpty(warnBean.deviceName)){
                findViewById<ConstraintLayout>(ViewIds.layout_robots_select).visibility = View.VISIBLE
                findViewById<TextView>(ViewIds.txt_robot_name).text = warnBean.deviceName
            }else if(!TextUtils.isEmpty(warnBean.talkUrl)){
                findViewById<ConstraintLayout>(ViewIds.layout_robots_select).visibility = View.VISIBLE
                findViewById<TextView>(ViewIds.txt_robot_name).text = getString(R.string.unknown)
            } else {
                findViewById<ConstraintLayout>(ViewIds.layout_robots_select).visibility = View.GONE
            }
            findViewById<CircleImageView>(ViewIds.img_robot_icon).setImageResource(R.mipmap.icon_robot)

            // 时间
            Log.i(tag, "getWarnDetails: createTime======${warnBean.createTime}")
            findViewById<TextView>(ViewIds.tv_warn_detail_date_label).text = getString(R.string.format_warn_date_label,tipPrefix)
            findViewById<TextView>(ViewIds.txt_warn_detail_date).text = warnBean.createTime
            findViewById<TextView>(ViewIds.txt_warn_position_label).text = getString(R.string.format_warn_position_label,tipPrefix)
            val placeName = warnBean.placeName
            findViewById<TextView>(ViewIds.txt_warn_position).text = if(placeName.isNullOrEmpty()) "" else warnBean.placeName
            val talkUrl = warnBean.talkUrl
            // The right button appears only with a talk URL, and onRightClick opens that talk for
            // every type except 8121.
            if(talkUrl.isNullOrEmpty()){
                findViewById<AppCompatButton>(ViewIds.btn_right).visibility = View.GONE
            } else {
                findViewById<AppCompatButton>(ViewIds.btn_right).visibility = View.VISIBLE
            }
            // Each branch sets the type text on the bean and usually the fallback animation. Types
            // 8102, 8104 and 8108 from a non-robot device set no animation here.
            when(warnBean.warnType){
                8101 -> {
                    warnBean.warnTypeInfo = getString(R.string.warn_detail_fall)
                    setGifResourceId(R.mipmap.ic_warn_elder_fall)
                }
                8102 -> {
                    warnBean.warnTypeInfo = getString(R.string.warn_detail_out)
                }
                8104 -> {
                    warnBean.warnTypeInfo = getString(R.string.warn_detail_call_sos)
                }
                8105 -> {
                    warnBean.warnTypeInfo = getString(R.string.warn_detail_home_no_person)
                    setGifResourceId(R.mipmap.ic_warn_home_no_person)
                }
                8106 -> {
                    warnBean.warnTypeInfo = getString(R.string.warn_detail_private_area)
                     setGifResourceId(R.mipmap.ic_warn_private_area)
                }
                8107 -> {
                    warnBean.warnTypeInfo = getString(R.string.warn_detail_elderly_call)
                    setGifResourceId(R.mipmap.ic_warn_elderly_call)
                }
                8108 -> {
                    // 机器人设备上报时按 SOS 显示
                    if(warnBean.deviceTypeCode == 13306){
                        warnBean.warnTypeInfo = getString(R.string.warn_detail_sos)
                        setGifResourceId(R.mipmap.ic_warn_elderly_call)
                    }else{
                        warnBean.warnTypeInfo = getString(R.string.warn_detail_emergency_btn)
                    }
                }
                8109 -> {
                    warnBean.warnTypeInfo = getString(R.string.warn_detail_smoke_alarm)
                    setGifResourceId(R.mipmap.ic_warn_smoke_alarm)
                }
                8110 -> {
                    warnBean.warnTypeInfo = getString(R.string.warn_detail_flooding_alarm)
                      setGifResourceId(R.mipmap.ic_warn_flooding_alarm)
                }
                8111 -> {
                    warnBean.warnTypeInfo = getString(R.string.warn_detail_gas)
                    setGifResourceId(R.mipmap.ic_warn_gas_alarm)
                }
                8112 -> {
                    warnBean.warnTypeInfo = getString(R.string.warn_detail_doors_windows_long_unclosed)
                    setGifResourceId(R.mipmap.ic_warn_doors_windows_long_unclosed)
                }
                8113 -> {
                    warnBean.warnTypeInfo = getString(R.string.warn_detail_machine_long_unclosed)
                    setGifResourceId(R.mipmap.ic_warn_machine_long_unclosed)
                }
                8114 -> {
                    warnBean.warnTypeInfo = getString(R.string.warn_detail_long_dwell)
                    setGifResourceId(R.mipmap.ic_warn_long_dwell)
                }
                8115 -> {
                    warnBean.warnTypeInfo = getString(R.string.warn_detail_people_break_in)
                    setGifResourceId(R.mipmap.ic_warn_people_break_in)
                }
                8116 -> {
                    warnBean.warnTypeInfo = getString(R.string.warn_detail_elder_fall)
                    setGifResourceId(R.mipmap.ic_warn_elder_fall)
                }
                8118 -> {
                    warnBean.warnTypeInfo = getString(R.string.warn_detail_doors_windows_not_close)
                    setGifResourceId(R.mipmap.ic_warn_doors_windows_long_unclosed)
                }
                8119 -> {
                    warnBean.warnTypeInfo = getString(R.string.warn_detail_gate_keeper)
                    setGifResourceId(R.mipmap.ic_warn_people_break_in)
                }
                8121 -> {
                    // A bed-belt code outside 17002 to 17010 is shown as the sleep-error text.
                    warnBean.warnTypeInfo = when(warnBean.bedBeltAlarm){
                        17002 -> getString(R.string.warn_detail_heart_rate_fast)
                        17003 -> getString(R.string.warn_detail_heart_rate_slow)
                        17004 -> getString(R.string.warn_detail_breath_fast)
                        17005 -> getString(R.string.warn_detail_breath_slow)
                        17006 -> getString(R.string.out_of_bed_warning)
                        17007 -> getString(R.string.warn_detail_btn_alarm)
                        17008 -> getString(R.string.warn_detail_offline)
                        17009 -> getString(R.string.warn_detail_breath_pause)
                        17010 -> getString(R.string.warn_detail_sit_up)
                        else -> getString(R.string.warn_detail_sleep_error)
                    }
                    setGifResourceId(R.mipmap.ic_warn_emergency_btn)
                    // The chart menu is added only when a detail load finds type 8121.
                    setRightMenuClick(R.mipmap.ic_fab_chart) { onChartClick(it) }
                }
                8123 -> {
                    warnBean.warnTypeInfo = getString(R.string.warn_detail_position_miss)
                    setGifResourceId(R.mipmap.ic_warn_home_warning)
                }
                8124 -> {
                    warnBean.warnTypeInfo = getString(R.string.warn_detail_wet_urine)
                    setGifResourceId(R.mipmap.ic_warn_home_warning)
                }
                8125 -> {
                    warnBean.warnTypeInfo = getString(R.string.warn_detail_low_battery)
                    setGifResourceId(R.mipmap.ic_warn_home_warning)
                }
                8126 -> {
                    warnBean.warnTypeInfo = getString(R.string.warn_detail_emotion_error)
                    setGifResourceId(R.mipmap.ic_warn_home_warning)
                }
                8127 -> {
                    warnBean.warnTypeInfo = getString(R.string.warn_detail_elder_out_of_area)
                    setGifResourceId(R.mipmap.ic_warn_home_warning)
                }
                else -> {
                    warnBean.warnTypeInfo = getString(R.string.warn_detail_unknown)
                    setGifResourceId(R.mipmap.ic_warn_home_warning)
                }
            }
            findViewById<TextView>(ViewIds.txt_warn_detail_warn_type_label).text = getString(R.string.format_type_label,tipPrefix)
            findViewById<TextView>(ViewIds.txt_warn_detail_warn_type).text = warnBean.warnTypeInfo
            // 预警照片
            loadWarnPicsInfo(warnDetailId)
            // 老人信息
            loadElderInfo(warnBean.elderInfoId)
            /*
             * 服务中心
             */
            loadOrgInfo(warnBean.disposalOrgId)
            // The step position follows the state: 8202 moves to step 1, 8203 to step 2, and
            // anything else to step 0 with the "processing" button offered.
            when(warnBean.state){
                8202 -> {
                    // 处理中
                    findViewById<AppCompatButton>(ViewIds.btn_warn_detail_processing).visibility = View.INVISIBLE
                    findViewById<AppCompatButton>(ViewIds.btn_warn_detail_processed).visibility = View.VISIBLE
                    findViewById<StepsView>(ViewIds.steps_view_warn_status).setCurrentPosition(1).drawSteps()
                    findViewById<TextView>(ViewIds.txt_warn_detail_tips).text = getString(R.string.tip_click_btn_if_completed)
                    findViewById<TextView>(ViewIds.txt_warn_detail_tips).visibility = View.VISIBLE
                }
                8203 -> {
                    // 已处理
                    findViewById<AppCompatButton>(ViewIds.btn_warn_detail_processing).visibility = View.INVISIBLE
                    findViewById<AppCompatButton>(ViewIds.btn_warn_detail_processed).visibility = View.GONE
                    // For the finished state, animation is turned off and the current step is
                    // drawn in the same green as the progress, so no step stands out in red.
                    findViewById<StepsView>(ViewIds.steps_view_warn_status)
                        .setAnimationType(StepsView.AnimationType.None)
                        .setCurrentColor(Color.parseColor("#FF00C853"))
                        .setCurrentPosition(2).drawSteps()
                    findViewById<TextView>(ViewIds.txt_warn_detail_tips).text = ""
                    findViewById<TextView>(ViewIds.txt_warn_detail_tips).visibility = View.GONE
                }
                else -> {
                    // 待处理
                    findViewById<AppCompatButton>(ViewIds.btn_warn_detail_processing).visibility = View.VISIBLE
                    findViewById<AppCompatButton>(ViewIds.btn_warn_detail_processed).visibility = View.GONE
                    findViewById<StepsView>(ViewIds.steps_view_warn_status).setCurrentPosition(0).drawSteps()
                    findViewById<TextView>(ViewIds.txt_warn_detail_tips).text = getString(R.string.tip_click_btn_to_change_status)
                    findViewById<TextView>(ViewIds.txt_warn_detail_tips).visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * Picks the media shown for the warning from the picture list and the warning type. A list
     * with pictures fills the banner; an empty list falls back to the map, the screenshot or the
     * animation.
     */
    private fun loadWarnPicsInfo(disposalInfoId:String){
        val params = JsonObject().apply {
            addProperty("disposalInfoId", disposalInfoId)   // 预警ID
        }
        Log.i(tag, "getWarnPicsInfo: params======$params")
        warnApi.getWarnImages(params).enqueue(NetCallback(this,true){

            Log.i(tag, "getWarnPicsInfo: warnBean.warnType ======${warnBean.warnType}")
            // A missing picture list counts as empty; an empty list goes to the fallback views
            // below.
            val data = it?.data ?: arrayListOf<WarnPicBean>()
            if(data.isEmpty()){
                when(warnBean.warnType){
                    8101 -> showToast(getString(R.string.toast_fall_pic_is_empty))
                    // These types, with no pictures, load the robot points and then the map or
                    // animation through showMapOrGif.
                    8123,8107 -> {
                        Log.v(tag, "getWarnPicsInfo: ====== 8107, 8123 显示机器人地图======")
                        loadRobotPoints(warnBean.deviceRobotInfoId)
                    }
                    8108 -> {
                        Log.v(tag, "getWarnPicsInfo: warnBean.deviceTypeCode======${warnBean.deviceTypeCode}")
                        // Only robot-reported 8108 warnings get the map. Others go by the
                        // screenshot result, which also sets gifResourceId.
                        if(warnBean.deviceTypeCode == 13306){
                            // 机器人设备：显示地图
                            loadRobotPoints(warnBean.deviceRobotInfoId)
                        } else {
                            updateTakePictureView()
                        }
                    }
                    else -> {
                        Log.i(tag, "getWarnPicsInfo: 图片为空 预警类型不是 8101、8107、8108、8123，显示对应的 gif 图片")
                        findViewById<TextView>(ViewIds.tv_warn_detail_date_label).visibility = View.VISIBLE
                        findViewById<TextView>(ViewIds.txt_warn_detail_date).visibility = View.VISIBLE
                        findViewById<ImageView>(ViewIds.img_warn_detail_gif_picture).visibility = View.VISIBLE
                        findViewById<RobotMapView>(ViewIds.mapview_warn_detail_map_with_location).visibility = View.GONE
                        findViewById<Banner>(ViewIds.banner_warn_pics).visibility = View.GONE
                        findViewById<TextView>(ViewIds.txt_warn_detail_pic_indicator).visibility = View.GONE
                    }
                }
                Log.v(tag, "getWarnPicsInfo: gifResourceId======${getGifResourceId()}")
                // Runs for every empty-list case, after the branch above. When
                // updateTakePictureView has just loaded an animation, it has also set
                // gifResourceId to the same resource, so this load repeats that one.
                Glide.with(this).asGif().load(getGifResourceId() ).into(findViewById<ImageView>(ViewIds.img_warn_detail_gif_picture))
            }else{
                // Types 8101 and 8119 always show the banner and hide the date rows. Other types
                // show the banner only when the screenshot result says it succeeded.
                if(warnBean.warnType == 8101){
                    findViewById<TextView>(ViewIds.tv_warn_detail_date_label).visibility = View.GONE
                    findViewById<TextView>(ViewIds.txt_warn_detail_date).visibility = View.GONE
                    findViewById<ImageView>(ViewIds.img_warn_detail_gif_picture).visibility = View.GONE
                    findViewById<RobotMapView>(ViewIds.mapview_warn_detail_map_with_location).visibility = View.GONE
                    findViewById<Banner>(ViewIds.banner_warn_pics).visibility = View.VISIBLE
                    findViewById<TextView>(ViewIds.txt_warn_detail_pic_indicator).visibility = View.VISIBLE
                }else if(warnBean.warnType == 8119){
                    findViewById<TextView>(ViewIds.tv_warn_detail_date_label).visibility = View.GONE
                    findViewById<TextView>(ViewIds.txt_warn_detail_date).visibility = View.GONE
                    findViewById<ImageView>(ViewIds.img_warn_detail_gif_picture).visibility = View.GONE
                    findViewById<RobotMapView>(ViewIds.mapview_warn_detail_map_with_location).visibility = View.GONE
                    findViewById<Banner>(ViewIds.banner_warn_pics).visibility = View.VISIBLE
                    findViewById<TextView>(ViewIds.txt_warn_detail_pic_indicator).visibility = View.VISIBLE
                }else{
                    updateTakePictureView()
                }
                // Type 8101 paths are joined straight to the API base URL; all others get the file
                // base URL plus a slash. The beans are changed in place before they reach the
                // adapter.
                for(bean in data){
                    if(warnBean.warnType == 8101){
                        bean.path = "${RetrofitUtil.netUtil.baseApiUrl}${bean.path}"
                    }else{
                        bean.path = "${aliyunFileBaseUrl}/${bean.path}"
                    }
                }
                // The warning type is passed to the adapter before the data, so the new items are
                // laid out under that type's display mode.
                warnPicsAdapter.setDisplayMode(warnBean.warnType)
                warnPicsAdapter.setData(data)
                warnPicsAdapter.notifyDataSetChanged()
            }

        })
    }

    /**
     * Loads at original size, so the bitmap's pixel width and height are the map's real size,
     * which the point conversion below relies on.
     */
    private fun loadRobotMapImage(mapImgPath: String) {
        Log.e(tag, "loadRobotMapImgInfo: mapImgPath======$mapImgPath")
        Glide.with(this).asBitmap().load(mapImgPath).into(object :CustomTarget<Bitmap>(
            Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL
        ){
            override fun onLoadCleared(placeholder: Drawable?) = Unit
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                Log.i(tag, "onResourceReady: bitmap======$resource")
                Log.i(tag, "onResourceReady: bitmap======${Gson().toJson(resource)}")
                // A bitmap under 20 pixels high is treated as an empty preview. Only a long toast
                // is shown, and no map or points are set.
                if(resource.height < 20){
                    showToast(getString(R.string.toast_robot_map_preview_is_empty),Toast.LENGTH_LONG)
                }else{
                    findViewById<RobotMapView>(ViewIds.mapview_warn_detail_map_with_location).let {
                            it.setBitmapRobotMap(resource)
                        }
                    mapImgSizes["height"] = resource.height.toFloat()
                    mapImgSizes["width"] = resource.width.toFloat()
                    Log.i(tag, "onResourceReady: robotMapImgSizes======${Gson().toJson(mapImgSizes)}")
                    val placeX = warnBean.placeX
                    val placeY = warnBean.placeY
                    // The warning's own location, converted like the patrol points. For example,
                    // with an 800x600 map, placeX 1.0 and placeY 0.5 give x = 1.0/0.05 + 400 = 420
                    // and y = 300 - 0.5/0.05 = 290. The y axis is flipped because screen y grows
                    // downward.
                    val placePoint = RobotPointBean(0, "呼救或SOS或位置丢失点", placeX, placeY, 0f).apply {
                        pixelPointF = PointF(this.placeX / mapScale + mapImgSizes["width"]!! / 2f,
                            mapImgSizes["height"]!! / 2f - this.placeY / mapScale
                        )
                    }
                    Log.e(tag, "onResourceReady: placePoint======${Gson().toJson(placePoint)}")
                    val robotPoints = arrayListOf<RobotPointBean>()
                    if(robotPointBean.isNotEmpty()){
                        // Each stored point gets its pixel position written in place, using the
                        // same conversion as the warning point.
                        for(point in robotPointBean){
                            Log.e(tag, "getRobotPoints: point======${point}")
                            point.apply {
                                pixelPointF = PointF(point.placeX / mapScale + mapImgSizes["width"]!! / 2f,
                                    mapImgSizes["height"]!! / 2f - point.placeY / mapScale
                                )
                            }
                        }
                        robotPoints.addAll(robotPointBean)
                    }
                    // The warning point is always added last, after any patrol points, so the map
                    // view gets at least this one point.
                    robotPoints.add(placePoint)
                    findViewById<RobotMapView>(ViewIds.mapview_warn_detail_map_with_location)
                        .let { robotMap -> robotMap.setPatrolPoints(robotPoints)
                        }

                }
            }
        })
    }

    /**
     * A screenshot result of 17302 shows the banner and hides the date rows. Any other value shows
     * the animation: the failure animation for 17303, and the emergency-button animation for
     * everything else, including null.
     */
    private fun updateTakePictureView() {
        Log.e(tag, "setTakePictureResultData: warnBean.topointPhotoResult======${warnBean.topointPhotoResult}")
        if(warnBean.topointPhotoResult == 17302){
            // 截图成功, 显示截图, 不显示gif图片
            findViewById<TextView>(ViewIds.tv_warn_detail_date_label).visibility = View.GONE
            findViewById<TextView>(ViewIds.txt_warn_detail_date).visibility = View.GONE
            findViewById<ImageView>(ViewIds.img_warn_detail_gif_picture).visibility = View.GONE
            findViewById<RobotMapView>(ViewIds.mapview_warn_detail_map_with_location).visibility = View.GONE
            findViewById<Banner>(ViewIds.banner_warn_pics).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.txt_warn_detail_pic_indicator).visibility = View.VISIBLE
        }else{
            // 截图失败, 不显示截图, 显示gif
            findViewById<TextView>(ViewIds.tv_warn_detail_date_label).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.txt_warn_detail_date).visibility = View.VISIBLE
            findViewById<ImageView>(ViewIds.img_warn_detail_gif_picture).visibility = View.VISIBLE
            findViewById<RobotMapView>(ViewIds.mapview_warn_detail_map_with_location).visibility = View.GONE
            findViewById<Banner>(ViewIds.banner_warn_pics).visibility = View.GONE
            findViewById<TextView>(ViewIds.txt_warn_detail_pic_indicator).visibility = View.GONE
            if(warnBean.topointPhotoResult == 17303){
                // gifResourceId is updated together with the load, so a later load through
                // getGifResourceId shows the same animation.
                gifResourceId = R.mipmap.ic_warn_take_picture_fail
                Glide.with(this).asGif().load(R.mipmap.ic_warn_take_picture_fail).into(findViewById<ImageView>(ViewIds.img_warn_detail_gif_picture))
            }else{
                gifResourceId = R.mipmap.ic_warn_emergency_btn
                Glide.with(this).asGif().load(R.mipmap.ic_warn_emergency_btn).into(findViewById<ImageView>(ViewIds.img_warn_detail_gif_picture))
            }
        }
    }

    /**
     * Sends the warning id and the new result. A non-200 code returns silently with no toast and
     * no view change.
     */
    private fun updateWarnStatus(statueValue:Int){
        val params = JsonObject().apply {
            addProperty("disposalInfoId", warnBean.id)
            addProperty("dealResult",statueValue)
        }
        warnApi.dealWarn(params).enqueue(NetCallback(this,true){
            if(it?.code != 200) return@NetCallback
            showToast(getString(R.string.operate_success))
            // The new state goes back to the caller under "state". 8202 updates this screen and
            // stays, while 8203 sets the result and closes the activity. Other values show the
            // success toast but set no result.
            val intent = Intent().apply { putExtra("state", statueValue) }
            when(statueValue){
                8202 -> {
                    // 处理中
                    findViewById<AppCompatButton>(ViewIds.btn_warn_detail_processing).visibility = View.INVISIBLE
                    findViewById<AppCompatButton>(ViewIds.btn_warn_detail_processed).visibility = View.VISIBLE
                    findViewById<StepsView>(ViewIds.steps_view_warn_status).setCurrentPosition(1).drawSteps()
                    findViewById<TextView>(ViewIds.txt_warn_detail_tips).text = getString(R.string.tip_click_btn_if_completed)
                    findViewById<TextView>(ViewIds.txt_warn_detail_tips).visibility = View.VISIBLE
                    setResult(Activity.RESULT_OK,intent)
                }
                8203 -> {
                    // 已处理
                    setResult(Activity.RESULT_OK,intent)
                    finish()
                }
            }
        })
    }

    /**
     * Called from the warnType branches in loadWarnDetails. updateTakePictureView writes the field
     * directly instead.
     */
    fun setGifResourceId(id: Int){
        this.gifResourceId = id
    }

    /**
     * Read when the no-picture branch loads the fallback animation.
     */
    public fun getGifResourceId(): Int {
        return this.gifResourceId
    }

    /**
     * Gives outside callers the private log tag of a given activity instance.
     */
    companion object {
        // For WarnTypeDictCallback.
        fun getTag(activity: WarnDetailActivity) = activity.tag
    }
}
