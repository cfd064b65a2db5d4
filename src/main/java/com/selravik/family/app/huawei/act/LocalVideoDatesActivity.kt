/*
 * Shows which days of a chosen month have camera recordings for one robot, and opens playback for
 * a tapped day. onCreate reads the elder id and robot from the intent, requests a playback token
 * and loads the elder's robots. A non-empty robot list leads to fetching the camera serial, and
 * that starts getRecordDatesByYearMonth for the selected month. That method asks the camera API
 * for a P2P connection description and hands it to a native query, whose results come back through
 * onNotify and the base class handler into onHandler. Month arrows and the picker keep
 * mSelectedMonth, yearSelect, monthSelect and lastDayOfMonth in step before each re-query, within
 * a range from one year back to the current month.
 */
package com.selravik.family.app.huawei.act

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.resource.ids.ViewIds
import app.network.api.CameraApi
import app.network.api.RobotApi
import com.selravik.family.app.BaseTopImageActivity
import com.selravik.family.app.R
import com.selravik.family.app.huawei.bean.CameraErrorBean
import com.selravik.family.app.huawei.bean.CameraP2pConnection
import com.selravik.family.app.huawei.bean.CameraResultBean
import com.selravik.family.app.huawei.bean.DeviceResultBean
import com.selravik.family.app.huawei.bean.HwRecordResult
import com.selravik.family.app.huawei.bean.LocalVideoSection
import com.selravik.family.app.huawei.bean.RemoteRecord
import com.selravik.family.app.huawei.bean.RemoteRecordDate
import com.selravik.family.app.huawei.util.DateUtil
import com.selravik.family.app.huawei.util.JniUtil
import com.selravik.family.app.huawei.util.VodTs
import com.selravik.family.app.retorfit.HwRetrofitUtil
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.robot.bean.RobotInfoBean
import com.selravik.family.app.utils.getRelationName
import com.selravik.family.app.utils.initLoadingDialog
import com.selravik.family.app.utils.onClick
import com.selravik.family.app.utils.saveHwToken
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.OptionPicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import de.hdodenhof.circleimageview.CircleImageView
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Every network callback here writes the shared fields below, so a later month change can start a
 * new query while an earlier one is still pending.
 */
class LocalVideoDatesActivity : BaseTopImageActivity() {
  private val TAG = LocalVideoDatesActivity::class.java.simpleName

  /**
   * Uses the same "yyyy-MM" pattern that mSelectedMonth is parsed with, so changeLeftArrow can
   * compare the two as plain strings; month 3 of year Y formats as "Y-03".
   */
  private val sdf_ym: SimpleDateFormat = SimpleDateFormat("yyyy-MM", Locale.CHINA)
  /**
   * Filled from the "elderId" intent extra; when it is empty, getElderRobots hides the date
   * selector and sends no robot query.
   */
  private var elderId: String = ""
  /**
   * Replaced by each getElderRobots response, with null data becoming an empty list;
   * showSelectRobotPicker builds its options from it.
   */
  private var robots: ArrayList<RobotInfoBean> = ArrayList()

