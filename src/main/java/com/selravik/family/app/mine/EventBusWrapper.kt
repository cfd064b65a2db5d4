package com.selravik.family.app.mine

/*
 * 封装的 EventBus 发送对象
 */
class EventBusWrapper(val id: String, val content: Any?) {
    /**
     * 验证消息ID 是否是指定msgId
     */
    fun verifyMessage(msgId: String): Boolean {
        // Exact, case-sensitive match on id only; content is never inspected.
        return this@EventBusWrapper.id == msgId
    }
}
