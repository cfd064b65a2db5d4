package com.selravik.family.app.rongyun

/**
 * Call state values; Calling marks an outgoing dial and BeCall an incoming ring.
 */
enum class RongCallStatus {
    Idle,
    Calling,    // Start Dial
    BeCall,     // Be Called
    OnCall
}