  /**
   * Stays empty until getCameraSerialByRobot gets a non-empty serial; getRecordDatesByYearMonth
   * refuses to query while it is empty, and it is also passed to the playback screen.
   */
  private var cameraSerial: String = ""
  /**
   * Set in onCreate to today as "yyyy-MM-dd" and handed to VodTs.transmitHwLocalRecord when local
   * record results arrive.
   */
  private var currentDate: String = ""
  /**
   * yearSelect, monthSelect and lastDayOfMonth are the numeric form of mSelectedMonth and feed
   * each query; monthSelect is 1-based because Calendar.MONTH counts from 0.
   */
  private var yearSelect = Calendar.getInstance()[Calendar.YEAR]
  private var monthSelect = Calendar.getInstance()[Calendar.MONTH] + 1//当前月+1
  private var lastDayOfMonth = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH) //当时所选月份最后一天
  /**
   * Parsed and formatted as "yyyy-MM" throughout; the arrows and the picker move it one month at a
   * time or set it directly.
   */
  private var mSelectedMonth: String = DateUtil.getCurrentDateYM() //当前时间稍后进行加减法操作
  /**
   * Copied once when the activity is constructed, so the forward limit stays at the month the
   * screen was opened in.
   */
  private val mLimitMonth: String = mSelectedMonth //上限日期
  /**
   * Sent as the string "0" in the request JSON, converted with toInt() for the native date query,
   * and passed to playback as the channel id.
   */
  private val connectGbChannelId: String = "0"

  /**
   * Created in onCreate before getElderRobots, because that request's callbacks lead into
   * getRecordDatesByYearMonth, which uses this API.
   */
  lateinit var huaWeiApi: CameraApi
  lateinit var localVideoDatesAdapter: LocalVideoDatesAdapter
  /**
   * Assigned in initCalendar; changeLeftArrow and showYearMonthSelect read it and would throw if
   * they ran before initCalendar.
   */
  private lateinit var dateStartLimit: Calendar // 下限日期
  /**
   * Set to false when a date query starts, and to true on each failure path or when the date list
   * arrives in onHandler.
   */
  private var isRequestDataFinished: Boolean = false
  private var loadingDialog: AlertDialog? = null
  /**
   * Disables the back arrow and greys it out when the selected month equals the lower limit
   * formatted as "yyyy-MM"; otherwise the arrow is enabled and blue.
   */
  private fun changeLeftArrow() {
    val dateLimitStr = sdf_ym.format(dateStartLimit.time)
    Log.e(TAG, "dateStartLimit===" + dateLimitStr + " mMonth = " + mSelectedMonth)
    if (TextUtils.equals(mSelectedMonth, dateLimitStr)) {
      findViewById<TextView>(ViewIds.tv_back).isEnabled = false
      findViewById<TextView>(ViewIds.tv_back).setTextColor(
        ContextCompat.getColor(
          this@LocalVideoDatesActivity,
          R.color.gray_400
        )
      )
    } else {
      findViewById<TextView>(ViewIds.tv_back).isEnabled = true
      findViewById<TextView>(ViewIds.tv_back).setTextColor(
        ContextCompat.getColor(
          this@LocalVideoDatesActivity,
          R.color.blue
        )
      )
    }
  }

  /**
   * Passing true enables the forward arrow without any comparison; the default false disables it
   * only when mSelectedMonth equals mLimitMonth.
   */
  private fun changeRightArrow(isEnabled: Boolean = false) {
    //最多查询当前月的数据
    if (isEnabled) {
      findViewById<TextView>(ViewIds.tv_next).isEnabled = true
      findViewById<TextView>(ViewIds.tv_next).setTextColor(
        ContextCompat.getColor(
          this@LocalVideoDatesActivity,
          R.color.blue
        )
      )
    } else {
      if (mSelectedMonth == mLimitMonth) {
        findViewById<TextView>(ViewIds.tv_next).isEnabled = false
        findViewById<TextView>(ViewIds.tv_next).setTextColor(
          ContextCompat.getColor(
            this@LocalVideoDatesActivity,
            R.color.gray_400
          )
        )
      } else {
        findViewById<TextView>(ViewIds.tv_next).isEnabled = true
        findViewById<TextView>(ViewIds.tv_next).setTextColor(
          ContextCompat.getColor(
            this@LocalVideoDatesActivity,
            R.color.blue
          )
        )
      }
    }
  }

  /**
   * Re-derives the year, the 1-based month and the month's length from mSelectedMonth; for a
   * leap-year February, lastDayOfMonth becomes 29. The arrow handlers call it before querying,
   * because the query reads these fields.
   */
  private fun changeSelectedDate() {
    val selectCalendar = DateUtil.getSelectedCalendar(mSelectedMonth, "yyyy-MM")
    yearSelect = selectCalendar[Calendar.YEAR]
    monthSelect = selectCalendar[Calendar.MONTH] + 1
    lastDayOfMonth = selectCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
  }

  override fun onBackPressed() {
    super.onBackPressed()
    Log.e(TAG, "onBackPressed: ======~~~~~~~~~~~~~~~")
  }

  /**
   * Queries the device list and only logs it; a 401 reply shows the certificate-failure toast, and
   * any other non-200 reply shows the response message.
   */
  @Deprecated("暂时不需要")
  private fun getCameraDevices() {
    huaWeiApi.getDevices("YOUR_APP_ID").enqueue(object : Callback<JsonObject> {
      override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        Log.e(TAG, "getCameraDevices() t~~~~~~======$t")
        if (t.message != null && t.message!!.isNotEmpty()) {
          showToast(t.message!!)
        } else {
          showToast(getString(R.string.toast_hw_camera_info_query_failed))
        }
      }

      override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        Log.e(TAG, "getCameraDevices() onResponse: ======$response")
        if (response.code() == 200) {
          val jsonResult = response.body()!!
          Log.e(TAG, "getCameraDevices() onResponse: jsonResult===$jsonResult")
          val cameraInfo = Gson().fromJson(jsonResult, DeviceResultBean::class.java)
          val cameras = cameraInfo.devices
          Log.e(TAG, "getCameraDevices() onResponse: cameras======" + Gson().toJson(cameras))
        } else if (response.code() == 401) {
          showToast(getString(R.string.toast_get_hwy_service_certificate_failed))
        } else {
          showToast(response.message())
        }
      }
    })
  }

  /**
   * robotBean is the robot whose camera is queried, while robotInfoBean is the robot passed in the
   * intent.
   */
  private var robotBean: RobotInfoBean? = null
  private var robotInfoBean: RobotInfoBean? = null
  /**
   * Needs robotBean with a non-null deviceCode and sn, since the !! operators throw otherwise. A
   * 200 reply with a non-empty serial stores it and starts the date query for the selected month.
   * Any other outcome puts a message in the tips text.
   */
  private fun getCameraSerialByRobot() {
    RetrofitUtil.netUtil.create(RobotApi::class.java)
      .getHuaweiCameraSerial(robotBean?.deviceCode!!, robotBean?.sn!!)
      .enqueue(NetCallback(this@LocalVideoDatesActivity, true, {
        Log.d(TAG, "getCameraSerialByRobot: it======$it")
        if (it != null && it.code == 200) {
          cameraSerial = it.data!!
          if (cameraSerial.isNotEmpty()) {
            getRecordDatesByYearMonth(yearSelect, monthSelect, lastDayOfMonth)
          } else {
            showToast(R.string.toast_get_camera_info_failed, 1)
            findViewById<TextView>(ViewIds.txt_tips_video_dates)
              .text = getString(R.string.toast_get_camera_info_failed)
          }
        } else {
          Log.e(TAG, "getCameraSerialByRobot: it?.msg======${it?.msg}")
          // Shows the server's msg when there is one, and the generic robot-camera message
          // otherwise.
          if (it?.msg.isNullOrEmpty()) {
            showToast(getString(R.string.toast_get_robot_camera_info_failed))
            findViewById<TextView>(ViewIds.txt_tips_video_dates)
              .text = getString(R.string.toast_get_robot_camera_info_failed)
          } else {
            showToast(it?.msg!!)
            findViewById<TextView>(ViewIds.txt_tips_video_dates)
              .text = it!!.msg
          }
        }
      }))
  }

  /**
   * Shows the relation name at once and replaces it with "deviceName(elderInfoName)" once robots
   * load. Only whether the list is empty is checked; the robot used is the one from the intent.
   */
  private fun getElderRobots() {
    //查询机器人
    findViewById<TextView>(ViewIds.txt_robot_name).text = getRelationName()
    if (TextUtils.isEmpty(elderId)) {
      findViewById<ConstraintLayout>(ViewIds.layout_date_selector).visibility = View.GONE
    } else {
      findViewById<ConstraintLayout>(ViewIds.layout_date_selector).visibility = View.VISIBLE
      RetrofitUtil.netUtil.create(RobotApi::class.java).getElderRobots(elderId)
        .enqueue(NetCallback(this@LocalVideoDatesActivity, false, {
          Log.d(TAG, "getElderRobots: it======$it")
          // A null response or null data counts as no robots, which hides the date selector.
          robots = it?.data ?: ArrayList()
          if (robots.isNotEmpty()) {
            robotBean = robotInfoBean
            findViewById<ConstraintLayout>(ViewIds.layout_date_selector).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.txt_robot_name).text =
              robotBean?.deviceName + "(" + robotBean?.elderInfoName + ")"
            getCameraSerialByRobot()
          } else {
            findViewById<ConstraintLayout>(ViewIds.layout_date_selector).visibility = View.GONE
          }
        }))
    }
  }

  /**
   * Saves the returned access token through saveHwToken; a missing or empty token shows the
   * certificate-failure message in a toast and in the tips text.
   */
  private fun getHuaWeiToken() {
    RetrofitUtil.netUtil.create(RobotApi::class.java).getHuaweiToken()
      .enqueue(NetCallback(this@LocalVideoDatesActivity, true, {
        // 只记录返回码, 不把 token 写进日志
        Log.d(TAG, "getHuaWeiToken: code======${it?.code}")
        val data = it?.data
        if (data != null && data.access_token.isNotEmpty()) {
          saveHwToken(data.access_token)
        } else {
          showToast(R.string.toast_get_record_review_certificate_failed, 1)
          findViewById<TextView>(ViewIds.txt_tips_video_dates)
            .text = getString(R.string.toast_get_record_review_certificate_failed)
        }
      }))
  }

  private fun getMoreData() {
    val section1 = LocalVideoSection(true, "2021-09-08")
    val record1 = RemoteRecord()
    record1.startTime = "08:54"
    record1.endTime = "09:39"
    record1.setFileDuration(45)
    val section2 = LocalVideoSection(false, record1)
  }


  /**
   * 根据年月请求通道中录像的可用日期, 获取到的可用日期会回调返回到本地. 这里是去请求华为通道
   *
   * @param year          需要查询的月份 [年]
   * @param month         需要查询的月份 [月], 1-12, 1表示1月份
   * @param lastDayOfMonth    需要查询的对应年月的最后一天
   */
  private fun getRecordDatesByYearMonth(year: Int, month: Int, lastDayOfMonth: Int) {
    // Without a camera serial the request body would have no device id, so the method stops here
    // before showing the loading dialog.
    if (cameraSerial.isEmpty()) {
      showToast(getString(R.string.toast_camera_sn_is_empty))
      return
    }
    val juHe = "YOUR_APP_ID"
    loadingDialog?.show()
    // Marked unfinished here; only a failure path below or the date-list message in onHandler
    // marks it finished again.
    isRequestDataFinished = false
    // Builds {"channels":[{"device_id":serial,"channel_id":"0","stream_type":"PRIMARY_STREAM"}]},
    // asking about one channel of one device.
    val jsonArray = JsonArray()
    val jsonObject1 = JsonObject()
    jsonObject1.addProperty("device_id", cameraSerial)
    jsonObject1.addProperty("channel_id", connectGbChannelId)
    jsonObject1.addProperty("stream_type", "PRIMARY_STREAM")
    jsonArray.add(jsonObject1)
    val jsonObject2 = JsonObject()
    jsonObject2.add("channels", jsonArray)
    Log.d(TAG, "getRecordDatesByYearMonth: jsonObject======$jsonObject2")
    huaWeiApi.getP2pLiveResult(juHe, jsonObject2)
      .enqueue(object : Callback<CameraResultBean> {
        override fun onFailure(call: Call<CameraResultBean>, t: Throwable) {
          Log.e(TAG, "onFailure: t======$t")
          // Dismisses only a dialog that is showing, so a second dismiss on an already closed
          // dialog is avoided.
          loadingDialog?.let {
            if (it.isShowing) {
              loadingDialog?.dismiss()
            }
          }
          isRequestDataFinished = true
          showToast(t.message ?: getString(R.string.toast_hw_camera_info_query_failed))
        }

        override fun onResponse(
            call: Call<CameraResultBean>,
            response: Response<CameraResultBean>
        ) {
          Log.d(TAG, "onResponse: response======$response")
          if (response.code() == 200) {
            val cameraResultBean = response?.body()!!
            Log.v(TAG, "onResponse: cameraResultBean======$cameraResultBean")
            // When fail_num is above zero and connections are listed, the reply is treated as a
            // failure report and only its first connection is examined. Otherwise the whole reply
            // goes to the native query.
            if (cameraResultBean.fail_num > 0 && cameraResultBean.p2p_connections.isNotEmpty()) {
              loadingDialog?.let {
                if (it.isShowing) {
                  loadingDialog?.dismiss()
                }
              }
              isRequestDataFinished = true
              //取第一个
              val p2pConnection =
                  cameraResultBean.p2p_connections[0] as CameraP2pConnection
              // An "OFFLINE" device state is reported before the result code is looked at.
              if (p2pConnection.device_state == "OFFLINE") {
                showToast(R.string.toast_camera_offline)
                findViewById<TextView>(ViewIds.txt_tips_video_dates)
                  .text = getString(R.string.toast_camera_offline)
                return
              }
              val p2pResult = p2pConnection.result
              Log.e(TAG, "onResponse: result======" + p2pResult.code)
              Log.e(TAG, "onResponse: result======" + (p2pResult.code == "IVM.20000014"))
              // Each listed code maps to its own string resource, shown both as a toast and in the
              // tips text. The early return skips the generic message below.
              when (p2pResult.code) {
                "IVM.20000014" -> {
                  showToast(R.string.toast_camera_mgr_not_activated, 1)
                  findViewById<TextView>(ViewIds.txt_tips_video_dates)
                    .text = getString(R.string.toast_camera_mgr_not_activated)
                  return
                }
                "IVM.20000030" -> {
                  showToast(R.string.toast_no_camera_access_permission, 1)
                  findViewById<TextView>(ViewIds.txt_tips_video_dates)
                    .text = getString(R.string.toast_no_camera_access_permission)
                  return
                }
                "IVM.20000036" -> {
                  showToast(R.string.toast_camera_offline, 1)
                  findViewById<TextView>(ViewIds.txt_tips_video_dates)
                    .text = getString(R.string.toast_camera_offline)
                  return
                }
                "IVM.20020008" -> {
                  showToast(getString(R.string.toast_video_replay_service_not_activated), 1)
                  findViewById<TextView>(ViewIds.txt_tips_video_dates)
                    .text = getString(R.string.toast_video_replay_service_not_activated)
                  return
                }
                "IVM.20020009" -> {
                  showToast(getString(R.string.toast_video_replay_service_arrears), 1)
                  findViewById<TextView>(ViewIds.txt_tips_video_dates)
                    .text = getString(R.string.toast_video_replay_service_arrears)
                  return
                }
                "IVM.10000001" -> {
                  showToast(getString(R.string.toast_video_replay_certificate_failure), 1)
                  findViewById<TextView>(ViewIds.txt_tips_video_dates)
                    .text = getString(R.string.toast_video_replay_certificate_failure)
                  return
                }
                "IVM.10000002" -> {
                  showToast(getString(R.string.toast_video_replay_certificate_expired), 1)
                  findViewById<TextView>(ViewIds.txt_tips_video_dates)
                    .text = getString(R.string.toast_video_replay_certificate_expired)
                  return
                }
                "IVM.10000004" -> {
                  showToast(getString(R.string.toast_video_replay_certificate_is_empty), 1)
                  findViewById<TextView>(ViewIds.txt_tips_video_dates)
                    .text = getString(R.string.toast_video_replay_certificate_is_empty)
                  return
                }
                "IVM.10020001" -> {
                  showToast(R.string.toast_request_params_error, 1)
                  findViewById<TextView>(ViewIds.txt_tips_video_dates)
                    .text = getString(R.string.toast_request_params_error)
                  return
                }
              }
              // A code not listed above is shown with the code itself inserted into the generic
              // failure format.
              showToast(getString(R.string.format_data_query_failed_code, p2pResult.code), 1)
              findViewById<TextView>(ViewIds.txt_tips_video_dates)
                .text = getString(R.string.format_data_query_failed_code, p2pResult.code)
            } else {
              // The native layer receives the full reply re-serialized as JSON, not just selected
              // fields.
              val p2pResult =
                  Gson().toJson(cameraResultBean)
              Log.e(TAG, "onResponse: p2pResult======$p2pResult")
              // Uses %d with no padding and a fixed +08:00 offset; year Y, month 3 with
              // lastDayOfMonth 31 gives "Y-3-01T00:00:00.000+08:00" to
              // "Y-3-31T00:00:00.000+08:00".
              val dateStartStr = String.format(
                  "%d-%d-01T00:00:00.000+08:00",
                  year,
                  month
              )
              val dateEndStr = String.format(
                  "%d-%d-%dT00:00:00.000+08:00",
                  year,
                  month,
                  lastDayOfMonth
              )
              val jniRes = JniUtil.holosensPlayerQueryRecordDates(
                  p2pResult,
                  connectGbChannelId.toInt(),
                  1,
                  dateStartStr,
                  dateEndStr
              )
              Log.d(TAG, "onResponse: jniRes======$jniRes")
              // A positive result leaves the dialog showing and the request unfinished until the
              // date list reaches onHandler. Zero or a negative value ends it here and shows that
              // value as the failure code.
              isRequestDataFinished = jniRes <= 0
              if (jniRes <= 0) {
                loadingDialog?.dismiss()
                showToast(getString(R.string.format_data_query_failed_code, jniRes.toString()), 1)
              }
            }
          } else {
            loadingDialog?.let {
              if (it.isShowing) {
                loadingDialog?.dismiss()
              }
            }
            isRequestDataFinished = true
            // A non-200 reply's error body is read as UTF-8 text and parsed into CameraErrorBean,
            // and its error_code picks the message, as in the 200 branch.
            val errorStr = response.errorBody()?.source()!!.buffer.readString(Charset.forName("UTF-8"))
            Log.e(TAG, "onResponse: errorStr======$errorStr")
            val cameraErrorBean =
                Gson().fromJson(errorStr, CameraErrorBean::class.java)
            when (cameraErrorBean.error_code) {
              "IVM.20000014" -> {
                showToast(R.string.toast_camera_mgr_not_activated, 1)
                findViewById<TextView>(ViewIds.txt_tips_video_dates)
                  .text = getString(R.string.toast_camera_mgr_not_activated)
                return
              }
              "IVM.20000030" -> {
                showToast(R.string.toast_no_camera_access_permission, 1)
                findViewById<TextView>(ViewIds.txt_tips_video_dates)
                  .text = getString(R.string.toast_no_camera_access_permission)
                return
              }
              "IVM.10000001" -> {
                showToast(R.string.toast_video_replay_certificate_failure, 1)
                findViewById<TextView>(ViewIds.txt_tips_video_dates)
                  .text = getString(R.string.toast_video_replay_certificate_failure)
                return
              }
              "IVM.10000002" -> {
                showToast(R.string.toast_video_replay_certificate_expired, 1)
                findViewById<TextView>(ViewIds.txt_tips_video_dates)
                  .text = getString(R.string.toast_video_replay_certificate_expired)
                return
              }
              "IVM.10000004" -> {
                showToast(R.string.toast_video_replay_certificate_is_empty, 1)
                findViewById<TextView>(ViewIds.txt_tips_video_dates)
                  .text = getString(R.string.toast_video_replay_certificate_is_empty)
                return
              }
              "IVM.10020001" -> {
                showToast(R.string.toast_request_params_error, 1)
                findViewById<TextView>(ViewIds.txt_tips_video_dates)
                  .text = getString(R.string.toast_request_params_error)
                return
              }
            }
            // Unlisted error codes fall back to the replay-query format with the code filled in.
            showToast(
                getString(
                    R.string.format_video_replay_data_query_failed,
                    cameraErrorBean.error_code
                ),
                1
            )
            findViewById<TextView>(ViewIds.txt_tips_video_dates)
              .text = getString(
                R.string.format_video_replay_data_query_failed,
                cameraErrorBean.error_code
            )
          }
        }
      })
  }

  /**
   * Order matters: the loading dialog and huaWeiApi must exist before the robot lookup's callbacks
   * reach the date query. initCalendar sets the lower limit before the arrows or the picker can be
   * used.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setToolbarTitle("录像回放")
    findViewById<TextView>(ViewIds.txt_robot_offline).visibility = View.VISIBLE
    loadingDialog = initLoadingDialog(this@LocalVideoDatesActivity, "数据查询中...")
    elderId = intent.getStringExtra("elderId") ?: ""
    // The "robotBean" extra must be present, because the non-null cast throws when it is missing.
    robotInfoBean = intent.getSerializableExtra("robotBean") as RobotInfoBean
    // 3801 表示在线
    if (robotInfoBean?.isOnline == 3801) {
      findViewById<CircleImageView>(ViewIds.img_robot_icon).colorFilter = null
      findViewById<CircleImageView>(ViewIds.img_robot_icon).setCircleBackgroundColor(
        getColor(R.color.red_200)
      )
      findViewById<TextView>(ViewIds.txt_robot_offline).text = "在线"
    } else {
      // 创建一个饱和度为 0 的 ColorMatrix, 即灰度图
      val matrix = ColorMatrix()
      // Saturation 0 turns the robot icon grey for any online value other than the one checked
      // above.
      matrix.setSaturation(0f)

      //创建一个 ColorMatrixColorFilter, 并设置给 ImageView
      val filter = ColorMatrixColorFilter(matrix)
      findViewById<CircleImageView>(ViewIds.img_robot_icon).colorFilter = filter
      findViewById<CircleImageView>(ViewIds.img_robot_icon)
              .setCircleBackgroundColor(Color.LTGRAY)
      findViewById<TextView>(ViewIds.txt_robot_offline).text = "离线"
    }

    huaWeiApi = HwRetrofitUtil().create(CameraApi::class.java)

    Log.d(TAG, "onCreate: mSelectedMonth======$mSelectedMonth")
    // The month label starts at the current month, matching mLimitMonth, so the first query covers
    // this month.
    findViewById<TextView>(ViewIds.btn_select_month).text = mSelectedMonth
    Log.d(TAG, "onCreate: btn_select_month======${findViewById<TextView>(ViewIds.btn_select_month).text}")

    getHuaWeiToken() //华为获取调阅轮试服务的 token

    getElderRobots() //根据电子信息查询机器人信息,以拿到 cameraSerial

    // currentDate uses the default locale and is later passed to VodTs.transmitHwLocalRecord.
    val sdf = SimpleDateFormat("yyyy-MM-dd")
    currentDate = sdf.format(Date())

    initCalendar()


    //rv
    localVideoDatesAdapter = LocalVideoDatesAdapter(ArrayList())
    findViewById<RecyclerView>(ViewIds.recycler_view_local_video_dates).adapter =
            localVideoDatesAdapter
    // Passes the tapped date item, the current camera serial and the channel id to the playback
    // screen; the serial is whatever was last fetched.
    localVideoDatesAdapter.setOnItemClick { position, item ->
      val intent = Intent(this@LocalVideoDatesActivity, LocalVideoPlaybackActivity::class.java)
      intent.putExtra("recordDate", item)
      intent.putExtra("cameraSerial", cameraSerial)
      intent.putExtra("channelId", connectGbChannelId)
      startActivity(intent)
    }
  }

  /**
   * Sets the lower month limit to one year before now; adding 0 months and 0 days leaves it
   * unchanged.
   */
  private fun initCalendar() {
    dateStartLimit = Calendar.getInstance()
    dateStartLimit.add(Calendar.YEAR, -1)
    dateStartLimit.add(Calendar.MONTH, 0)
    dateStartLimit.add(Calendar.DAY_OF_MONTH, 0)

    //选择月份/年份
    findViewById<TextView>(ViewIds.btn_select_month).setOnClickListener {
      onClick {
        showYearMonthSelect()
      }
    }

    //返回键
    findViewById<TextView>(ViewIds.tv_back).setOnClickListener {
      //获取前月
      mSelectedMonth = DateUtil.getBeforeOrAfterMonth(mSelectedMonth, -1)
      findViewById<TextView>(ViewIds.btn_select_month).text = mSelectedMonth
      //打开右箭头
      changeLeftArrow()
      changeRightArrow(true)
      changeSelectedDate()
      getRecordDatesByYearMonth(yearSelect, monthSelect, lastDayOfMonth)
    }

    //下一步
    findViewById<TextView>(ViewIds.tv_next).setOnClickListener {
      //获取后月
      mSelectedMonth = DateUtil.getBeforeOrAfterMonth(mSelectedMonth, 1)
      findViewById<TextView>(ViewIds.btn_select_month).text = mSelectedMonth
      //更新左右箭头
      changeLeftArrow()
      changeRightArrow()
      changeSelectedDate()
      getRecordDatesByYearMonth(yearSelect, monthSelect, lastDayOfMonth)
    }
  }

  /**
   * Offers each robot's device name; the picked robot becomes robotBean and its camera serial is
   * fetched again, which starts a new date query on success.
   */
  private fun showSelectRobotPicker() {
    if (robots.size == 0) {
        showToast(R.string.main_tips_not_bind_robot)
        return
    }
    val data = arrayListOf<String?>()
    robots.forEach {
        data.add(it.deviceName)
    }

    OptionPicker(this).apply {
        setData(data)
        setTitle(R.string.please_select_item)
        setOnOptionPickedListener { position, item ->
            robotBean = robots[position]
            this@LocalVideoDatesActivity.findViewById<TextView>(ViewIds.txt_robot_name).text =
                    robotBean?.deviceName + "(" + robotBean?.elderInfoName + ")"
            getCameraSerialByRobot()
        }
    }.show()
  }

  /**
   * Restricts the picker to months from the lower limit up to the current calendar month, with the
   * current selection as the default.
   */
  fun showYearMonthSelect() {
    val picker = DatePicker(this)
    picker.setTitle(getString(R.string.choose_ym))
    // 年月模式
    picker.wheelLayout.setDateMode(1)
    val start = DateEntity()
    start.year = dateStartLimit[Calendar.YEAR]
    start.month = dateStartLimit[Calendar.MONTH] + 1
    val end = DateEntity()
    end.year = Calendar.getInstance()[Calendar.YEAR]
    end.month = Calendar.getInstance()[Calendar.MONTH] + 1
    picker.wheelLayout.setRange(start, end)
    val date = DateEntity()
    date.year = yearSelect
    date.month = monthSelect
    picker.wheelLayout.setDefaultValue(date)
    // The picked day is ignored, because only year and month are used.
    picker.setOnDatePickedListener { year, month, day ->
      Log.d(TAG, "showYearMonthSelect: year===$year,month===$month,day===$day")
      yearSelect = year
      monthSelect = month
      //月份切换
      val calendar = Calendar.getInstance()
      // Setting the day to 1 before the month keeps the lenient Calendar from rolling over; on the
      // 31st, choosing a 30-day month would otherwise land in the following month.
      calendar[Calendar.DAY_OF_MONTH] = 1
      calendar[Calendar.YEAR] = yearSelect
      calendar[Calendar.MONTH] = monthSelect - 1
      Log.d(TAG, "showYearMonthSelect: calendar======${calendar.time}")
      mSelectedMonth = sdf_ym.format(calendar.time)
      findViewById<TextView>(ViewIds.btn_select_month).text = mSelectedMonth
      //更新左右箭头
      changeLeftArrow()
      changeRightArrow()

      // The fields are set directly here, so changeSelectedDate is not needed; lastDayOfMonth
      // comes from the picked month's calendar.
      lastDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
      Log.e(TAG, "showYearMonthSelect: lastDayOfMonth======$lastDayOfMonth")
      getRecordDatesByYearMonth(yearSelect, monthSelect, lastDayOfMonth)
    }
    picker.show()
  }

  /**
   * myLocalVideoSections is filled by testData, and videoList holds the records from the last 4083
   * message.
   */
  var myLocalVideoSections: MutableList<LocalVideoSection> = ArrayList()
  private var videoList: ArrayList<RemoteRecord>? = null

  /**
   * Runs for messages posted by onNotify. The 4082 branch turns the date list into the adapter's
   * strings and closes the dialog, but a null list changes nothing and leaves the dialog open. The
   * 2 branch converts a JSON record result and re-posts it as 4083, which stores it.
   */
  override fun onHandler(what: Int, arg1: Int, arg2: Int, obj: Any?) {
    Log.e(TAG, "onHandler: what======$what & arg1===$arg1 & arg2===$arg2 & obj===$obj")
    when (what) {
      4082 -> { //录像日期列表
        isRequestDataFinished = true
        Log.e(TAG, "onHandler:FILE_DATE_LIST obj======" + Gson().toJson(obj))
        if (obj != null) {
          val remoteDates = obj as ArrayList<RemoteRecordDate>
          val localDates = ArrayList<String>()
          remoteDates.forEach {
            localDates.add(it.getDate())
          }
          // An empty date list shows "暂无数据" in the tips text; otherwise the tips text is hidden so
          // the list shows.
          if (localDates.isNullOrEmpty()) {
            findViewById<TextView>(ViewIds.txt_tips_video_dates).text = "暂无数据"
            findViewById<TextView>(ViewIds.txt_tips_video_dates).visibility = View.VISIBLE
          } else {
            findViewById<TextView>(ViewIds.txt_tips_video_dates).visibility = View.GONE
          }
          localVideoDatesAdapter.setData(localDates)
          localVideoDatesAdapter.notifyDataSetChanged()
          loadingDialog?.let {
            if (it.isShowing) {
              loadingDialog?.dismiss()
            }
          }
        }
      }
      2 -> { //本地录像记录
        if (obj != null) {
          // obj.toString() must be JSON matching HwRecordResult; the records are converted against
          // currentDate before being re-posted.
          val hwRecordResult =
              Gson().fromJson(obj.toString(), HwRecordResult::class.java)
          val records = hwRecordResult.result.records
          val convertedRemoteRecords = VodTs.transmitHwLocalRecord(records, currentDate)
          //传递回界面，以显示数据
          onNotify(4083, 0, 0, convertedRemoteRecords)
        }
      }
      4083 -> { //更新录像列表
        if (obj != null) {
          videoList = obj as ArrayList<RemoteRecord>
          Log.e(TAG, "onHandler: videoList============" + Gson().toJson(videoList))
        }
      }
    }
  }

  /**
   * Wraps the four arguments in a Message from the base class handler, so onHandler receives them
   * in that handler's thread.
   */
  override fun onNotify(what: Int, arg1: Int, arg2: Int, obj: Any?) {
    Log.e(TAG, "onNotify: what======$what&arg1===$arg1&arg2===$arg2&obj===$obj")
    handler.sendMessage(handler.obtainMessage(what, arg1, arg2, obj))
  }

  /**
   * Fills myLocalVideoSections with sample data in the order the sections expect: a date header
   * (true, date string) followed by its records (false, RemoteRecord).
   */
  private fun testData() {
    val section1 = LocalVideoSection(true, "2021-09-10")
    myLocalVideoSections.add(section1)
    val record1 = RemoteRecord()
    record1.startTime = "09:13"
    record1.endTime = "09:33"
    record1.setFileDuration(30)
    val section2 = LocalVideoSection(false, record1)
    myLocalVideoSections.add(section2)
    val record2 = RemoteRecord()
    record2.startTime = "12:22"
    record2.endTime = "12:59"
    record2.setFileDuration(37)
    val section3 = LocalVideoSection(false, record2)
    myLocalVideoSections.add(section3)
    val section4 = LocalVideoSection(true, "2021-09-09")
    myLocalVideoSections.add(section4)
    val record4 = RemoteRecord()
    record4.startTime = "09:43"
    record4.endTime = "10:25"
    record4.setFileDuration(42)
    val section5 = LocalVideoSection(false, record4)
    myLocalVideoSections.add(section5)
    val record5 = RemoteRecord()
    record5.startTime = "12:32"
    record5.endTime = "13:08"
    record5.setFileDuration(36)
    val section6 = LocalVideoSection(false, record5)
    myLocalVideoSections.add(section6)
    val record6 = RemoteRecord()
    record6.startTime = "17:21"
    record6.endTime = "18:11"
    record6.setFileDuration(50)
    val section7 = LocalVideoSection(false, record6)
    myLocalVideoSections.add(section7)
  }

  /**
   * Supplies the layout whose views are looked up through ViewIds throughout this activity.
   */
  override fun setLayout(): Int {
    return R.layout.activity_hw_local_video_dates
  }
}
