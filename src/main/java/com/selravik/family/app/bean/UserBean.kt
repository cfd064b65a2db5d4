package com.selravik.family.app.bean

/**
 * address, openid and workUnit are typed Any, so readers must check and cast before use.
 */
data class UserBean(
        val address: Any,//地址
        val createId: String,//创建人id
        val createTime: String,//创建时间
        val id: String,
        val isDefault: Int,//是否为默认人员
        val name: String,//姓名
        val openid: Any,//微信openid
        val telephone: String,//电话
        val username: String,//用户名
        val workUnit: Any//工作单位
)
