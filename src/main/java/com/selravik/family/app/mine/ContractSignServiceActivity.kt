/*
 * Lets the user pick add-on services for an elder, attach the elder's robots to services that need
 * them, choose a billing period and pay through the WeChat SDK, or shows an existing signing
 * read-only. Creation starts a chain of requests: services for the elder's organization, then the
 * elder's robots, then the services already signed, and for a signed elder the detail of one
 * signed order. Selection and signed flags live on the shared ContractServiceBean and
 * RobotInfoBean objects that the two adapters show, and calculateOrderAmount derives the total
 * from those flags. Paying creates an order, fetches WeChat pay parameters for that order and
 * sends the request. The result comes back as an EventBus message handled in
 * onReceiveWxPayResultMsg.
 */
package com.selravik.family.app.mine

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.bean.ElderBean
import com.selravik.family.app.mine.adapter.ContractRobotsAdapter
import com.selravik.family.app.mine.adapter.ContractServicesAdapter
import com.selravik.family.app.mine.bean.ContractServiceBean
import com.selravik.family.app.mine.bean.EventBusWrapper
import com.selravik.family.app.mine.bean.PayResultBean
import app.network.api.FamilyApi
import app.network.api.RobotApi
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.robot.bean.RobotInfoBean
import com.selravik.family.app.utils.EVENT_BUS_PAY
import com.selravik.family.app.utils.PAY_RESULT_CANCEL
import com.selravik.family.app.utils.PAY_RESULT_OK
import com.selravik.family.app.utils.PAY_TYPE_WECHAT
import com.selravik.family.app.utils.initLoadingDialog
import com.selravik.family.app.utils.onClick
import com.selravik.family.app.utils.wechatAppId
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.activity_contract_sign_service.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap
import java.util.HashSet

/**
 * 签约服务
 */
class ContractSignServiceActivity : BaseActivity() {

    /**
     * Log tag only.
     */
    private val tag = ContractSignServiceActivity::class.java.simpleName
    private var loadingDialog: AlertDialog? = null
    private var elder: ElderBean? = null
    /**
     * Sent as treatyId with the order; stays empty when the Intent has no contractId.
     */
    private var treatyId = ""
    /**
     * Replaced by the organization's service list in loadContractServices; starts empty so the
     * adapter can be built in onCreate.
     */
    private var services: List<ContractServiceBean> = mutableListOf()
    lateinit var adapterServices: ContractServicesAdapter
    /**
     * Reassigned in getElderRobots, so the list the robot adapter was built with is not this one
     * afterwards; setData in getHasSignedServicesData hands the new list over.
     */
    private var robots = arrayListOf<RobotInfoBean>()
    lateinit var adapterRobots: ContractRobotsAdapter
    lateinit var api: IWXAPI
    /**
     * -1 means no billing period chosen yet; the radio group listener sets it to one of 12601 to
     * 12604, and both the total and payment are blocked while it is -1.
     */
    private var paymentMethod = -1
    /**
     * Formatted total with two decimals; contractSurePay sends it as the amount and refuses to pay
     * when it parses to 0.
     */
    private var orderAmount = "0.00"
    /**
     * Index in services of the last clicked item, or -1 before any click; used to clear the
     * previous selection.
     */
    private var selectedPosition = -1

    override fun setLayout(): Int = R.layout.activity_contract_sign_service

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setToolbarTitle(getString(R.string.title_choose_signing_services))

        // Non-null cast: the starting Intent must carry a serializable elderBean extra or this
        // line throws, and later code relies on it through elder!!.
        elder = intent.getSerializableExtra("elderBean") as ElderBean

        treatyId = intent.getStringExtra("contractId") ?: ""

        // Registered before any request starts so pay results can reach onReceiveWxPayResultMsg;
        // the matching unregister is in onDestroy.
        EventBus.getDefault().register(this)

        loadingDialog = initLoadingDialog(this, getString(R.string.loading))

