/*
 * Lets the user find a place on a static map image and hand its address details back to the
 * calling screen. Once location permission is granted, the last passive fix centers the map and is
 * reverse geocoded to fill in province, city and cityCode; picking a city from the toolbar
 * replaces these and looks the code up by name. A keyword search limited to cityCode fills
 * searchAdapter. Tapping a result only recenters the map, while choosing one reverse geocodes its
 * coordinates and finishes with the details as the result. zoomLevel, currLon and currLat are the
 * shared state that every map redraw reads.
 */
package com.selravik.family.app.robot

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.network.api.MapSearchApi
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.retorfit.RetrofitTianMapUtil
import com.selravik.family.app.robot.bean.TianMapBaseCityInfo2
import com.selravik.family.app.robot.bean.TianMapDetailInfo
import com.selravik.family.app.robot.bean.TianMapPoiInfo
import com.selravik.family.app.utils.hideKeyboard
import com.selravik.family.app.utils.initLoadingDialog
import com.selravik.family.app.utils.onClick
import com.bumptech.glide.Glide
import com.github.gzuliyujiang.wheelpicker.AddressPicker
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.leo.result.helper.ResultHelper
import kotlinx.android.synthetic.main.activity_map_tian_select_address.*
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TianMapSelectAddressActivity : BaseActivity() {
    private val logTag = TianMapSelectAddressActivity::class.java.simpleName
    override fun setLayout(): Int {
        return R.layout.activity_map_tian_select_address
    }

    /**
     * Sent as the zoom parameter of the static image request; the zoom buttons keep it between 3
     * and 18.
     */
    private var zoomLevel = 16      //天地图缩放级别，默认16

    private var province = ""       //省
    private var city = ""           //城市
    /**
     * Limits keyword searches until reverse geocoding or a picked city replaces it.
     */
    private var cityCode = "156320200"      //城市编码
    /**
     * Set only in onCityPicked and never cleared, so once true, fetchAddressByLonLat stops
     * overwriting province, city and cityCode for the rest of this screen's life.
     */
    private var cityPicked = false          //是否已在选择器中选定城市

    private fun onToolbarClick(view: View) {
        showCityPicker()
    }

    private fun onLocateClick(view: View) {
        // Recenters on the stored location fix. Before any fix lastLon and lastLat are still 0.0,
        // so the map is drawn centered at 0,0.
        onClick {
            currLon = lastLon
            currLat = lastLat
            updateMapImage()
        }
    }

    private fun onZoomInClick(view: View) {
        onClick {
            // Increments first and clamps afterwards: at 18 a press gives 19, which is reset to
            // 18, so the redraw shows the same zoom.
            zoomLevel++
            Log.e(logTag, "onCreate: mapZoomIn======$zoomLevel")
            if (zoomLevel >= 18) {
                zoomLevel = 18
            }
            Log.e(logTag, "onCreate: mapZoomIn===~~~$zoomLevel")
            updateMapImage()
        }
    }

    private fun onZoomOutClick(view: View) {
        onClick {
            // Mirrors zoom in: at 3 a press gives 2, which is reset to 3.
            zoomLevel--
            Log.e(logTag, "onCreate: mapZoomOut------$zoomLevel")
            if (zoomLevel <= 3) {
                zoomLevel = 3
            }
            Log.e(logTag, "onCreate: mapZoomOut---~~~$zoomLevel")
            updateMapImage()
        }
    }

    private fun onSearchEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        Log.e(logTag, "onCreate: actionId~~~~~~$actionId")
        // Returns true for every action, so the editor treats all actions as handled, but only the
        // search action starts a query.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // city stays empty until reverse geocoding or the picker fills it, so searching before
            // either only shows a toast.
            if (city.isBlank()) {
                showToast(getString(R.string.toast_city_unknown))
            } else {
                if (edit_map_search_keyword.text.trim().isEmpty()) {
                    showToast(getString(R.string.hint_input_building_keywords))
                } else {
                    hideKeyboard()
                    searchPoiList(edit_map_search_keyword.text.trim().toString())
                    // Shown after the request is queued; both searchPoiList callbacks dismiss it.
                    loadingDialog!!.show()
                }
            }
        }
        return true
    }


    private fun onSearchButtonClick(view: View) {
        Log.e(logTag, "onCreate: ======btn_mapview_search======")
        // Runs the same checks and search as the keyboard search action, so both entry points
        // behave alike.
        if (city.isBlank()) {
            showToast(R.string.toast_city_unknown)
        } else {

            if (edit_map_search_keyword.text.trim().isEmpty()) {
                showToast(getString(R.string.hint_input_building_keywords))
            } else {
                hideKeyboard()
                searchPoiList(edit_map_search_keyword.text.trim().toString())
                loadingDialog!!.show()
            }
        }
    }

    //当城市选择完成后回调
    private fun onCityPicked(
        province: ProvinceEntity,
        city: CityEntity,
        county: CountyEntity
    ) {
        Log.e(
            logTag,
            "showSelectCityPicker: county===$county，province==$province,city===$city"
        )
        // Parameter names shadow the fields, so this. is needed to write the activity's state.
        this.province = province.name
        this.city = city.name
        // From here on, location updates no longer replace the picked city.
        cityPicked = true
        // cityCode still holds the previous value until fetchCityCode returns, so a search started
        // in between is limited to the previous city.
        setToolbarTitle(getString(R.string.choose_address, city.name))
        //请求区域编码
        fetchCityCode(this.city)
    }

    //通过经纬度信息获取坐标点地址
    fun fetchAddressByLonLat(lon: Double, lat: Double) {
        // Sends lon, lat and ver as one JSON string to geocode and maps result.addressComponent
        // onto TianMapDetailInfo. Called for the first fix and for every later location update.
        val mapSearchApi = RetrofitTianMapUtil.getNetUtil().create(MapSearchApi::class.java)
        val params = JsonObject()
        params.addProperty("lon", lon)
        params.addProperty("lat", lat)
        params.addProperty("ver", "1")
        Log.e(logTag, "getDetailInfoByLonLat: params======$params")
        mapSearchApi.geocode(params.toString()).enqueue(object : Callback<JsonObject> {
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                // Failures are only logged; province, city, cityCode and the toolbar title keep
                // their previous values.
                Log.e(logTag, "getCurrentCityInfo: onFailure t======$t")
            }

            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                Log.e(logTag, "getDetailInfoByLonLat: onResponse response======${response.body()}")
                val info = response.body()
                // A missing body, a missing or non-object result, or no addressComponent ends the
                // callback without any change.
                val addressComponent = info?.get("result")?.takeIf { it.isJsonObject }
                    ?.asJsonObject?.get("addressComponent") ?: return
                val detailInfo =
                    Gson().fromJson(
                        addressComponent.toString(),
                        TianMapDetailInfo::class.java
                    )
                // A city chosen in the picker is kept; location updates only fill in the city
                // before any pick.
                if (cityPicked) return
                province = detailInfo.province
                city = detailInfo.city
                // This code becomes the specify filter of the next searchPoiList call.
                cityCode = detailInfo.city_code

                Log.e(
                    logTag,
                    "getDetailInfoByLonLat: onResponse detailInfo======${Gson().toJson(detailInfo)}"
                )
                setToolbarTitle(getString(R.string.choose_address, city))
            }
        })
    }

    //通过坐标信息获取当前坐标点的poi点详单信息
    private fun fetchPoiDetailByLonLat(lon: Double, lat: Double) {
        // Same geocode request as fetchAddressByLonLat, but the result ends the activity instead
        // of updating the city.
        val mapSearchApi = RetrofitTianMapUtil.getNetUtil().create(MapSearchApi::class.java)
        val params = JsonObject()
        params.addProperty("lon", lon)
        params.addProperty("lat", lat)
        params.addProperty("ver", "1")
        Log.e(logTag, "getPoiDetailByLonLat: params======$params")
        mapSearchApi.geocode(params.toString()).enqueue(object : Callback<JsonObject> {
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Log.e(logTag, "getPoiDetailByLonLat: onFailure t======$t")
            }

            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                Log.e(logTag, "getPoiDetailByLonLat: onResponse response======${response.body()}")
                val info = response.body()
                val addressComponent = info?.get("result")?.takeIf { it.isJsonObject }
                    ?.asJsonObject?.get("addressComponent") ?: run {
                    // The activity stays open, so the user can choose another result.
                    showToast(getString(R.string.toast_request_error))
                    return
                }
                val detailInfo =
                    Gson().fromJson(
                        addressComponent.toString(),
                        TianMapDetailInfo::class.java
                    )
                // Written after parsing, so the returned details carry the coordinates of the
                // chosen result.
                detailInfo.longitude = lon
                detailInfo.latitude = lat
                Log.e(
                    logTag,
                    "getPoiDetailByLonLat: onResponse detailInfo======${Gson().toJson(detailInfo)}"
                )
                // The caller reads the details under the key tianDetailPoiBean; finish right after
                // delivers the result.
                setResult(Activity.RESULT_OK, Intent().putExtra("tianDetailPoiBean", detailInfo))
                finish()
            }
        })
    }


    //根据poi关键字搜索poi列表的方法
    private fun searchPoiList(keywords: String) {
        val mapSearchApi = RetrofitTianMapUtil.getNetUtil().create(MapSearchApi::class.java)
        val params = JsonObject()
        params.addProperty("keyWord", keywords)// 搜索关键字
        params.addProperty("queryType", "12")
        // Requests records 0 to 99 only; there is no paging, so matches beyond the first 100 are
        // never shown.
        params.addProperty("start", 0)                  // 记录起始
        params.addProperty("count", 100)              // 搜索记录数
        // Uses whatever cityCode holds right now, whether from the default, reverse geocoding or
        // the picker lookup.
        params.addProperty("specify", cityCode)                  // 限定搜索的城市编码
        Log.e(logTag, "getTianMapPoiList: params======$params")
        mapSearchApi.searchPlace(params.toString()).enqueue(object : Callback<JsonObject> {
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Log.e(logTag, "getTianMapPoiList: onFailure t======$t")
                loadingDialog?.dismiss()
                showToast(getString(R.string.toast_request_error))
            }

            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                loadingDialog?.dismiss()
                Log.e(
                    logTag,
                    "getTianMapPoiList: onResponse response===============${response.body()}"
                )
                val items = response.body()
                // A null body clears the list, so earlier results don't stay visible under a
                // no-result toast.
                if (items == null) {
                    showToast(getString(R.string.toast_sorry_no_result_found))
                    searchAdapter.setData(ArrayList())
                    searchAdapter.notifyDataSetChanged()
                    return
                }

                // Safe to assert here because the null case returned above.
                val info = response.body()!!
                val poisString = info.getAsJsonArray("pois")
                Log.v(logTag, "getTianMapPoiList: onResponse poisString======$poisString")
                var tianPoiList: ArrayList<TianMapPoiInfo> = ArrayList()
                // A missing or empty pois array leaves tianPoiList empty, so the list is cleared
                // and a toast shown.
                if (poisString != null && !poisString.isEmpty()) {
                    tianPoiList =
                        Gson().fromJson(poisString.toString(), object : TypeToken<ArrayList<TianMapPoiInfo>>() {}.type)
                } else {
                    showToast(getString(R.string.toast_sorry_no_result_found))
                }
                searchAdapter.setData(tianPoiList)
                searchAdapter.notifyDataSetChanged()

            }
        })
    }

    private fun showCityPicker() {
        AddressPicker(this).apply {
            setAddressMode(1)
            setTitle(getString(R.string.choose_city))
            // Opens on the current province and city so the picker starts at the location already
            // known.
            setDefaultValue(province, city, null)
            // The lambda's province and city parameters shadow the fields, so the activity's
            // method is called through the qualified this.
            setOnAddressPickedListener { province, city, county ->
                this@TianMapSelectAddressActivity.onCityPicked(province, city, county)
            }
        }.show()
    }

    //加载地图坐标
    private fun updateMapImage() {
        Log.e(logTag, "updateTianMapImage: currLon======$currLon，currLat======$currLat")
        // Builds a 720 by 405 image request. For example, zoomLevel 16, currLon 120.3 and currLat
        // 31.5 append zoom=16&center=120.3,31.5&markers=120.3,31.5, so the marker always sits at
        // the center.
        var mapUrl =
            "https://api.tianditu.gov.cn/staticimage?tk=YOUR_TIANDITU_KEY&width=720&height=405&zoom="
        mapUrl =
            "$mapUrl$zoomLevel&center=$currLon,$currLat&markers=$currLon,$currLat"

        // Each call starts a new load into the same view, replacing the previous image.
        Glide.with(this).load(mapUrl).into(img_tian_map_pic)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setToolbarTitle(getString(R.string.title_select_address))
        // The down arrow at the end of the title marks it as tappable; the tap opens the city
        // picker.
        toolbarTitleView.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.mipmap.ic_arrow_down_white,
            0
        )
        setTitleViewClick { view -> onToolbarClick(view) }

        val geocoder =
            Geocoder(this, Locale.getDefault())
        // Requested on every creation; the callback starts location handling or closes the screen.
        requestLocationPermission()
        // Created here, so the search handlers that dereference it with !! may only run after
        // onCreate.
        loadingDialog = initLoadingDialog(this, getString(R.string.searching), true)

        img_tian_map_location.setOnClickListener(::onLocateClick)
        img_map_zoom_in.setOnClickListener(::onZoomInClick)
        img_map_zoom_out.setOnClickListener(::onZoomOutClick)

        // EditText添加回车键监听
        edit_map_search_keyword.setOnEditorActionListener(::onSearchEditorAction)

        btn_mapview_search.setOnClickListener(::onSearchButtonClick)

        // Starts empty; searchPoiList replaces its data after each response.
        searchAdapter = TianMapSearchAdapter(ArrayList())
        recycler_view_search_results.adapter = searchAdapter

        // 点击搜索条目，将地图移动到该位置
        searchAdapter.setOnItemClick { position, item ->
            Log.e(logTag, "onCreate: it======$item")
            // lonlat is expected as "lon,lat": "120.3,31.5" splits into two parts, while a value
            // with no comma gives one part and only shows a toast.
            val lonLat = item.lonlat.split(",")
            Log.e(logTag, "onCreate: lonLat======$lonLat")
            if (lonLat.isNotEmpty() && lonLat.size != 1) {
                currLon = (lonLat[0]).toDouble()
                currLat = (lonLat[1]).toDouble()
                // Recenters the map on the tapped result without leaving the screen or changing
                // lastLon and lastLat.
                updateMapImage()
            } else {
                showToast(getString(R.string.toast_lon_lat_error))
            }

        }

        // 选定搜索条目，获取其详细地址后返回
        searchAdapter.setItemClickListener {
            Log.e(logTag, "onGetPoiResult: it======${Gson().toJson(it)}")
            // Choosing a result, unlike tapping it, fetches its address details and ends the
            // activity with them.
            val lonLat = it.lonlat.split(",")
            Log.e(logTag, "onCreate: lonLat======$lonLat")
            if (lonLat.isNotEmpty() && lonLat.size != 1) {
                fetchPoiDetailByLonLat(lonLat[0].toDouble(), lonLat[1].toDouble())
            } else {
                showToast(getString(R.string.toast_lon_lat_error))
            }
        }
    }

    override fun onStop() {
        super.onStop()

    }

    override fun onDestroy() {
        // locationManager stays null if permission was never granted, so the safe call then skips
        // the removal.
        locationManager?.removeUpdates(locationListener)
        super.onDestroy()
    }


    override fun onResume() {
        super.onResume()

    }

    override fun onPause() {
        super.onPause()

    }

    /**
     * Both fine and coarse location are asked for at once; isGrant decides between starting
     * location handling and closing the screen.
     */
    private fun requestLocationPermission() {
        // 检查 定位权限
        ResultHelper.with(this).requestPermissions(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        ) { isGrant ->
            Log.e(logTag, "onCreate: isGrant======$isGrant")

            if (isGrant) {
                //得到LocationManager对象：
                locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
                //获取被动定位信息
                val location = locationManager!!.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)
                Log.e(logTag,"location===---$location")
                // With no stored fix the map image is not loaded here; it first appears when the
                // user taps a search result.
                if (location != null) {
                    Log.e(logTag,"location======$location")           //位置等信息
                    Log.e(logTag,"location===^^^${location.longitude}")  //经度
                    Log.e(logTag,"location===---${location.latitude}")   //纬度

                    lastLon = location.longitude //经度
                    lastLat = location.latitude //纬度

                    //通过经纬度信息获取当前坐标点地址信息
                    fetchAddressByLonLat(lastLon, lastLat)
                    currLon = lastLon
                    currLat = lastLat
                    //加载地图坐标
                    updateMapImage()

                }
                // Repeats the grant check explicitly so the permission-guarded call below
                // satisfies Android lint.
                if (ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                ) {
                    Log.e(logTag, "onCreate: ====== ！！！！！！======")
                    return@requestPermissions
                }
                // Only runs once a permission is granted; the check above exits early if neither
                // fine nor coarse location is held. The interval is 300000 ms (5 minutes) and the
                // minimum distance is 10 m, so fixes arrive no more often than that. The listener
                // is removed in onDestroy.
                locationManager!!.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 300000, 10f, locationListener)
                //在该方法中，第一个参数是提供者，最后一个参数是监听器，中间两个参数，一个是通知间隔的时间，一个是通知间隔的距离。

                //通知间隔的时间的单位是毫秒
                //通知间隔的距离的单位是米
            } else {
                // Without permission the screen cannot locate the user, so it shows a long toast
                // and closes after 3000 ms.
                showToast(getString(R.string.toast_no_gps_permission), Toast.LENGTH_LONG)
                Timer().schedule(object : TimerTask() {
                    override fun run() {
                        finish()
                    }
                }, 3000)
            }
        }
    }

    //位置提供者监听器
    private var locationListener: LocationListener = object : LocationListener {
        //位置发生改变时调用
        override fun onLocationChanged(location: Location) {
            // Each update arrives at most every 300000 ms and 10 m, as registered in
            // requestLocationPermission.
            Log.e(logTag,"onLocationChanged：location====~~~$location")           //位置等信息
            Log.e(logTag,"onLocationChanged：longitude===***${location.longitude}")  //经度
            Log.e(logTag,"onLocationChanged：latitude====***${location.latitude}")   //纬度
            // Later fixes only refresh province, city and cityCode (until a city is picked)
            // through reverse geocoding. They do not move the map or change lastLon/lastLat, so
            // the locate button keeps using the first fix.
            fetchAddressByLonLat(location.longitude, location.latitude)
        }

        //提供者状态发生改变时调用
        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
            // Provider status changes are only logged; they don't affect the map or city.
            Log.e(logTag, "onStatusChanged: provider======$provider")
            Log.e(logTag, "onStatusChanged: status========$status")
        }

        //用户打开提供者时调用
        override fun onProviderEnabled(provider: String) {
            // Enabling or disabling the provider is only logged, and registration is left as it
            // is.
            Log.e(logTag, "onProviderEnabled: provider======$provider")
        }

        //用户关闭提供者时调用
        override fun onProviderDisabled(provider: String) {
            Log.e(logTag, "onProviderDisabled: provider======$provider")
        }
    }


    /**
     * Looks the picked city up by name and takes gb from the first district entry as cityCode. A
     * failure, a missing data or district field, or an empty district array leaves cityCode
     * unchanged.
     */
    private fun fetchCityCode(cityName: String) {
        RetrofitTianMapUtil.getNetUtil().create(MapSearchApi::class.java)
            .searchAdministrativeRegion(cityName).enqueue(object : Callback<JsonObject> {
                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    Log.e(logTag, "getCityCode: onFailure t======$t")
                }

                override fun onResponse(
                    call: Call<JsonObject>,
                    response: Response<JsonObject>
                ) {
                    Log.e(logTag, "getCityCode: onResponse response========${response.body()}")

                    val res = response.body()
                    res?.let {
                        if (it.has("data")) {
                            val data = it.getAsJsonObject("data")
                            if (data.has("district")) {
                                val district = data.getAsJsonArray("district")
                                Log.e(logTag, district.toString())
                                if (district != null && district.size() > 0) {
                                    val cityCodeEntity = Gson().fromJson<TianMapBaseCityInfo2>(
                                        district[0].toString(),
                                        TianMapBaseCityInfo2::class.java
                                    )
                                    // Replaces the code that the next searchPoiList call sends as
                                    // specify.
                                    cityCode = cityCodeEntity.gb
                                }
                            }
                            Log.d(
                                logTag,
                                "getCityCode: onResponse cityCode======~~~~$cityCode"
                            )
                        }
                    }
                }
            })

    }


    //天地图搜索
    private lateinit var searchAdapter: TianMapSearchAdapter

    //权限相关
    private var locationManager: LocationManager? = null

    /**
     * lastLon and lastLat hold the stored fix used by the locate button; currLon and currLat hold
     * the map center drawn by updateMapImage. All start at 0.0 until set.
     */
    private var lastLon = 0.0   // 最近一次定位得到的位置
    private var lastLat = 0.0
    private var currLon = 0.0   // 当前地图的位置
    private var currLat = 0.0

    /**
     * Created in onCreate; shown only when a search starts and dismissed by either searchPoiList
     * callback.
     */
    private var loadingDialog: AlertDialog? = null
}
