package com.selravik.family.app.robot

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import app.network.api.RobotApi
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.robot.bean.InquiryRecordVos
import com.selravik.family.app.utils.onClick
import com.google.gson.JsonObject
import kotlinx.android.synthetic.main.activity_elder_ask_detail.*

class ElderAskDetailActivity : BaseActivity() {

    // Taken from the "id" extra in onCreate and sent as deviceInquiryRecordId to request the
    // record's detail.
    private var inquiryRecordId = ""
    private var inquiryRecord: InquiryRecordVos? = null
    // Set only in initView, which runs after the detail loads, so it holds a value before the
    // confirm click can reach updateValid.
    private lateinit var validStatus: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.title_inquiry_detail))
        // A missing extra becomes an empty string, and an empty id shows an error toast and calls
        // finish().
        inquiryRecordId = intent.getStringExtra("id") ?: ""
        if (TextUtils.isEmpty(inquiryRecordId)) {
            showToast(getString(R.string.toast_info_error))
            finish()
        }
        getInquiryDetail()
    }

    override fun setLayout(): Int {
        return R.layout.activity_elder_ask_detail
    }

    // Runs only from the detail callback, after inquiryRecord is set, so the !! reads below rely
    // on that order.
    private fun initView() {
        tv_topic.text = inquiryRecord?.inquiryTopic ?: "-"
        tv_question.text = inquiryRecord?.inquiryQuestion ?: "-"
        tv_time.text = inquiryRecord?.inquiryTime ?: "-"

        // Only "17602" also fills tv_voice with the feedback answer; any other code leaves both
        // views unchanged.
        when (inquiryRecord!!.feedbackType) {
            "17601" -> tv_feedback.text = getString(R.string.column_page_click)
            "17602" -> {
                tv_feedback.text = getString(R.string.speech)
                tv_voice.text = inquiryRecord?.feedbackAnswer ?: "-"
            }
        }
        // A code other than the two listed leaves the validity text empty.
        tv_vaild.text = when (inquiryRecord!!.feedbackValid) {
            "12501" -> getString(R.string.valid)
            "12502" -> getString(R.string.invalid)
            else -> ""
        }
        // 默认值，若不选择会传InquiryRecord的FeedbackResult值
        validStatus = inquiryRecord!!.feedbackResult
        // A result matching neither code leaves both buttons unchecked, and validStatus keeps the
        // record's own value.
        when (inquiryRecord?.feedbackResult) {
            "17701" -> rb_yes.isChecked = true
            "17702" -> rb_no.isChecked = true
        }

        // The listener is attached after the pre-check above, so the initial selection does not
        // reassign validStatus.
        valid_group.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_yes -> validStatus = "17701"
                R.id.rb_no -> validStatus = "17702"
            }
        }

        tv_confirm.setOnClickListener { onClick { updateValid() } }
    }


    /**
     * 查看详情
     */
    private fun getInquiryDetail() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("deviceInquiryRecordId", inquiryRecordId)
        RetrofitUtil.getNetUtil().create(RobotApi::class.java)
                .getInquiryRecordDetail(jsonObject)
                .enqueue(NetCallback(this, false) {
                    // A null or non-200 response does nothing, leaving the views unfilled; a 200
                    // with null data throws at the !! below.
                    if (it?.code == 200) {
                        inquiryRecord = it.data!!
                        initView()
                    }
                })
    }


    /**
     * 修改有效状态
     */
    private fun updateValid() {
        val jsonObject = JsonObject()
        // Uses the id of the loaded record rather than the intent extra.
        jsonObject.addProperty("deviceInquiryRecordId", inquiryRecord?.id)
        jsonObject.addProperty("feedbackResult", validStatus)
        RetrofitUtil.getNetUtil().create(RobotApi::class.java)
                .editInquiryRecord(jsonObject)
                .enqueue(NetCallback(this, false) {
                    // The server message is shown whether or not the update succeeded.
                    it?.msg?.let { msg -> showToast(msg) }
                    if (it?.code == 200) {
                        // Only a 200 reply returns RESULT_OK and closes the screen; otherwise the
                        // user stays to retry.
                        setResult(RESULT_OK)
                        finish()
                    }
                })
    }

}