        // Both adapters start with the empty initial lists; the loaded data arrives through
        // setData at the end of getHasSignedServicesData.
        adapterServices = ContractServicesAdapter(services)
        recycler_contract_service.adapter = adapterServices
        adapterRobots = ContractRobotsAdapter(robots)
        recycler_contract_robot.adapter = adapterRobots
        // Single selection: clicking a new item deselects the previous one, and clicking the
        // selected item again keeps it selected, so the handler never turns a selection off.
        adapterServices.setOnItemClick { pos, item ->
            Log.e(tag, "onCreate: pos=======$pos")
            Log.e(tag, "onCreate: item======$item")
            if (selectedPosition != -1 && selectedPosition != pos) {
                services[selectedPosition].isSelected = false
                services[pos].isSelected = true
            } else {
                services[pos].isSelected = true
            }
            // Picking a 3802 service clears every robot selection in the robot adapter's data.
            if (item.isNeedRobot == 3802) {
                for (robot in adapterRobots.data) {
                    robot.isSelected = false
                }
            }
            // Robot choice is enabled only for services marked 3801, the value contractSurePay
            // treats as needing bound robots.
            adapterRobots.setNeedRobot(item.isNeedRobot == 3801)
            // The total is recomputed before selectedPosition moves on, but it reads only the
            // isSelected flags, so the order does not change the amount.
            calculateOrderAmount()
            selectedPosition = pos
            adapterServices.notifyDataSetChanged()
        }
        // Opens the description screen with the clicked item's filePath.
        adapterServices.setDetailListener {
            startActivity(Intent(this, ContractItemDescActivity::class.java).also { intent ->
                intent.putExtra("itemDescPath", it.filePath)
            })
        }
        // Any robot toggle changes the total, since robot-bound services are charged once per
        // selected robot.
        adapterRobots.setSelectListener {
            calculateOrderAmount()
        }

        //注册微信支付
        api = WXAPIFactory.createWXAPI(this, null)
        // The app must be registered with wechatAppId before api.sendReq in
        // getWechatAppPayParamsData can start a payment.
        api.registerApp(wechatAppId)

        // Switching billing period rewrites servicePrice and servicePerType on every service from
        // the matching fee field, then refreshes the list and the total.
        rg_contract_pay_select.setOnCheckedChangeListener { _, checkId ->
            Log.e(tag, "onCreate: resId======$checkId")
            for (item in services) {
                // paymentMethod is assigned inside the loop, so with an empty service list it
                // keeps its previous value, which can still be -1.
                paymentMethod = when (checkId) {
                    R.id.rb_contract_pay_monthly -> {// -> 月付
                        item.servicePerType = getString(R.string.every_month)
                        item.servicePrice = item.serviceFee
                        Log.e(tag, "onCreate: ===选择了月付===")
                        12601
                    }
                    R.id.rb_contract_pay_quarterly -> {// -> 季付
                        item.servicePerType = getString(R.string.quarterly)
                        item.servicePrice = item.serviceFeePeriod
                        Log.e(tag, "onCreate: ===选择了季付===")
                        12602
                    }
                    R.id.rb_contract_pay_semi_annually -> {// -> 半年付
                        item.servicePerType = getString(R.string.biannually)
                        item.servicePrice = item.serviceFeeHalfYear
                        Log.e(tag, "onCreate: ===选择了半年付===")
                        12603
                    }
                    R.id.rb_contract_pay_annually -> {// -> 年付
                        item.servicePerType = getString(R.string.every_year)
                        item.servicePrice = item.serviceFeeYear
                        Log.e(tag, "onCreate: ===选择了年付===")
                        12604
                    }
                    else -> {// -> 默认月付
                        item.servicePerType = getString(R.string.every_month)
                        item.servicePrice = item.serviceFee
                        12601
                    }
                }
            }
            adapterServices.notifyDataSetChanged()
            calculateOrderAmount()
        }

        // contractSurePay checks the selection and starts the order and payment chain.
        btn_contract_sure_pay.setOnClickListener {
            onClick {
                contractSurePay()
            }
        }

