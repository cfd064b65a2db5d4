/*
 * Wraps user preferences as typed extension properties on SharedPreferences. A caller gets a
 * SharedPreferences, usually the private UserData file from getPreference, and reads or assigns
 * fields such as token or phone inside this object's scope. Every setter goes through editMe,
 * which opens an editor, applies one change and writes it with apply. Because apply updates memory
 * at once, a read right after a write sees the new value.
 */
package com.selravik.family.app.utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

object PrefsHelper {

    private const val NAME = "UserData"
    private const val TOKEN = "Token"
    private const val COUNTRY_CODE = "CountryCode"
    private const val PHONE = "Phone"
    private const val PASSWORD = "Password"
    private const val IS_PASSWORD = "IsPassword"
    private const val IS_FIRST = "IsFirst"
    
    /**
     * Returns the app's default preferences file, which is a different file from getPreference's
     * UserData; the properties act on whichever of the two is the receiver.
     */
    fun defaultPreference(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    fun getPreference(context: Context): SharedPreferences =
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
    
    private inline fun SharedPreferences.editMe(operation: (SharedPreferences.Editor) -> Unit) {
        val editMe = edit()
        operation(editMe)
        editMe.apply()
    }

    /**
     * Assigning any function value clears every key in the receiver. The assigned value itself is
     * ignored, and reading the property yields a lambda that does nothing.
     */
    var SharedPreferences.clearValues: () -> Unit
        get() = {}
        set(value) {
            editMe {
                it.clear()
            }
        }

    var SharedPreferences.token: String?
        get() = getString(TOKEN, "")
        set(value) {
            editMe {
                it.putString(TOKEN, value)
            }
        }

    var SharedPreferences.countryCode: String?
        get() = getString(COUNTRY_CODE, "+86")
        set(value) {
            editMe {
                it.putString(COUNTRY_CODE, value)
            }
        }

    // For callers outside the receiver scope.
    @JvmName("countryCodeOf") fun getCountryCode(prefs: SharedPreferences) = prefs.countryCode
    /**
     * The JvmName annotations give these two functions JVM names that differ from the countryCode
     * property accessors, which would otherwise compile to clashing getCountryCode and
     * setCountryCode signatures.
     */
    @JvmName("saveCountryCode") fun setCountryCode(prefs: SharedPreferences, code: String?) { prefs.countryCode = code }

    var SharedPreferences.phone: String?
        get() = getString(PHONE, "")
        set(value) {
            editMe {
                it.putString(PHONE, value)
            }
        }

    var SharedPreferences.password: String?
        get() = getString(PASSWORD, "")
        set(value) {
            editMe {
                it.putString(PASSWORD, value)
            }
        }

    /**
     * Reads and writes the IsPassword key, and an unset key counts as true.
     */
    var SharedPreferences.isAccount: Boolean
        get() = getBoolean(IS_PASSWORD, true)
        set(value) {
            editMe {
                it.putBoolean(IS_PASSWORD, value)
            }
        }

    /**
     * Stays true until a false is written.
     */
    var SharedPreferences.isFirst: Boolean
        get() = getBoolean(IS_FIRST, true)
        set(value) {
            editMe {
                it.putBoolean(IS_FIRST, value)
            }
        }
}
