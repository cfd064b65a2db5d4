/*
 * Screen that binds the current user to an elder account identified by a phone number. onCreate
 * reads the elder's account and auth info from the intent and shows the address and
 * emergency-contact sections only when the elder's record lacks them. It also starts the
 * relationship-list request. The user picks a relationship from a wheel picker, may pick a map
 * location in TianMapSelectAddressActivity, and then confirms. bindElderByPhone validates the
 * inputs against the required flags, posts a JSON body to bindElderBySms, and closes the screen
 * once the response arrives.
 */
package com.selravik.family.app.robot

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.bean.RelationshipBean
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.robot.bean.TianMapDetailInfo
import com.selravik.family.app.utils.onClick
import com.selravik.family.app.utils.regexPhoneNum
import com.selravik.family.app.utils.saveCanRefresh
import com.selravik.family.app.utils.showKeyboard
import com.github.gzuliyujiang.wheelpicker.OptionPicker
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.leo.result.helper.ResultHelper
import app.network.api.RobotApi
import kotlinx.android.synthetic.main.activity_bind_elder_by_phone.*
import java.util.regex.Pattern

class BindElderByPhoneActivity : BaseActivity() {

    private val tag = BindElderByPhoneActivity::class.java.simpleName
    /**
     * Assigned only in the loadRelationshipData callback; the picker reads it only after
     * relationNames is non-empty, which cannot happen before this assignment.
     */
    private lateinit var relationships: ArrayList<RelationshipBean>
    private var elderAccount = ""
    private var elderAuthInfo: ElderAuthInfo? = null
    private val relationNames: ArrayList<String> = ArrayList()
    /**
     * Code of the chosen relationship; -1 means none has been picked yet, and bindElderByPhone
     * refuses to submit in that state.
     */
    private var relationId = -1
    /**
     * Set once in onCreate; when true, bindElderByPhone demands both a map selection and non-empty
     * address text.
     */
    private var addressRequired = false
    private var emergencyRequired = false
    /**
     * Last location returned by the map screen; null until the user completes a selection there.
     */
    private var tianDetailInfo: TianMapDetailInfo? = null
    override fun setLayout() = R.layout.activity_bind_elder_by_phone

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.title_bind_elder))
        elderAccount = intent.getStringExtra("elderAccount")!!
        // The non-null cast throws if the extra is missing or of another type, so elderAuthInfo is
        // never null past this line.
        elderAuthInfo = intent.getSerializableExtra("elderAuthInfo") as ElderAuthInfo
        txt_bind_elder_phone.text = elderAccount
        elderAuthInfo?.let { elder ->
            if (elder.longitude.isNullOrEmpty() || elder.latitude.isNullOrEmpty()) {
                layout_bind_elder_address.visibility = View.VISIBLE
                addressRequired = true
            } else {
                layout_bind_elder_address.visibility = View.GONE
                addressRequired = false
            }
            if (elder.emergencyTelephone.isNullOrEmpty()) {
                layout_bind_elder_emergency.visibility = View.VISIBLE
                emergencyRequired = true
            } else {
                layout_bind_elder_emergency.visibility = View.GONE
                emergencyRequired = false
            }
        }
        loadRelationshipData()
        layout_bind_relationship.setOnClickListener {
            // relationNames stays empty until the relationship request succeeds, so early taps
            // only show a toast.
            if (relationNames.size > 0) {
                val itemPicker = OptionPicker(this)
                itemPicker.setData(relationNames)
                itemPicker.setTitle(R.string.please_select_item)
                itemPicker.setOnOptionPickedListener { position, item ->
                    Log.e(tag, "onCreate: item======$item")
                    // position indexes relationships directly because relationNames was filled
                    // from it in the same order.
                    relationId = relationships[position].code
                    txt_bind_elder_relationship.text = item.toString()
                }
                itemPicker.show()
            } else {
                showToast(getString(R.string.toast_kinship_is_empty))
            }
        }
        txt_bind_elder_address_map.setOnClickListener {
            onClick {
                ResultHelper.with(this).startForResult(TianMapSelectAddressActivity::class.java) { resultCode, data ->
                    Log.e(
                        tag,
                        "startForResult: resultCode======$resultCode；data===$data"
                    )
                    when (resultCode) {
                        // Any other result code keeps the earlier selection and address text
                        // unchanged.
                        Activity.RESULT_OK -> {
                            tianDetailInfo =
                                data.getSerializableExtra("tianDetailPoiBean") as TianMapDetailInfo
                            Log.e(tag, "onCreate: tianDetailInfo======${Gson().toJson(tianDetailInfo)}")
                            val address = "${tianDetailInfo?.address}${tianDetailInfo?.poi}"
                            edit_bind_elder_address_info.apply {
                                // Pre-fills the editable address field; the user's edits later
                                // take precedence over the map text when the request is built.
                                setText(address)
                                setSelection(address.length)
                            }
                        }
                    }
                }
            }
        }
        btn_bind_elder_sure.setOnClickListener {
            onClick { bindElderByPhone() }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun bindElderByPhone() {
        Log.e(tag, "bindElderByPhone: relationId======$relationId")
        if (relationId == -1) {
            showToast(getString(R.string.toast_choose_relationship))
            return
        }
        val phone = edit_bind_elder_emergency_phone.text.toString().trim()
        if (emergencyRequired && phone.isEmpty()) {
            showToast(getString(R.string.toast_please_input_emergency_contact_number))
            edit_bind_elder_emergency_phone.showKeyboard()
            return
        }
        if (emergencyRequired && !Pattern.matches(regexPhoneNum, phone)) {
            showToast(R.string.hint_input_right_phone)
            return
        }
        Log.e(tag, "bindElderByPhone: tianDetailInfo============$tianDetailInfo")
        // Checking the map selection first means an address typed by hand, without a map pick, is
        // not accepted.
        if (addressRequired && tianDetailInfo == null) {
            showToast(getString(R.string.toast_please_select_elder_address))
            return
        }
        val info = edit_bind_elder_address_info.text.toString().trim()
        if (addressRequired && info.isEmpty()) {
            showToast(getString(R.string.toast_provide_detailed_address_info))
            return
        }
        val json = JsonObject()
        json.addProperty("authToken", elderAuthInfo!!.authToken)
        json.addProperty("relation", relationId)
        if (phone.isNotEmpty()) {
            json.addProperty("emergencyTelephone", phone)
        }
        tianDetailInfo?.let {
            // area code without the "156" part; province and city ids are its leading digits
            val areaCode = it.county_code.replace("156", "").toInt()
            val provinceId = areaCode / 10000
            // Integer division trims digits; for example, an areaCode of 330106 gives provinceId
            // 33 and cityId 3301, while areaId keeps 330106.
            val cityId = areaCode / 100
            val areaId = areaCode
            json.addProperty("provinceId", provinceId)
            json.addProperty("provinceName", it.province)
            json.addProperty("cityId", cityId)
            json.addProperty("cityName", it.city)
            json.addProperty("areaId", areaId)
            json.addProperty("areaName", it.county)
            // Falls back to the map's address plus poi when the user has cleared the text field;
            // this only matters when an address is not required.
            if (info.isEmpty())
                json.addProperty("address", "${it.address}${it.poi}")
            else
                json.addProperty("address", info)
            json.addProperty("longitude", it.longitude)
            json.addProperty("latitude", it.latitude)
        }
        Log.e(tag, "bindElderByPhone: json======$json")
        RetrofitUtil.getNetUtil().create(RobotApi::class.java).bindElderBySms(json)
            .enqueue(NetCallback(this, true) { result ->
                if (result != null && result.code == 200) {
                    showToast(getString(R.string.bind_success))
                    saveCanRefresh(true)
                    setResult(Activity.RESULT_OK)
                } else if (result != null && result.code == 500 && result.bzCode == "GE003") {
                    showToast(getString(R.string.toast_already_bind))
                } else {
                    result?.msg?.let { showToast(it) }
                }
                // Runs for every response, including failures, so the screen closes after a single
                // attempt; RESULT_OK is set only on success.
                finish()
            })
    }

    private fun loadRelationshipData() {
        RetrofitUtil.getNetUtil().create(RobotApi::class.java).getRelationships()
            .enqueue(NetCallback(this, true) { result ->
                Log.e(tag, "getRelationshipData: result======$result")
                // A null result or null data becomes an empty list, which takes the branch that
                // closes the screen.
                relationships = result?.data ?: ArrayList()
                if (relationships.isEmpty()) {
                    showToast(getString(R.string.toast_kinship_is_empty))
                    // Removes the dropdown arrow before finishing, because there is nothing to
                    // pick.
                    txt_bind_elder_relationship.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    finish()
                } else {
                    txt_bind_elder_relationship.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ic_arrow_down, 0)
                    // relationNames is only appended to here; this request is made once, from
                    // onCreate, so no entries are duplicated.
                    relationships.forEach {
                        relationNames.add(it.name)
                    }
                }
            })
    }
}
