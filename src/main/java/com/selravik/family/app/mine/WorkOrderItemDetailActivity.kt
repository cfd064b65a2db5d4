/*
 * Shows the details of one work order item. onCreate reads the item id from the launching intent,
 * and loadOrderItemDetail sends it as a JSON body through the FamilyApi Retrofit service. The
 * callback copies the returned fields into the layout's text views. It then uses takeStatus, and
 * completionStatus for 11702, to pick the status label and colour and to show or hide the
 * sign-in/out and staff rows.
 */
package com.selravik.family.app.mine

import android.os.Bundle
import android.util.Log
import android.view.View
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import app.network.api.FamilyApi
import com.google.gson.JsonObject
import kotlinx.android.synthetic.main.activity_work_order_item_detail.*

class WorkOrderItemDetailActivity : BaseActivity() {

    // Supplies the layout resource whose views the kotlinx synthetic properties in the callback
    // resolve against, so every view named there must exist in this layout.
    override fun setLayout(): Int {
        return R.layout.activity_work_order_item_detail
    }

    private val tag = WorkOrderItemDetailActivity::class.java.simpleName

    // Starts empty and is replaced from the intent in onCreate; if it stays empty, no request is
    // sent.
    private var workOrderItemId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.title_order_item_detail))
        // The extra must be present: the !! throws a NullPointerException when the intent carries
        // no "workOrderItemId" string, before any request is made.
        workOrderItemId = intent.getStringExtra("workOrderItemId")!!
        // An empty id skips the request, so the screen keeps whatever text the layout itself
        // defines.
        if (workOrderItemId.isNotEmpty()) {
            loadOrderItemDetail(workOrderItemId)
        }

    }

    //获取项目工单
    private fun loadOrderItemDetail(workID: String) {
        // Creates the API client on each call; the body is a JSON object with the single key
        // workOrderItemId, e.g. {"workOrderItemId":"42"}.
        val request = RetrofitUtil.getNetUtil().create(FamilyApi::class.java)
        val json = JsonObject()
        json.addProperty("workOrderItemId", workID)
        request.getWorkOrderItemDetail(json).enqueue(NetCallback(this, true, {

            Log.e(tag, "getOrderItemDetailData: it======$it")
            // A null result or any code other than 200 ends the callback silently and leaves every
            // view unchanged; nothing is shown to the user here.
            if (it == null) {
                return@NetCallback
            }

            if (it.code != 200) {
                return@NetCallback
            }

            // Fields are bound only when data is non-null, each text view receiving the returned
            // string as is.
            it.data?.let { it1 ->
                txt_work_order_num.text = it1.workOrderItemSn
                txt_work_order_create_time.text = it1.createTime
                txt_work_order_served_name.text = it1.servedPersonName
                txt_work_order_service_name.text = it1.serviceName
                txt_work_order_org.text = it1.serviceOrgName
                txt_work_order_address.text = it1.servedPersonAddress
                txt_work_order_start_time.text = it1.estimatedStartTime
                txt_work_order_end_time.text = it1.estimatedEndTime

                txt_work_order_staff_name.text = it1.staffName
                txt_work_order_staff_phone.text = it1.staffTel
                txt_work_order_sign_in.text = it1.signInTime
                txt_work_order_sign_out.text = it1.signBackTime

                // Only the 11702 branch makes the sign-in and sign-out rows visible; every other
                // value, unknown ones included, hides them.
                when (it1.takeStatus) {
                    11701 -> {
                        //未接单
                        img_work_order_status.setText(getString(R.string.unprocessed))
                        img_work_order_status.setBgColor(getColor(R.color.red_800))  //红色背景
                        layout_work_order_sign_in.visibility = View.GONE
                        layout_work_order_sign_out.visibility = View.GONE
                    }

                    11702 -> {
                        // This inner when has no else, so a completionStatus outside 11801–11803
                        // leaves the label text and colour as they were, while the sign rows still
                        // become visible.
                        when (it1.completionStatus) {
                            //未开始
                            11801 -> {
                                img_work_order_status.setText(
                                    getString(R.string.unprocessed)
                                )
                                img_work_order_status.setBgColor(
                                    getColor(R.color.red_800)
                                )  //红色背景
                            }
                            //进行中
                            11802 -> {
                                img_work_order_status.setText(
                                    getString(R.string.processing)
                                )
                                img_work_order_status.setBgColor(
                                    getColor(R.color.green_400)
                                )  //绿色背景
                            }
                            //已完成
                            11803 -> {
                                img_work_order_status.setText(
                                    getString(R.string.completed)
                                )
                                img_work_order_status.setBgColor(
                                    getColor(R.color.gray_ccc)
                                )  //灰色背景
                            }
                        }
                        layout_work_order_sign_in.visibility = View.VISIBLE
                        layout_work_order_sign_out.visibility = View.VISIBLE
                    }

                    11703 -> {
                        //已拒绝
                        img_work_order_status.setText(
                            getString(R.string.order_refused)
                        )
                        img_work_order_status.setBgColor(
                            getColor(R.color.red)
                        )
                        layout_work_order_sign_in.visibility = View.GONE
                        layout_work_order_sign_out.visibility = View.GONE
                    }

                    11704 -> {
                        //已派单
                        img_work_order_status.setText(
                            getString(R.string.order_dispatched)
                        )
                        img_work_order_status.setBgColor(
                            getColor(R.color.blue_400)
                        )  //蓝色背景
                        layout_work_order_sign_in.visibility = View.GONE
                        layout_work_order_sign_out.visibility = View.GONE
                    }

                    11705 -> {
                        //已超时
                        img_work_order_status.setText(
                            getString(R.string.order_timeout)
                        )
                        img_work_order_status.setBgColor(
                            getColor(R.color.report_yellow)
                        )  //黄色背景
                        layout_work_order_sign_in.visibility = View.GONE
                        layout_work_order_sign_out.visibility = View.GONE
                    }

                    else -> {
                        layout_work_order_sign_in.visibility = View.GONE
                        layout_work_order_sign_out.visibility = View.GONE
                    }
                }
                // Depends on the numeric order of the codes: 11701 or lower hides the staff rows,
                // while 11702 and above, including unknown larger codes, shows them. For example,
                // takeStatus 11703 hides the sign rows above but shows the staff name and phone
                // here.
                if (it1.takeStatus >= 11702) {
                    layout_work_order_staff_name.visibility = View.VISIBLE
                    layout_work_order_staff_phone.visibility = View.VISIBLE
                    view_work_order_staff_name.visibility = View.VISIBLE
                } else {
                    layout_work_order_staff_name.visibility = View.GONE
                    layout_work_order_staff_phone.visibility = View.GONE
                    view_work_order_staff_name.visibility = View.GONE
                }
            }

        }))
    }

}
