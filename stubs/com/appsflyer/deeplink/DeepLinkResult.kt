// Stand-in for the AppsFlyer SDK's deep-link types (see AppsFlyerLib).
package com.appsflyer.deeplink

fun interface DeepLinkListener {
    fun onDeepLinking(result: DeepLinkResult)
}

class DeepLinkResult(val deepLink: DeepLink)

class DeepLink(private val values: Map<String, String?>) {
    fun getStringValue(key: String): String? = values[key]
}
