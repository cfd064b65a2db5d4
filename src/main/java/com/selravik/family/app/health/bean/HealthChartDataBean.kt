/*
 * Holds chart data: a list of string x-axis labels and two lists of double y-values.
 */
package com.selravik.family.app.health.bean

data class HealthChartDataBean(
    val xdata: List<String>,
    val ydata1: List<Double>,
    val ydata2: List<Double>
)
