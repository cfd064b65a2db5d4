/*
 * Builds the function menu screen. It sizes the header image to the status bar height plus 55,
 * makes the status bar translucent over the title, and sends taps on eight menu tiles through one
 * click handler. Most tiles first check for a stored elder id and show a not-bound toast when it
 * is empty, while the rest open their screen directly. The duty-service tile queries the elder's
 * contract service list before choosing which contract screen to open.
 */
package com.selravik.family.app.main.fragment

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Constraints

import app.network.api.FamilyApi
import app.resource.ids.ViewIds

import com.selravik.family.app.BaseFragment
import com.selravik.family.app.R
import com.selravik.family.app.ai.AccompanyActivity
import com.selravik.family.app.device.DevicesManagerActivity
import com.selravik.family.app.huawei.util.ScreenUtils
import com.selravik.family.app.main.ElderListActivity
import com.selravik.family.app.main.MainTabActivity
import com.selravik.family.app.main.MallActivity
import com.selravik.family.app.mine.ContractDetailActivity
import com.selravik.family.app.mine.ContractSignServiceActivity
import com.selravik.family.app.mine.ElderDailyReportActivity
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.robot.RobotListActivity
import com.selravik.family.app.robot.RobotManagerActivity
import com.selravik.family.app.utils.getElderId
import com.selravik.family.app.utils.onClick
import com.selravik.family.app.utils.StatusBarUtil
import com.selravik.family.app.warn.WarnsActivity
import com.google.gson.JsonObject
import com.leo.result.helper.ResultHelper

/**
 * The fragment is its own OnClickListener, so every tile shares the single onClick below, which
 * dispatches on the view id.
 */
class FunctionFragment : BaseFragment(), View.OnClickListener {
    private val tag = FunctionFragment::class.java.simpleName
    /**
     * Set in initView so the tile lookups can find views; while it is null, every lookup and
     * listener assignment is skipped.
     */
    private var rootView: View? = null

    override fun getLayoutId(): Int = R.layout.fragment_function

    override fun initView(view: View) {
        rootView = view
        // The height is the status bar height plus whatever ScreenUtils.dip2px returns for 55, so
        // the header image covers the area under the translucent bar as well as the bar below it.
        val layoutParams = Constraints.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            StatusBarUtil.getStatusBarHeight(requireActivity()) + ScreenUtils.dip2px(55f)
        )
        rootView?.findViewById<ImageView>(ViewIds.iv_head_bg)?.layoutParams = layoutParams

        //透明状态栏
        StatusBarUtil.setTranslucentForImageView(requireActivity(), 0, rootView?.findViewById<TextView>(ViewIds.title))

        // Listeners are attached only after rootView is assigned, because each lookup goes through
        // it.
        setClickListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setClickListeners() {
        rootView?.findViewById<ConstraintLayout>(ViewIds.menu_robot)?.setOnClickListener(this)
        rootView?.findViewById<ConstraintLayout>(ViewIds.menu_devices)?.setOnClickListener(this)
        rootView?.findViewById<ConstraintLayout>(ViewIds.menu_bind)?.setOnClickListener(this)
        rootView?.findViewById<ConstraintLayout>(ViewIds.menu_daily_situation)?.setOnClickListener(this)
        rootView?.findViewById<ConstraintLayout>(ViewIds.menu_warn_center)?.setOnClickListener(this)

        rootView?.findViewById<ConstraintLayout>(ViewIds.menu_service_mall)?.setOnClickListener(this)
        rootView?.findViewById<ConstraintLayout>(ViewIds.menu_duty_service)?.setOnClickListener(this)
        rootView?.findViewById<ConstraintLayout>(ViewIds.menu_ai_accompany)?.setOnClickListener(this)

    }

