/*
 * Supplies the Gson generic type for parsing a list of body temperature records.
 */
package com.selravik.family.app.health

import com.selravik.family.app.health.bean.BodyTemperatureBean
import com.google.gson.reflect.TypeToken

class BodyTemperatureTypeToken : TypeToken<ArrayList<BodyTemperatureBean>>() {

}
