/*
 * Keeps the signed-in user's session data and app settings in one private SharedPreferences file,
 * exposed as top-level properties with matching save functions. Each read goes straight to the
 * preferences with its own default, and each save uses apply(). The file is opened lazily through
 * App.instance(), so nothing here may run before the application object exists. The generic
 * get/set functions at the end reach keys that have no named property.
 */
package com.selravik.family.app.utils

import android.content.Context
import android.content.SharedPreferences
import com.selravik.family.app.App

/**
 * Opened once, on first access to any property or function here; MODE_PRIVATE keeps the file
 * readable only by this app.
 */
val prefs: SharedPreferences by lazy {
    App.instance().getSharedPreferences("USER_DATA", Context.MODE_PRIVATE)
}

/**
 * Most string getters default to "", so a key that was never saved reads the same as one saved
 * empty; the hosts and the password default to null instead, which lets callers tell "unset"
 * apart.
 */
val elderId: String?
    get() = prefs.getString("ElderId", "")
@JvmName("elderIdValue") fun getElderId(): String? = elderId

/**
 * apply() updates the in-memory values at once, so a read right after sees the new value, while
 * the disk write runs in the background and reports no failure.
 */
fun saveElderId(elderId: String) = prefs.edit().putString("ElderId", elderId).apply()

val elderIconPath: String?
    get() = prefs.getString("ElderIconPath", "")
@JvmName("elderIconPathValue") fun getElderIconPath(): String? = elderIconPath

fun saveElderIconPath(elderIconPath: String) = prefs.edit().putString("ElderIconPath", elderIconPath).apply()

val relationName: String?
    get() = prefs.getString("RelationName", "")
@JvmName("relationNameValue") fun getRelationName(): String? = relationName

fun saveRelationName(relationName: String) = prefs.edit().putString("RelationName", relationName).apply()

val robotId: String?
    get() = prefs.getString("RobotId", "")
@JvmName("robotIdValue") fun getRobotId(): String? = robotId

fun saveRobotId(deviceCode: String) = prefs.edit().putString("RobotId", deviceCode).apply()

val isHandleNotification: Boolean
    get() = prefs.getBoolean("HasHandleNotification", false)

fun saveHandleNotification(hasHandleNotification: Boolean) = prefs.edit().putBoolean("HasHandleNotification", hasHandleNotification).apply()

val isOpenNoDisturb: Boolean
    get() = prefs.getBoolean("HasOpenNoDisturb", false)
@JvmName("isOpenNoDisturbValue") fun isOpenNoDisturb(): Boolean = isOpenNoDisturb

fun saveIsOpenNoDisturb(hasOpen: Boolean) = prefs.edit().putBoolean("HasOpenNoDisturb", hasOpen).apply()

/**
 * Kept as plain text with defaults 20:00 and 08:00, so the default start is later in the day than
 * the default end; nothing here parses or checks the format.
 */
val noDisturbTimeStart: String?
    get() = prefs.getString("NoDisturbTimeStart", "20:00")
@JvmName("noDisturbTimeStartValue") fun getNoDisturbTimeStart(): String? = noDisturbTimeStart

fun saveNoDisturbTimeStart(timeStart: String) = prefs.edit().putString("NoDisturbTimeStart", timeStart).apply()

val noDisturbTimeEnd: String?
    get() = prefs.getString("NoDisturbTimeEnd", "08:00")
@JvmName("noDisturbTimeEndValue") fun getNoDisturbTimeEnd(): String? = noDisturbTimeEnd

fun saveNoDisturbTimeEnd(timeEnd: String) = prefs.edit().putString("NoDisturbTimeEnd", timeEnd).apply()

/**
 * Stored under the key isOuter; because the value is an Int, reading that key through getBoolValue
 * or getStringValue throws ClassCastException.
 */
val warnFrom: Int
    get() = prefs.getInt("isOuter", 0)
@JvmName("warnFromValue") fun getWarnFrom(): Int = warnFrom

fun saveWarnFrom(isOuter: Int) = prefs.edit().putInt("isOuter", isOuter).apply()

val baseUrl: String?
    get() = prefs.getString("BaseUrl", "")
@JvmName("baseUrlValue") fun getBaseUrl(): String? = baseUrl

fun saveBaseUrl(baseUrl: String) = prefs.edit().putString("BaseUrl", baseUrl).apply()

/**
 * Hosts of the map search service and the camera cloud; null until saved, then the clients use
 * their fixed hosts.
 */
val tianMapBaseUrl: String?
    get() = prefs.getString("TianMapBaseUrl", null)

fun saveTianMapBaseUrl(baseUrl: String) = prefs.edit().putString("TianMapBaseUrl", baseUrl).apply()

