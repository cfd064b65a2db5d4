/*
 * Holds one signed service record, pairing a service id with device serial numbers, as an
 * immutable value of non-null Strings.
 */
package com.selravik.family.app.mine.bean

/**
 * Times stay as raw Strings, so callers must parse them before comparing or sorting.
 */
data class ContractServiceSignedBean(val createId: String,
                                     val createTime: String,
                                     val deviceCodeSns: String,//设备序列号
                                     val id: String,
                                     val modifyId: String,
                                     val modifyTime: String,
                                     val serviceId: String,
                                     val sysAddedServiceId: String){
}
