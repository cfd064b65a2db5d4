/*
 * Shows and edits an elder's extra details: free-text dietary taboos plus food habits picked from
 * a server-supplied list. Loading is chained: the habit list is fetched first, and only when it
 * arrives is the elder's saved record fetched and its habit ids matched against it to mark
 * selections. Both steps work on the shared habitList, which the adapter is then refreshed with.
 * The modify button sends the selected habit values, the taboo text and the record id back to the
 * server, and the screen closes once the save succeeds.
 */
package com.selravik.family.app.mine

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.mine.adapter.FoodHabitAdapter
import com.selravik.family.app.mine.bean.ElderMoreBean
import com.selravik.family.app.mine.bean.FoodHabitBean
import app.network.api.FamilyApi
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.NetResult
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.utils.getElderId
import com.selravik.family.app.utils.onClick
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlinx.android.synthetic.main.activity_elder_more_info.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ElderMoreInfoActivity : BaseActivity() {

    private val TAG: String = ElderMoreInfoActivity::class.java.simpleName
    /**
     * Replaced wholesale when the server answers, so the adapter must be handed the new list
     * through setData rather than keeping the one it was built with.
     */
    private var habitList = ArrayList<FoodHabitBean>()
    lateinit var foodHabitAdapter: FoodHabitAdapter
    /**
     * Id of the elder's saved record, set by fetchElderMoreInfo; it stays empty when no record
     * loads and is then sent empty by updateMoreInfo.
     */
    private var moreInfoId = ""
    // The elder the screen was opened for, else the home's current elder.
    private val elderId by lazy { intent.getStringExtra("elderId") ?: getElderId() }

    override fun setLayout(): Int {
        return R.layout.activity_elder_more_info
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.title_more_info))
        // The request is asynchronous, so the adapter below is created first, holding the
        // still-empty list.
        getFoodHabitData()
        foodHabitAdapter = FoodHabitAdapter(habitList)
        recycler_view_habits.adapter = foodHabitAdapter
        btn_modify_elder_more.setOnClickListener {
            onClick {
                updateMoreInfo()
            }
        }
    }

    /**
     * Called only after the habit list has loaded, because it marks selections inside habitList; a
     * failed call is only logged and leaves every item unselected.
     */
    private fun fetchElderMoreInfo() {
        RetrofitUtil.getNetUtil().create(FamilyApi::class.java).getRecentElder(elderId!!)
            .enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    Log.e(TAG, "getElderMoreInfo: response======${response.body()}")
                    if (response.body() != null) {
                        val netResult = Gson().fromJson(response.body().toString(), NetResult::class.java)
                        Log.e(TAG, "onResponse: netResult======" + Gson().toJson(netResult))
                        // An empty data text means no saved record, which is reported as a failed
                        // fetch.
                        if (!TextUtils.isEmpty(netResult.data.toString())) {
                            val elderMoreBean = Gson().fromJson(Gson().toJson(netResult.data), ElderMoreBean::class.java)
                            Log.e(TAG, "onResponse: elderMoreBean======$elderMoreBean")
                            if (elderMoreBean != null) {
                                moreInfoId = elderMoreBean.id
                                edit_elder_more_taboos.setText(elderMoreBean.notices)
                                // mark the habits the elder already has as selected
                                val jsonArray = elderMoreBean.eatingHabitList
                                // Each saved habit id is compared with every item's itemValue:
                                // saved ids 2 and 5 against items valued 1 to 5 select items 2 and
                                // 5, and an id with no match selects nothing.
                                jsonArray.forEach {
                                    val id: Int = it.toInt()
                                    for (bean in habitList) {
                                        if (id == bean.itemValue) {
                                            bean.selected = true
                                        }
                                    }
                                }
                            }
                        } else {
                            showToast(getString(R.string.toast_data_get_failed))
                        }
                        // Runs whether or not a record came back, so the habit list still shows,
                        // unselected, after an empty answer.
                        foodHabitAdapter.setData(habitList)
                        foodHabitAdapter.notifyDataSetChanged()
                    } else {
                        showToast(getString(R.string.toast_data_get_failed))
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    Log.e(TAG, "getElderMoreInfo: t======$t")
                }
            })
    }

    private fun getFoodHabitData() {
        RetrofitUtil.getNetUtil().create(FamilyApi::class.java).getFoodHabits()
            .enqueue(NetCallback(this, true, { netResult: NetResult<ArrayList<FoodHabitBean>>? ->
                run {
                    // Replaces the list rather than filling it, then starts the elder fetch so
                    // selections are marked on this new list.
                    habitList = netResult?.data!!
                    fetchElderMoreInfo()
                }
            }))
    }

    private fun updateMoreInfo() {
        val id = edit_elder_more_taboos.text.toString().trim()
        val foodHabitIds = JsonArray()

        for (bean in foodHabitAdapter.data) {
            Log.e(TAG, "updateMoreInfo: ${bean.description}& selected~~~~~~${bean.selected}")
        }

        // Only items whose selected flag is set are sent, in list order; with none selected an
        // empty eatingHabitList is sent.
        for (bean in habitList) {
            Log.e(TAG, "updateMoreInfo: ${bean.description}& selected======${bean.selected}")
            if (bean.selected) {
                foodHabitIds.add(bean.itemValue)
            }
        }

        Log.e(TAG, "updateMoreInfo: foodHabitIds======$foodHabitIds")
        Log.e(TAG, "updateMoreInfo: foodHabitIds======$foodHabitIds")
        val jsonObject = JsonObject()
        jsonObject.add("eatingHabitList", foodHabitIds)
        // moreInfoId ties the save to the loaded record, while elderInfoId names the elder it
        // belongs to.
        jsonObject.addProperty("id", moreInfoId)
        jsonObject.addProperty("elderInfoId", elderId)
        jsonObject.addProperty("notices", id)
        // Only the success path is handled here; the toast and finish run after the save returns.
        RetrofitUtil.getNetUtil().create(FamilyApi::class.java).saveRecentElder(jsonObject)
            .enqueue(NetCallback(this, true, { result: NetResult<String>? ->
                run {
                    showToast(getString(R.string.toast_elder_info_update_success))
                    finish()
                }
            }))
    }


}
