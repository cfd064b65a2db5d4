/*
 * Gathers Android helpers used across the app: screen metrics and dp-to-pixel conversion read from
 * the context's display metrics, keyboard show and hide, foreground checks through
 * ActivityManager, saving bitmaps and videos to files and the media store, loading dialogs, and
 * turning a count of seconds into a clock string. Most functions are top-level and take a Context,
 * and each @JvmName extension only forwards to one of them, so both call styles reach one
 * implementation. The only shared state is the cached pair of real display sizes, filled lazily
 * per orientation. Image saving writes a JPEG file first and then publishes that same file to the
 * gallery, so the file step must come first.
 */
package com.selravik.family.app.utils

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.AlertDialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Point
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.os.FileUtils
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.selravik.family.app.R
import com.selravik.family.app.account.LoginActivity

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Executors

private val TAG = "MyUtils"

/**
 * 当前手机分辨率密度
 * @param context 上下文
 */
fun getScreenDensity(context: Context): Float {
    val dm = context.resources.displayMetrics
    return dm.density
}

/**
 * 手机屏幕的宽，高度
 * @param context 上下文
 */
fun getScreenWidth(context: Context): Int {
    return context.resources.displayMetrics.widthPixels
}

fun getScreenHeight(context: Context): Int {
    return context.resources.displayMetrics.heightPixels
}
/**
 * Extension form that delegates to the top-level function. The JvmName keeps its JVM signature
 * apart from getScreenHeight(Context), because an extension compiles to a static method that takes
 * the receiver as its first parameter and the two would otherwise clash.
 */
@JvmName("getScreenHeightOf") fun Context.getScreenHeight() = getScreenHeight(this)

@Volatile
private var sRealSizes = arrayOfNulls<Point>(2)

@SuppressLint("NewApi")
fun getScreenRealHeight(context: Context): Int {
    // A null resources or configuration makes this comparison false, so slot 1 is used.
    val index = if (context.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT) 0 else 1
    // Measured once per orientation slot, and nothing here ever clears a slot, so later calls
    // return the first Point stored for that orientation.
    if (null == sRealSizes[index]) {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        // getRealSize reports the full display size, which can be larger than
        // displayMetrics.heightPixels used by getScreenHeight.
        display.getRealSize(size)
        sRealSizes[index] = size
    }
    return sRealSizes[index]?.y ?: getScreenRealHeight(context)
}

/**
 * Only 1 maps to true, so 0, 2 and -1 all give false; this pairs with Boolean.toInt for flags
 * stored as integers.
 */
fun Int.toBoolean(): Boolean = this == 1
fun Boolean.toInt() = if (this) 1 else 0

/**
 * 将指定单位大小转换为px
 */
fun dp2px(context: Context, dp: Int): Int {
    // Adding 0.5 before truncating rounds non-negative results to the nearest pixel. For example,
    // dp 10 at density 2.625 gives 26.25 + 0.5 = 26.75, which becomes 26, and dp 3 at density 1.5
    // gives 4.5 + 0.5 = 5.0, which becomes 5.
    return (dp * getScreenDensity(context) + 0.5).toInt()
}
@JvmName("dp2pxOf") fun Context.dp2px(dp: Int) = dp2px(this, dp)

/**
 * 提交一个通用线程任务到新建的线程池
 * @param task  任务
 */
fun executorServiceSubmit(task: Runnable?) {
    // Each call builds a fresh cached thread pool and submits the task to it. The returned Future
    // is discarded, so the caller sees neither a result nor any exception the task throws.
    Executors.newCachedThreadPool().submit(task)
}

/**
 *
 * 程序是否在后台运行
 */
fun isAppInBackground(context: Context): Boolean {
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // Returns at the first process whose name equals the package name. Any importance other than
    // IMPORTANCE_FOREGROUND, including visible or service levels, counts as background.
    for (appProcess in activityManager.runningAppProcesses) {
        if (appProcess.processName == context.packageName) {
            Log.i(TAG, "此app importance=" + appProcess.importance
                    + ",javaClass.name=" + context.javaClass.name)
            if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                Log.i(TAG, "处于后台${appProcess.processName}")
                return true
            } else {
                Log.i(TAG, "处于前台${appProcess.processName}")
                return false
            }
        }
    }
    // Reached only when no running process matches the package, and then it reports not in
    // background.
    return false
}

/**
 *
 * 对应的activity是否在前台运行
 *
 */
