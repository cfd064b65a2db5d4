/*
 * Gson type token for turning a JSON array into ArrayList<BloodPressureBean>.
 */
package com.selravik.family.app.health

import com.selravik.family.app.health.bean.BloodPressureBean
import com.google.gson.reflect.TypeToken

class BloodPressureListToken : TypeToken<ArrayList<BloodPressureBean>>()
