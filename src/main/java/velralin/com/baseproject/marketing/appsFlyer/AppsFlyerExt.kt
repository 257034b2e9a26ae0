/*
 * Starts AppsFlyer attribution and turns its deep links into calls on a callback supplied by the
 * caller. initAppsFlyers builds a conversion listener whose four callbacks ignore their data,
 * passes it to init, subscribes handleDeepLink to deep-link results, and only then calls start.
 * handleDeepLink takes the routing value and a coupon out of each result and forwards them as a
 * string plus a Bundle.
 */
package velralin.com.baseproject.marketing.appsFlyer

import android.app.Application
import android.os.Bundle
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLinkResult
import velralin.com.baseproject.toolbox.extentions.system.logE

fun initAppsFlyers(
    application: Application,
    callbackDeeplink: (String, Bundle) -> Unit
) {
    val conversionDataListener: AppsFlyerConversionListener =
        object : AppsFlyerConversionListener {
            override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
                conversionData?.forEach { }
            }

            override fun onConversionDataFail(errorMessage: String?) {
            }

            override fun onAppOpenAttribution(attributionData: MutableMap<String, String>?) {
                attributionData?.forEach { }
            }

            override fun onAttributionFailure(errorMessage: String?) {
            }
        }
    // The subscription happens inside apply, before start runs in also, so the deep-link handler
    // is registered by the time the SDK is started.
    AppsFlyerLib.getInstance().apply {
        init("YOUR_APPSFLYER_DEV_KEY", conversionDataListener, application)
        this.subscribeForDeepLink { deepLinkResult ->
            handleDeepLink(callbackDeeplink, deepLinkResult)
        }
    }.also {
        it.start(application)
    }
}

private fun handleDeepLink(
    callbackDeeplink: (String, Bundle) -> Unit,
    deepLinkResult: DeepLinkResult
) {
    val dl = deepLinkResult.deepLink
    var deepLinkValue: String? = null
    // A lookup that throws is logged and leaves deepLinkValue null, which skips the callback
    // below.
    try {
        deepLinkValue = dl.getStringValue("deep_link_value")
        logE("The DeepLink will route to: $dl")
    } catch (_error: Exception) {
        logE("Custom param fruit_name was not found in DeepLink data")
    }
    // The callback fires only when deep_link_value was read and is non-null; the Bundle then
    // carries the cupom value under the key cupom.
    deepLinkValue?.also {
        val bundle = Bundle()
        bundle.putString(
            "cupom", dl.getStringValue("cupom")
        )
        callbackDeeplink.invoke(it, bundle)
    }
}
