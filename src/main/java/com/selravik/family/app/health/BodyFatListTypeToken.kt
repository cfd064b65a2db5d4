/*
 * Gives Gson the full generic type ArrayList<BodyFatBean> for parsing lists of records.
 */
package com.selravik.family.app.health

import com.selravik.family.app.health.bean.BodyFatBean
import com.google.gson.reflect.TypeToken

class BodyFatListTypeToken : TypeToken<ArrayList<BodyFatBean>>()