val hwBaseUrl: String?
    get() = prefs.getString("HwBaseUrl", null)

fun saveHwBaseUrl(baseUrl: String) = prefs.edit().putString("HwBaseUrl", baseUrl).apply()

/** The MQTT broker's URI; null until saved, then MQTTUtils uses its fixed broker. */
val mqttServerUri: String?
    get() = prefs.getString("MqttServerUri", null)

fun saveMqttServerUri(serverUri: String) = prefs.edit().putString("MqttServerUri", serverUri).apply()

/**
 * The bucket's own domain for the OSS uploads and file URLs, a host name with no trailing slash (e.g.
 * a stand-in's http://localhost:PORT; the SDK wants a Host header for an IP); null until saved, then
 * Aliyun's fixed endpoint (Constants).
 */
val ossBaseUrl: String?
    get() = prefs.getString("OssBaseUrl", null)

fun saveOssBaseUrl(baseUrl: String) = prefs.edit().putString("OssBaseUrl", baseUrl).apply()


val phone: String?
    get() = prefs.getString("Phone", "")
@JvmName("phoneValue") fun getPhone(): String? = phone

fun savePhone(phone: String) = prefs.edit().putString("Phone", phone).apply()

val password: String?
    get() = prefs.getString("Password", null)
@JvmName("passwordValue") fun getPassword(): String? = password

fun savePassword(password: String) = prefs.edit().putString("Password", password).apply()

/**
 * Removing the key, rather than saving "", returns password to its null default.
 */
fun deletePassword() {
    prefs.edit().remove("Password").apply()
}

val avatarPath: String?
    get() = prefs.getString("AvatarPath", "")

fun saveAvatarPath(avatarPath: String) = prefs.edit().putString("AvatarPath", avatarPath).apply()

val isReadPrivacy: Boolean
    get() = prefs.getBoolean("HasReadPrivacy", false)

fun saveHasReadPrivacy(hasReadPrivacy: Boolean) = prefs.edit().putBoolean("HasReadPrivacy", hasReadPrivacy).apply()

val isAgreePrivacy: Boolean
    get() = prefs.getBoolean("AgreePrivacy", false)
@JvmName("isAgreePrivacyValue") fun isAgreePrivacy(): Boolean = isAgreePrivacy

fun saveAgreePrivacy(agreePrivacy: Boolean) = prefs.edit().putBoolean("AgreePrivacy", agreePrivacy).apply()

val isJPushAliasSuccess: Boolean
    get() = prefs.getBoolean("HasJPushAliasSuccess", false)

fun saveHasJPushAliasSuccess(hasJPushAliasSuccess: Boolean) = prefs.edit().putBoolean("HasJPushAliasSuccess", hasJPushAliasSuccess).apply()

val userId: String?
    get() = prefs.getString("UserId", "")
@JvmName("userIdValue") fun getUserId(): String? = userId

fun saveUserId(userId: String) = prefs.edit().putString("UserId", userId).apply()

val token: String?
    get() = prefs.getString("Token", "")
@JvmName("tokenValue") fun getToken(): String? = token

fun saveToken(token: String) = prefs.edit().putString("Token", token).apply()

val hwToken: String?
    get() = prefs.getString("HwToken", "")

fun saveHwToken(hwToken: String) = prefs.edit().putString("HwToken", hwToken).apply()

/**
 * Unlike the other flags, this one and isCanRefresh default to true, so they read as set until
 * false is saved.
 */
val isConnectIM: Boolean
    get() = prefs.getBoolean("HasConnectIM", true)

fun saveHasConnectIM(hasConnectIM: Boolean) = prefs.edit().putBoolean("HasConnectIM", hasConnectIM).apply()

val isCanRefresh: Boolean
    get() = prefs.getBoolean("CanRefresh", true)

fun saveCanRefresh(canRefresh: Boolean) = prefs.edit().putBoolean("CanRefresh", canRefresh).apply()

val nickName: String?
    get() = prefs.getString("NickName", "")

fun saveNickName(nickName: String) = prefs.edit().putString("NickName", nickName).apply()

/**
 * A missing key reads as ""; a key that holds a non-String value throws ClassCastException from
 * getString.
 */
fun getStringValue(key: String): String {
    return prefs.getString(key, "")!!
}

fun setStringValue(key: String, value: String) {
    prefs.edit().putString(key, value).apply()
}

fun getBoolValue(key: String): Boolean {
    return prefs.getBoolean(key, false)
}

fun setBooleanValue(key: String, value: Boolean) {
    prefs.edit().putBoolean(key, value).apply()
}