        //从父机构获取服务和价格
        loadContractServices()
    }

    /**
     * Sums servicePrice over the selected services; a 3801 service counts once per selected robot.
     * Example: a 3801 service at 100.0 with two robots selected plus another selected service at
     * 50.0 gives 250.00.
     */
    private fun calculateOrderAmount() {
        var amount = 0.00
        // Until a billing period is picked, the total and its label stay as they were.
        if (paymentMethod == -1) {
            return
        }
        for (service in services) {
            if (service.isSelected) {
                if (service.isNeedRobot == 3801) {
                    for (robot in robots) {
                        if (robot.isSelected) {
                            amount += service.servicePrice
                        }
                    }
                } else {
                    amount += service.servicePrice
                }
            }
        }
        Log.v(tag, "calculateOrderAmount: amount======$amount")
        // Stored as a two-decimal string because that string is what contractSurePay sends and
        // checks.
        orderAmount = String.format("%.2f", amount)
        txt_contract_order_amount.text = getString(R.string.format_rmb, orderAmount)
    }

    /** 确认支付 */
    private fun contractSurePay() {
        // Each selected service becomes an object with its addedServiceId and a deviceCodeSnList
        // holding the ids of the selected robots, or an empty array for services without robots.
        val selectedServices = JsonArray()
        var hasChoosedRobot = false
        var hasChoosedService = false
        var needRobot = false
        // Every selected 3801 service gets the same list of all selected robots.
        for (service in services) {
            if (service.isSelected) {
                hasChoosedService = true
                if (service.isNeedRobot == 3801) {//选择了需要绑定机器人的服务
                    needRobot = true
                    val deviceCodeSnList = JsonArray()
                    for (i in robots.indices) {
                        if (robots[i].isSelected) {
                            deviceCodeSnList.add(robots[i].id)
                            hasChoosedRobot = true
                        }
                    }
                    selectedServices.add(JsonObject().apply {
                        addProperty("addedServiceId", service.addedServiceId)
                        add("deviceCodeSnList", deviceCodeSnList)
                    })
                } else {
                    selectedServices.add(JsonObject().apply {
                        addProperty("addedServiceId", service.addedServiceId)
                        add("deviceCodeSnList", JsonArray())
                    })
                }
            }
        }
        // Checks run in order: a service is chosen, robots are chosen when any chosen service
        // needs them, a billing period is chosen, and the total is not zero; the first failing
        // check shows a toast and stops.
        if (!hasChoosedService) {
            showToast(getString(R.string.toast_choose_service))
            return
        }
        // Non-short-circuit Boolean and; the result is the same as with &&.
        if (needRobot and !hasChoosedRobot) {
            showToast(getString(R.string.toast_choose_robot_to_sign))
            return
        }
        if (paymentMethod == -1) {
            showToast(getString(R.string.toast_choose_pay_type))
            return
        }
        Log.e(tag, "contractSurePay: orderAmount======${orderAmount.toDouble()}")
        if (orderAmount.toDouble() == 0.00) {
            showToast(getString(R.string.toast_order_amount_cannot_be_0))
            return
        }
        // Order body: formatted amount, elder id, name and organization, billing code, treatyId
        // and the per-service robot lists.
        val params = JsonObject()
        params.addProperty("amount", orderAmount)
        params.addProperty("elderId", elder!!.id)
        params.addProperty("elderName", elder!!.name)
        params.addProperty("paymentMethod", paymentMethod)
        params.addProperty("sysOrgId", elder!!.sysOrganizationPlatformId)
        params.addProperty("treatyId", treatyId)
        params.add("addedServiceDevices", selectedServices)
        Log.d(tag, "contractSurePay: params======$params")
        RetrofitUtil.netUtil.create(FamilyApi::class.java)
            .submitService(params)
            .enqueue(NetCallback(this, true, { it ->
                Log.e(tag, "contractSurePay: it======$it")
                // A null response or a code other than 200 stops here with a retry toast.
                if (null == it || it.code != 200) {
                    showToast(getString(R.string.toast_order_create_failed_please_retry))
                    return@NetCallback
                }
                // An empty data field means no order number came back, so payment cannot go on.
                if (null == it.data || it.data.isNullOrEmpty()) {
                    showToast(getString(R.string.toast_order_create_failed_please_reupload))
                    return@NetCallback
                }
                //已经收到服务端穿过来的orderNum
                getWechatAppPayParamsData(it.data!!)
            }))
    }

    /** 获取微信app支付 需要的参数 */
    private fun getWechatAppPayParamsData(orderId: String) {
        // Asks the backend for the signed WeChat app-pay parameters of the order just created.
        val params = JsonObject()
        params.addProperty("orderId", orderId)
        RetrofitUtil.netUtil.create(FamilyApi::class.java)
            .createWechatPay(params)
            .enqueue(NetCallback(this, true, {
                Log.e(tag, "getWechatAppPayParamsData: it======$it")
                // Fills PayReq from the returned signMap fields; the request needs all of them,
                // and any failure goes to the branches below.
                if (null != it && it.code == 200 && null != it.data) {
                    val wechatParam = it.data!!.signMap
                    val request = PayReq()
                    request.appId = wechatParam.appid
                    request.partnerId = wechatParam.partnerid
                    request.prepayId = wechatParam.prepayid
                    // Fixed package value used for WeChat app payment requests.
                    request.packageValue = "Sign=WXPay"
                    request.nonceStr = wechatParam.nonceStr
                    request.timeStamp = wechatParam.timeStamp
                    request.sign = wechatParam.sign
                    Log.e(
                        tag,
                        "getWechatAppPayParamsData: request======${Gson().toJson(request)}"
                    )
                    // The result does not come back here; it arrives later as an EventBus message
                    // handled by onReceiveWxPayResultMsg.
                    api.sendReq(request)
                } else if (!it?.msg.isNullOrEmpty()) {
                    showToast(it!!.msg!!)
                } else {
                    showToast(getString(R.string.toast_order_create_failed))
                }
            }))
    }

    /** 检查是否已经签约了 */
    private fun getHasSignedServicesData() {
        // Last step of the load chain; it also dismisses the loading dialog shown in
        // loadContractServices.
        val params = JsonObject()
        params.addProperty("beneficiaryId", elder!!.id)
        RetrofitUtil.netUtil.create(FamilyApi::class.java)
            .getContractServiceList(params)
            .enqueue(NetCallback(this, false, { it ->
                Log.v(tag, "getHasSignedServicesData: it======$it")
                val hasSignedServices = it?.data
                // No signed record: selection mode, with billing choice, total and pay button
                // shown.
                if (hasSignedServices.isNullOrEmpty()) {//未签约
                    adapterServices.setSignedMode(false)
                    adapterRobots.setSignedMode(false)
                    //显示支付方式、金额、去支付按钮
                    txt_contract_pay_select_label.visibility = View.VISIBLE
                    rg_contract_pay_select.visibility = View.VISIBLE
                    layout_contract_order_amount.visibility = View.VISIBLE
                    btn_contract_sure_pay.visibility = View.VISIBLE
                } else {//已签约
                    // Signed mode; the detail request started with the first record's serviceId
                    // fills in the billing period and amount.
                    adapterServices.setSignedMode(true)
                    adapterRobots.setSignedMode(true)

                    //直接通过接口获取所有已签约具体信息
                    getHasSignedOrderDetail(hasSignedServices[0].serviceId)

                    // Collects the distinct signed service ids, so records for the same service
                    // are merged.
                    val serviceIds = HashSet<String>()
                    for (data in hasSignedServices) {
                        serviceIds.add(data.sysAddedServiceId)
                    }

                    // Maps each signed service id to the set of robot ids signed under it, across
                    // all its records.
                    val serviceId2robots = HashMap<String, HashSet<String>>()
                    for (sysServiceId in serviceIds) {
                        val robotIds = HashSet<String>()
                        for (bean in hasSignedServices) {
                            if (sysServiceId == bean.sysAddedServiceId) {
                                // deviceCodeSns is a comma-separated id list: "a,b" adds a and b,
                                // while "a" splits to one element and is added whole, and an empty
                                // string adds "" as one entry.
                                val deviceIds = bean.deviceCodeSns.split(',')
                                Log.e(tag, "getContractServicesStatus: deviceIds======$deviceIds")
                                if (deviceIds.size > 1) {
                                    for (i in deviceIds.indices) {
                                        robotIds.add(deviceIds[i])
                                    }
                                } else {
                                    robotIds.add(bean.deviceCodeSns)
                                }
                            }
                        }
                        serviceId2robots[sysServiceId] = robotIds
                    }

                    //设置已签约状态
                    for (item in services) {
                        // The flags are set again for each signed record, so the last pass decides
                        // a robot-bound service's flag, and a plain service is marked as soon as
                        // any record matches its id.
                        for (hasSignedService in hasSignedServices) {
                            if (item.isNeedRobot == 3801) {
                                val robotCount = serviceId2robots[item.addedServiceId]
                                // A robot-bound service counts as signed only when its signed
                                // robot count equals the elder's robot count. Example: 3 robots
                                // with "a,b" signed gives 2 and false, and with no robots and no
                                // record it is 0 == 0 and true.
                                item.hasSigned = (if (null != robotCount && robotCount.isNotEmpty())
                                    robotCount.size else 0) == robots.size
                            } else {
                                if (hasSignedService.sysAddedServiceId == item.addedServiceId) {
                                    item.hasSigned = true
                                }
                            }

                            // Marks each robot whose id appears in a record's device list.
                            if (hasSignedService.deviceCodeSns.isNotEmpty()) {
                                for (deviceId in hasSignedService.deviceCodeSns.split(',')) {
                                    for (robot in robots) {
                                        if (deviceId == robot.id) {//是已经签过的机器人
                                            robot.hasSigned = true
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Hands the current lists to the adapters, since services and robots were replaced
                // after the adapters were created.
                adapterServices.setData(services)
                adapterServices.notifyDataSetChanged()
                adapterRobots.setData(robots)
                adapterRobots.notifyDataSetChanged()
                // Dismissed only while the activity is alive, as showing and dismissing a dialog
                // on a finishing activity is not allowed.
                if (null != loadingDialog && !isDestroyed && !isFinishing) {
                    loadingDialog!!.dismiss()
                }
            }))
    }

    //获取已签约的订单详情（orderId）
    private fun getHasSignedOrderDetail(orderId: String) {
        // Loads one signed order by id and shows it read-only.
        val params = JsonObject()
        params.addProperty("id", orderId)
        RetrofitUtil.netUtil.create(FamilyApi::class.java)
            .getContractServiceById(params)
            .enqueue(NetCallback(this, false, { it ->
                Log.v(tag, "getHasSignedOrderDetail: it======$it")
                // Inside run, unqualified names resolve first to members of the returned data,
                // then to the activity.
                it?.data?.run {
                    //已签约的订单信息
                    txt_contract_pay_select_label.visibility = View.VISIBLE
                    rg_contract_pay_select.visibility = View.VISIBLE
                    // All billing options are disabled so the signed period cannot be changed.
                    rb_contract_pay_monthly.isEnabled = false
                    rb_contract_pay_quarterly.isEnabled = false
                    rb_contract_pay_semi_annually.isEnabled = false
                    rb_contract_pay_annually.isEnabled = false
                    // Checks the button for the matching billing code; other values leave the
                    // group unchecked.
                    when (paymentMethod) {
                        12601 -> {//月付
                            rb_contract_pay_monthly.isChecked = true
                        }
                        12602 -> {//季付
                            rb_contract_pay_quarterly.isChecked = true
                        }
                        12603 -> {//半年付
                            rb_contract_pay_semi_annually.isChecked = true
                        }
                        12604 -> {//年付
                            rb_contract_pay_annually.isChecked = true
                        }
                    }
                    layout_contract_order_amount.visibility = View.VISIBLE
                    // The total shown is the signed order's amount, not one computed by
                    // calculateOrderAmount.
                    txt_contract_order_amount.text = getString(R.string.format_rmb, amount.toString())
                    // No pay button for an already signed order.
                    btn_contract_sure_pay.visibility = View.GONE
                }
            }))
    }

    /** 获取家庭成员名下所有机器人 */
    private fun getElderRobots() {
        // Second step of the chain, run after the services have loaded.
        RetrofitUtil.netUtil.create(RobotApi::class.java)
            .getElderRobots(elder!!.id)
            .enqueue(NetCallback(this, false, { it ->
                Log.v(tag, "getElderRobots: it======$it")
                // A null response is treated as no robots; a toast tells the user, but the chain
                // still continues to the signed check.
                robots = it?.data ?: arrayListOf()
                if (robots.isEmpty()) {
                    showToast(R.string.main_tips_not_bind_robot)
                }
                //检查是否已经签约了
                getHasSignedServicesData()
            }))
    }

    /** 加载签约服务信息 */
    private fun loadContractServices() {
        // An elder without an organization cannot load services, so the screen closes before any
        // request.
        if (elder!!.sysOrganizationPlatformId.isNullOrEmpty()) {
            showToast(getString(R.string.toast_elder_org_is_empty))
            finish()
            return
        }
        // Shown at the start of the chain and dismissed at the end of getHasSignedServicesData.
        if (null != loadingDialog && !isDestroyed && !isFinishing) {
            loadingDialog!!.show()
        }

        val params = JsonObject()
        params.addProperty("orgId", elder!!.sysOrganizationPlatformId)
        Log.e(tag, "getContractServicesData: params======$params")
        RetrofitUtil.netUtil.create(FamilyApi::class.java)
            .getContractServicesByOrg(params)
            .enqueue(NetCallback(this, false, { it ->
                Log.e(tag, "getContractInfo: it======$it")
                // A null response gives an empty list; the robot and signed-state requests still
                // run.
                services = it?.data ?: mutableListOf()
                if (services.isNotEmpty()) {
                    for (item in services) {
                        // Prices start at the half-year fee, and paymentMethod stays -1, so no
                        // total appears until a period is picked.
                        item.servicePrice = item.serviceFeeHalfYear
                        item.servicePerType = getString(R.string.biannually)
                    }
                } else {
                    showToast(getString(R.string.toast_service_item_is_empty))
                }

                //获取家庭成员名下所有机器人
                getElderRobots()
            }))
    }

    /** 微信支付完毕返回后收到此消息 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveWxPayResultMsg(busWrapper: EventBusWrapper) {
        // Runs on the main thread because of ThreadMode.MAIN.
        Log.e(tag, "onReceiveWxPayResultMsg: busWrapper======${Gson().toJson(busWrapper)}")
        // Only pay messages whose content is a WeChat PayResultBean are handled; anything else is
        // ignored.
        if (busWrapper.verifyMessage(EVENT_BUS_PAY)) {
            val payResult = busWrapper.content as PayResultBean
            if (payResult.payType == PAY_TYPE_WECHAT) {
                // The result text is shown for every WeChat result code, including ones handled by
                // neither branch below.
                showToast(payResult.payResultContent, Toast.LENGTH_LONG)
                when (payResult.payResultCode) {
                    // Success returns RESULT_OK to the caller and closes the screen after a 500 ms
                    // pause on the main thread.
                    PAY_RESULT_OK -> {//支付成功 -> 结束页面
                        Log.e(tag, "onReceiveWxPayResultMsg: ======~~~支付成功~~~======")
                        Thread.sleep(500)
                        setResult(Activity.RESULT_OK)
                        Log.e(tag, "onReceiveWxPayResultMsg: ======schedule~~~~~~~~~~~")
                        finish()
                    }
                    // Cancel only sets RESULT_CANCELED; the screen stays open so the user can pay
                    // again.
                    PAY_RESULT_CANCEL -> {//取消支付
                        setResult(Activity.RESULT_CANCELED)
                    }
                }
            }
        }
    }

    fun testOnEventBusOK(view: View) {
    }

    fun testOnEventBusError(view: View) {
    }

    fun testOnEventBusCancel(view: View) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, so the bus holds no reference to the destroyed
        // activity.
        EventBus.getDefault().unregister(this)
    }
}
