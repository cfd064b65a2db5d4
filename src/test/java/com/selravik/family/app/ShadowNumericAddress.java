/*
 * Replaces libcore's numeric-address check under Robolectric from SDK 29 on. Only IP literals
 * parse; host names get null, so a name like localhost does not count as an IP endpoint.
 */
package com.selravik.family.app;

import java.net.InetAddress;
import java.net.UnknownHostException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's own shadow of libcore's InetAddressUtils takes every host name it can resolve for a
 * numeric address; Android takes only IP literals. The OSS SDK asks it whether its endpoint is an IP
 * (it then wants a Host header the app does not set), so the tests' http://localhost:PORT needs
 * Android's answer. Registered in robolectric.properties.
 */
@Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false, minSdk = 29)
public class ShadowNumericAddress {

    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        // Accepts digits and dots, or any text holding a colon, which covers IPv6. "localhost"
        // fails the pattern and returns null.
        if (!address.matches("[0-9.]+|.*:.*")) {
            return null;
        }
        try {
            // Input that passed the pattern is a literal, so this call parses it rather than
            // looking anything up.
            return InetAddress.getByName(address);
        } catch (UnknownHostException e) {
            // A literal that fails to parse, such as an out-of-range dotted quad, also gives null
            // instead of throwing.
            return null;
        }
    }
}
