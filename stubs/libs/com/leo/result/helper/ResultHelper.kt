// Stand-in for the ResultHelper library (com.leo.result.helper), which no registry serves.
// Written in Kotlin because callers name the second Intent argument (choiceIntent = ...).
package com.leo.result.helper

import android.content.Intent
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.atomic.AtomicInteger

/**
 * Starts activities for a result and asks for permissions through the activity's
 * ActivityResultRegistry, and hands each result to the listener given with the request.
 */
class ResultHelper private constructor() {

    companion object {
        private val nextKey = AtomicInteger()

        @JvmStatic
        fun with(activity: FragmentActivity): Builder = Builder(activity)
    }

    class Builder(private val activity: FragmentActivity) {

        fun startForResult(cls: Class<*>, listener: OnActivityResultListener) =
            startForResult(Intent(activity, cls), listener)

        /** Starts the class with the extras of [extras]. */
        fun startForResult(cls: Class<*>, extras: Intent, listener: OnActivityResultListener) =
            startForResult(Intent(activity, cls).putExtras(extras), listener)

        /** Starts [intent] with the extras of [choiceIntent] added. */
        fun startForResult(intent: Intent, choiceIntent: Intent, listener: OnActivityResultListener) =
            startForResult(intent.putExtras(choiceIntent), listener)

        fun startForResult(intent: Intent, listener: OnActivityResultListener) =
            launch(ActivityResultContracts.StartActivityForResult(), intent) {
                listener.onResult(it.resultCode, it.data)
            }

        /** Granted only when every permission is granted; all already granted answers at once. */
        fun requestPermissions(permissions: Array<String>, listener: OnPermissionResultListener) =
            launch(ActivityResultContracts.RequestMultiplePermissions(), permissions) { results ->
                listener.onResult(results.size == permissions.size && results.values.all { it })
            }

        /** Registers a one-time request under a new key and drops it once its result is in. */
        private fun <I, O> launch(contract: ActivityResultContract<I, O>, input: I, callback: ActivityResultCallback<O>) {
            lateinit var launcher: ActivityResultLauncher<I>
            launcher = activity.activityResultRegistry.register("com.leo.result.helper#" + nextKey.incrementAndGet(), contract) {
                launcher.unregister()
                callback.onActivityResult(it)
            }
            launcher.launch(input)
        }
    }
}
