/*
 * Holds one location's detailed address record, from nation through province, city, county, town
 * and road to the nearest point of interest, with distances and coordinates; being Serializable
 * lets it be passed in an Intent or Bundle.
 */
package com.selravik.family.app.robot.bean

import java.io.Serializable

/**
 * Only longitude and latitude are var, so coordinates can be reassigned after construction.
 */
data class TianMapDetailInfo(
        val address: String,
        val address_distance: Int,
        val address_position: String,
        val city: String,
        val city_code: String,
        val county: String,
        val county_code: String,
        val nation: String,
        val poi: String,
        val poi_distance: Int,
        val poi_position: String,
        val province: String,
        val province_code: String,
        val road: String,
        val road_distance: String,
        val town: String,
        val town_code: String,
        var longitude: Double,
        var latitude: Double
) : Serializable