    /**
     * Each branch is wrapped in the onClick helper from utils; a null view or an unlisted id
     * matches no branch and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.menu_robot -> onClick {
                // The cast assumes the host is MainTabActivity. With a current device, the manager
                // opens directly for that robot and elder with onlyOne set; otherwise the robot
                // list opens so one can be picked.
                val mainActivity = requireActivity() as MainTabActivity
                val currentCb = mainActivity.currentDevice
                if (currentCb != null) {
                    val intent = Intent(requireActivity(), RobotManagerActivity::class.java)
                    intent.putExtra("robotId", currentCb.deviceId)
                    intent.putExtra("elderId", currentCb.elderInfoId)
                    intent.putExtra("onlyOne", true)
                    toIntent(intent)
                } else {
                    toActivity(RobotListActivity::class.java)
                }
            }
            R.id.menu_devices -> onClick {
                // TextUtils.isEmpty is true for both null and "", so a missing elder id shows the
                // toast instead of navigating; the daily report, warn center, duty service and AI
                // accompany tiles use the same guard.
                if (TextUtils.isEmpty(getElderId())) {
                    showToastRes(R.string.main_tips_not_bind_elder)
                } else {
                    toActivity(DevicesManagerActivity::class.java)
                }
            }
            R.id.menu_bind -> onClick {
                // Opens the elder list for a result; only RESULT_OK refreshes the home fragment
                // through the host activity, so a cancelled pick leaves the home screen unchanged.
                ResultHelper.with(requireActivity())
                    .startForResult(ElderListActivity::class.java) { resultCode, data ->
                        Log.e(tag, "startForResult: resultCode======" + resultCode + "；data===" + data)
                        if (resultCode == Activity.RESULT_OK) {
                            val mainActivity = requireActivity() as MainTabActivity
                            mainActivity.refreshHomeFragment()
                        }
                    }
            }
            R.id.menu_daily_situation -> onClick {
                if (TextUtils.isEmpty(getElderId())) {
                    showToastRes(R.string.main_tips_not_bind_elder)
                } else {
                    toActivity(ElderDailyReportActivity::class.java)
                }
            }

            R.id.menu_warn_center -> onClick {
                if (TextUtils.isEmpty(getElderId())) {
                    showToastRes(R.string.main_tips_not_bind_elder)
                } else {
                    toActivity(WarnsActivity::class.java)
                }
            }

            R.id.menu_service_mall -> onClick {
                // Unlike most tiles, the mall opens without the bound-elder check and passes a
                // fixed menuId extra.
                val intent = Intent(requireActivity(), MallActivity::class.java)
                intent.putExtra("menuId", "986a5edc-bca9-4944-a996-b85858c7102a")
                startActivity(intent)
            }

            R.id.menu_duty_service -> onClick {
                if (TextUtils.isEmpty(getElderId())) {
                    showToastRes(R.string.main_tips_not_bind_elder)
                } else {
                    launchSignedServices()
                }
            }
            R.id.menu_ai_accompany -> onClick {
                    if (TextUtils.isEmpty(getElderId())) {
                        showToastRes(R.string.main_tips_not_bind_elder)
                    } else {
                        startActivity(Intent(requireActivity(), AccompanyActivity::class.java))
                    }
                }
        }
    }

    // Opens the signing page when the elder already has signed services, otherwise the contract details
    private fun launchSignedServices() {
        // The request body carries the stored elder id as beneficiaryId, and the callback's lambda
        // receives the parsed response.
        RetrofitUtil.netUtil.create(FamilyApi::class.java)
            .getContractServiceList(JsonObject().apply {
                addProperty("beneficiaryId", getElderId())
            })
            .enqueue(NetCallback(requireActivity(), true) {
                val data = it?.data
                // A null response, null data and an empty list all take the contract detail
                // branch; only a non-empty list opens the signing page.
                if (!data.isNullOrEmpty()) {
                    startActivity(Intent(requireActivity(), ContractSignServiceActivity::class.java).apply {
                        // Both branches pass the host's currentElder, but under different extra
                        // keys: elderBean here and elderSelected below.
                        putExtra("elderBean", (requireActivity() as MainTabActivity).currentElder)
                    })
                } else {
                    startActivity(Intent(requireActivity(), ContractDetailActivity::class.java).apply {
                        putExtra("elderSelected", (requireActivity() as MainTabActivity).currentElder)
                    })
                }
            })
    }

}
