/*
 * Base fragment for subclasses to extend. onCreateView inflates getLayoutId afresh each time and
 * hands the view to initView. onCreate makes the fragment App's current notifier and starts a
 * logging DeviceKeyMonitor, and onDestroy returns the notifier to the host activity and
 * unregisters the monitor. Toast and navigation helpers call requireContext or requireActivity,
 * which throw IllegalStateException while the fragment is not attached. FragmentHandler forwards
 * messages to onHandler through a weak reference.
 */
package com.selravik.family.app

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.selravik.family.app.huawei.play.IHandlerLikeNotify
import com.selravik.family.app.huawei.play.IHandlerNotify
import com.selravik.family.app.phonemonitor.DeviceKeyMonitor
import java.lang.ref.WeakReference

abstract class BaseFragment : Fragment(), IHandlerLikeNotify, IHandlerNotify {

    /**
     * Always "BaseFragment", whatever the subclass, since it names BaseFragment's class.
     */
    val logTag = BaseFragment::class.java.simpleName
    private val handlerNotify: IHandlerNotify = this

    init {
        FragmentHandler(this)
    }

    override fun onHandler(what: Int, arg1: Int, arg2: Int, obj: Any?) {
    }

    override fun onNotify(what: Int, arg1: Int, arg2: Int, obj: Any?) {
    }

    abstract fun getLayoutId(): Int
    fun showToastRes(@StringRes resId: Int) {
        val message = getString(resId)
        showToastWithDuration(message, Toast.LENGTH_SHORT)
    }

    fun showToast(msg: String) {
        showToastWithDuration(msg, Toast.LENGTH_SHORT)
    }

    fun showToastWithDuration(msg: String, duration: Int) {
        Toast.makeText(requireContext(), msg, duration).show()
    }

    fun toActivity(clazz: Class<*>) {
        toIntent(Intent(requireActivity(), clazz))
    }

    fun toIntent(intent: Intent) {
        startActivity(intent)
    }

    /**
     * Open so subclasses can clear their own caches too; runs from onDestroyView.
     */
    open fun clearViewCache() {
        viewCache.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, so the notifier becomes this fragment, replacing its host
        // activity until the host resumes; onDestroy hands it back if this fragment still holds it.
        App.instance().setCurrentNotifier(this)

        keyMonitor = DeviceKeyMonitor(
            requireContext(),
            object : DeviceKeyMonitor.OnKeyListener {
                override fun onHomeClick() {
                    Log.e(logTag, "onHomeClick: ======点击了Home键======")
                }

                override fun onRecentClick() {
                    Log.e(logTag, "onHomeClick: ~~~应用被切换到后台任务列表中~~~")
                }
            })
    }

    private var keyMonitor: DeviceKeyMonitor? = null

    override fun onDestroy() {
        super.onDestroy()
        val host = activity
        // The identity check hands the notifier back only if nothing replaced this fragment since:
        // for example, fragment created, host resumed, then fragment destroyed leaves the host
        // registered and untouched. The is check also covers a null or non-notifier host.
        if (host is IHandlerLikeNotify && App.instance().currentNotifier === this) {
            App.instance().setCurrentNotifier(host)
        }
        if (keyMonitor != null) {
            keyMonitor?.unregister()
        }
    }

    abstract fun initView(view: View)

    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        //每次重新压入
        val cachedView = inflater.inflate(
            getLayoutId(), container, false
        )
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container.
        initView(cachedView)
        return cachedView
    }

    class FragmentHandler(fragment: BaseFragment) : Handler() {
        @JvmField
        val fragmentRef = WeakReference(fragment)
        override fun handleMessage(msg: Message) { //处理消息
            super.handleMessage(msg)
            // Dropped silently if the fragment has been collected.
            fragmentRef.get()?.run {
                handlerNotify.onHandler(msg.what, msg.arg1, msg.arg2, msg.obj)
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Runs when the view is torn down, which may happen while the fragment itself lives on.
        clearViewCache()
    }
}
