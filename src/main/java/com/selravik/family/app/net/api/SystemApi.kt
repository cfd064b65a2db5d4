/*
 * An empty interface that declares no calls or members.
 */
package com.selravik.family.app.net.api

interface SystemApi