fun isActivityForeground(context: Context, className: String): Boolean {
    // An empty className returns false before any system service is queried.
    if (TextUtils.isEmpty(className)) {
        return false
    }
    var isForeground = false
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // Only the single most recent task is fetched, and only its top activity's class name is
    // compared, as an exact string match against className.
    val activityInfoList = activityManager.getRunningTasks(1)
    if (!activityInfoList.isNullOrEmpty()) {
        Log.v(TAG, "isActivityForeground: className======$className")
        val topActivityName = activityInfoList[0].topActivity?.className
        Log.v(TAG, "isActivityForeground: topActivityName======$topActivityName")
        if (className == topActivityName) {
            isForeground = true
        }
    }
    return isForeground
}

/**
 * Lets callers refer to the login screen without importing LoginActivity; the property below
 * returns the same class under a separate JVM getter name.
 */
fun getLoginActivityClass(): Class<*> = LoginActivity::class.java
@get:JvmName("loginActivityClassValue") val loginActivityClass: Class<*> get() = getLoginActivityClass()

/**
 * 打开软键盘
 */
fun showKeyboard(editText: EditText) {
    // Making the field focusable first lets requestFocus succeed, and the field must hold focus
    // for showSoftInput to attach the keyboard to it.
    editText.isFocusable = true
    editText.isFocusableInTouchMode = true
    editText.requestFocus()
    editText.context.getSystemService(InputMethodManager::class.java)
        .showSoftInput(editText, 0)
}
@JvmName("showKeyboardOf") fun EditText.showKeyboard() = showKeyboard(this)

/**
 * 关闭软键盘
 */
fun hideKeyboard(activity: AppCompatActivity) {
    // The decor view's window token identifies the activity's whole window, so the keyboard closes
    // no matter which view inside it has focus.
    with(activity.getSystemService(InputMethodManager::class.java)) {
        hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
    }
}
@JvmName("hideKeyboardOf") fun AppCompatActivity.hideKeyboard() = hideKeyboard(this)

/**
 * Builds MediaStore columns for an MP4 video. One timestamp fills the taken, modified and added
 * columns, DATA records the file's absolute path, and SIZE records the file's current length.
 */
private fun getVideoContentValues(file: File, timestamp: Long): ContentValues {
    return ContentValues().apply {
        put(MediaStore.Video.Media.TITLE, file.name)
        put(MediaStore.Video.Media.DISPLAY_NAME, file.name)
        put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
        put(MediaStore.Video.Media.DATE_TAKEN, timestamp)
        put(MediaStore.Video.Media.DATE_MODIFIED, timestamp)
        put(MediaStore.Video.Media.DATE_ADDED, timestamp)
        put(MediaStore.Video.Media.DATA, file.absolutePath)
        put(MediaStore.Video.Media.SIZE, file.length())
    }
}

/**
 * 将图片保存到相册
 * @param bitmap    图片
 * @param name      图片name
 */
fun saveImageToAlbum(context: Context, bitmap: Bitmap, name: String) {
    // The JPEG is written into the directory returned by getRootFileMediaPath, and the gallery
    // step below then reads this same file, so it depends on this write having produced the file.
    val fileName = File(getRootFileMediaPath(), name)
    Log.i(TAG, "saveImageToAlbum: saveFile ======${fileName.absolutePath}")
    try {
        val fos = FileOutputStream(fileName)
        val bos = BufferedOutputStream(fos)
        // Quality 100 is the top JPEG quality. The bitmap is recycled afterwards, so callers must
        // not draw or reuse it after this call.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
        bos.close()
        if (!bitmap.isRecycled) bitmap.recycle()
    } catch (e: IOException) {
        e.printStackTrace()
    }
    // 其次把文件插入到系统图库
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val contentValues = ContentValues()
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName.name)
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
        val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        if (uri != null) {
            try {
                val outputStream = context.contentResolver.openOutputStream(uri)!!
                val fileInputStream = FileInputStream(fileName)
                // android.os.FileUtils.copy exists only from API 29, and the version check above
                // guarantees that level.
                FileUtils.copy(fileInputStream, outputStream)
                fileInputStream.close()
                outputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    } else {
        MediaScannerConnection.scanFile(
            context, arrayOf(fileName.absolutePath), arrayOf("image/jpeg")
        ) { _, _ -> }
    }
}

/**
 * 保存视频到相册
 */
fun saveVideoToAlbum(context: Context, file: File) {
    Log.i(TAG, "saveVideoToAlbum: file======${file.path}")
    val contentResolver = context.contentResolver
    val values = getVideoContentValues(file, System.currentTimeMillis())
    val uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
    // Sends a scan request for the inserted content URI. The video bytes are not copied, so the
    // row refers to the original file through DATA.
    context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
}

