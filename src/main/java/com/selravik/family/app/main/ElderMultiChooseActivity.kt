/*
 * Lets the user pick several elders and returns the picks to the calling screen. Elders marked in
 * the incoming "selected_elders" extra are kept in selectedElders, then matched by id against the
 * list fetched from HomeApi.getElders, and the list is shown in a MultiCheckAdapter. The close
 * button and the back key both go through submitSelection. It puts the adapter's selected items
 * into the same "selected_elders" extra with RESULT_OK, or refuses to close while nothing is
 * chosen.
 */
package com.selravik.family.app.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.api.HomeApi
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.bean.ElderBean
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.NetResult
import com.selravik.family.app.retorfit.RetrofitUtil
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.JsonObject

class ElderMultiChooseActivity : BaseActivity() {
    /**
     * Replaced wholesale by the server list in loadAllElders; the adapter is built over this
     * instance, so it must be filled before setupRecyclerView runs.
     */
    private var allElders: ArrayList<ElderBean> = ArrayList()
    /**
     * Only used to carry preselected ids from the launching intent into the fetched list; entries
     * are compared by id, never by identity.
     */
    private var selectedElders: ArrayList<ElderBean> = ArrayList()
    private var adapter: MultiCheckAdapter<ElderBean>? = null
    override fun setLayout(): Int = R.layout.activity_elder_multi_choose

    private fun initView() {
        findViewById<TextView>(R.id.tv_close).setOnClickListener { v ->
            onCloseClick(v)
        }
        findViewById<TextView>(R.id.tv_select_all).setOnClickListener { v ->
            onSelectAllClick(v)
        }
    }
    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.rv_elder).layoutManager = FlexboxLayoutManager(this)
        adapter = MultiCheckAdapter(
            this, true, allElders,
            { elder: ElderBean -> formatElderName(elder) },
            { elder: ElderBean  -> isElderSelected(elder) }
        )

        findViewById<RecyclerView>(R.id.rv_elder).adapter = adapter
    }
    private fun formatElderName(elder: ElderBean): String {
        return "${elder.name}(${elder.relationName})"
    }
    /**
     * Reads the flag set in loadAllElders; a null flag comes back as null rather than false.
     */
    private fun isElderSelected(elder: ElderBean): Boolean? {
        return elder.selected
    }
    /**
     * 关闭按钮点击事件处理
     * @param view 关闭按钮控件
     */
    fun onCloseClick(view: View) {
        submitSelection()
    }

    private fun submitSelection() {
        // The adapter stays null when the fetch returned no elders or has not answered yet, so the
        // screen closes without setting a result.
        if (adapter == null) {
            finish()
            return
        }
        // With elders shown but none checked, the screen stays open and only shows a toast; the
        // user must pick at least one to leave.
        if (adapter!!.selectedPositions.size == 0) {
            showToast(R.string.toast_please_choose_one_elder)
            return
        }
        val selectedItems = adapter!!.getSelectedItems()
        val resultData = Intent().apply {
            // The selection is copied into a new ArrayList so it can travel as a Serializable
            // extra.
            putExtra("selected_elders", ArrayList(selectedItems))
        }
        setResult(RESULT_OK, resultData)
        finish()
    }
    override fun onBackPressed() {
        submitSelection()
    }


    /**
     * 全选按钮点击事件处理
     * @param view 按钮控件
     */
    fun onSelectAllClick(view: View) {
        val tvSelectAll = findViewById<TextView>(R.id.tv_select_all)
        // The button's own label holds the toggle state: showing "select all" means the next tap
        // selects everything and flips the label to "cancel select all", and the reverse clears
        // it.
        if (tvSelectAll.text.toString() == getString(R.string.select_all)) {
            tvSelectAll.text = getString(R.string.cancel_select_all)
            adapter?.selectAll()
        } else {
            tvSelectAll.text = getString(R.string.select_all)
            adapter?.clearSelection()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 初始化选中状态
        intent?.getSerializableExtra("selected_elders")?.let {
            (it as? ArrayList<ElderBean>)?.takeIf { it.isNotEmpty() }?.let {
                selectedElders.addAll(it)
            }
        }

        initView()
        loadAllElders()
    }

    private fun loadAllElders() {
        RetrofitUtil.getNetUtil()
            .create(HomeApi::class.java)
            .getElders(JsonObject())
            .enqueue(NetCallback(this@ElderMultiChooseActivity, false) { result: NetResult<ArrayList<ElderBean>>? ->
                allElders = result?.data ?: arrayListOf()
                // On an empty or failed response the select-all button stays in its layout state
                // and no list is built.
                if (allElders.isNotEmpty()) {
                    findViewById<TextView>(R.id.tv_select_all).visibility = View.VISIBLE
                    // 标记初始选中项
                    allElders?.forEach { elder ->
                        selectedElders.forEach { selected ->
                            if (elder.id == selected.id) {
                                elder.selected = true
                            }
                        }
                    }
                    setupRecyclerView()
                }
            })
    }
}
