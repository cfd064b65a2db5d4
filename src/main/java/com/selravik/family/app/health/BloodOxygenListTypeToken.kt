/*
 * Captures the generic type ArrayList<BloodOxygenBean> so Gson can deserialize a blood oxygen
 * record list.
 */
package com.selravik.family.app.health

import com.selravik.family.app.health.bean.BloodOxygenBean
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class BloodOxygenListTypeToken: TypeToken<ArrayList<BloodOxygenBean>>()