/**
 * Creates the directory chain when it is missing. It returns true if the path already exists,
 * whether as a file or a directory, and otherwise returns the result of mkdirs.
 */
fun fileIsExist(fileName: String?): Boolean {
    val f = File(fileName)
    return if (f.exists()) true else f.mkdirs()
}

/**
 * 保存图片
 *
 * @param name 文件名
 * @param bm 要保存的bitmap
 * @param mContext 上下文
 */
fun saveBitmap(name: String?, bm: Bitmap, mContext: Context) {
    Log.d(TAG, "SaveBitmap()$ Ready to save picture")
    // 指定我们想要存储文件的地址
    val tagerPath = getRootFilesPath() + "/images/"
    Log.d(TAG, "SaveBitmap()$ Save Path======$tagerPath")
    // 判断指定文件夹的路径是否存在
    if (!fileIsExist(tagerPath)) {
        Log.d(TAG, "SaveBitmap()$ TargetPath isn't exist")
    } else {
        // 如果指定文件夹创建成功，那么我们则需要进行保存操作
        val saveFile = File(tagerPath, name)
        try {
            val saveImgOut = FileOutputStream(saveFile)
            bm.compress(Bitmap.CompressFormat.JPEG, 100, saveImgOut)
            saveImgOut.flush()
            saveImgOut.close()
            Log.d(TAG, "SaveBitmap()$ The picture is save to your phone!")
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}

/**
 * 等待对话框
 */
fun initLoadingDialog(context: Context, tips: String): AlertDialog {
    // Uses the framework Material light alert theme, whatever the app theme is.
    val builder = AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert)
    val view = LayoutInflater.from(context).inflate(R.layout.layout_loading, null)
    val loadingTips: TextView = view.findViewById(R.id.loading_txt_tips)
    // An empty tips string keeps whatever text the layout defines.
    if (tips.isNotEmpty()) {
        loadingTips.text = tips
    }
    builder.setView(view)
    val dialog = builder.create()
    // Touches outside the dialog do not dismiss it, but the back key still can, because cancelable
    // stays at its default of true.
    dialog.setCanceledOnTouchOutside(false)
    return dialog
}

/**
 * 等待对话框
 */
fun initLoadingDialog(context: Context, tips: String, cancelable: Boolean): AlertDialog {
    val builder = AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert)
    val view = LayoutInflater.from(context).inflate(R.layout.layout_loading, null)
    val loadingTips: TextView = view.findViewById(R.id.loading_txt_tips)
    if (tips.isNotEmpty()) {
        loadingTips.text = tips
    }
    builder.setView(view)
    val dialog = builder.create()
    dialog.setCanceledOnTouchOutside(false)
    // Unlike the two-argument version, this also controls the back key: with cancelable false, the
    // dialog closes only when code dismisses it.
    dialog.setCancelable(cancelable)
    return dialog
}

/**
 * 调试日志（空实现，不输出）
 */
@Suppress("unused")
fun Logd(tag: String?, message: String?) {
}

/**
 * Splits seconds into minutes and seconds, then adds an hours field once minutes reach 59. For
 * example, 3599 gives min 59 and prints 00:59:59, 3725 gives min 62 and prints 01:02:05, and 125
 * stays in the short branch and prints 00:02:05.
 */
fun convToUIDuration(diffSeconds: Int): String {
    val min = diffSeconds / 60
    val second: Int = diffSeconds % 60
    // Every field is padded the same way: 1 to 9 get a leading 0, zero and negative values print
    // as 00, and 10 or more print as they are, so 100 hours prints all three digits.
    return if (min >= 59) { // hh:mm:ss: 01:59:59
        val ui = min / 60
        val uiMinuet = min % 60
        ("${if (ui < 10) {
            if (ui > 0) {
                "0$ui"
            } else {
                "00"
            }
        } else {
            "$ui"
        }}:${if (uiMinuet < 10) {
            if (uiMinuet > 0) {
                "0$uiMinuet"
            } else {
                "00"
            }
        } else {
            "$uiMinuet"
        }}:${if (second < 10) {
            if (second > 0) {
                "0$second"
            } else {
                "00"
            }
        } else {
            "$second"
        }}")
    } else {
        ("00:${if (min < 10) {
            if (min > 0) {
                "0$min"
            } else {
                "00"
            }
        } else {
            "$min"
        }}:${if (second < 10) {
            if (second > 0) {
                "0$second"
            } else {
                "00"
            }
        } else {
            "$second"
        }}")
    }
}
