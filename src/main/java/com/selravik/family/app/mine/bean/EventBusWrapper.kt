/*
 * Tags an optional untyped payload with an id.
 */
package com.selravik.family.app.mine.bean

class EventBusWrapper(val id:String,val content:Any?) {

    fun verifyMessage(msgId: String): Boolean {
       // Exact string match.
       return id == msgId
    }
}
