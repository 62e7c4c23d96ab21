package com.dornevo.investor.service.fcm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.dornevo.investor.FSApplication
import com.dornevo.investor.nui.launch.splash.SplashActivity

class NotificationClickReceiver : BroadcastReceiver() {

    private fun openSplashActivity(context: Context?) {
        val intent = Intent(context, SplashActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.action = Intent.ACTION_MAIN
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        context?.startActivity(intent)
    }

    /**
     * When getInstances() is empty or has no entry for "wzrk_acct_id", a new instance is built from the
     * account token. A missing id is looked up as "".
     */
    private fun routeCleverTapNotification(extras: Bundle?, context: Context?) {
        if (CleverTapAPI.getInstances()
                .isNullOrEmpty() || !CleverTapAPI.getInstances()
                .containsKey(extras?.getString("wzrk_acct_id"))
        ) {
            val acctId: String = (context?.applicationContext as FSApplication).getAccountToken(
                extras?.getString("wzrk_acct_id") ?: ""
            )
            // With a blank account token, no instance is created and no click is recorded.
            if (acctId.isNotBlank()) {
                CleverTapAPI.instanceWithConfig(
                    context,
                    CleverTapInstanceConfig.createInstance(
                        context,
                        extras?.getString("wzrk_acct_id") ?: "",
                        acctId,
                        "sg1"
                    )
                ).pushNotificationClickedEvent(extras)
            }
        } else CleverTapAPI.getInstances().get(extras?.getString("wzrk_acct_id"))?.pushNotificationClickedEvent(extras)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Routing runs for any extras before the "wzrk_dl" check. Splash opens only when there is
        // no non-blank "wzrk_dl" and the app is not in the foreground.
        intent?.extras?.let { extras ->
            routeCleverTapNotification(extras, context)
        }
        intent?.extras?.let {
            if (it.containsKey("wzrk_dl")) {
                if (intent.extras?.getString("wzrk_dl")?.isNotBlank() == true) {
                    val actionUrl = intent.extras?.getString("wzrk_dl")
                    val uri = Intent(Intent.ACTION_VIEW, Uri.parse(actionUrl))
                    // Links not starting with "http" are bound to this app's package. Web links
                    // may resolve in other apps.
                    if (actionUrl != null && !actionUrl.startsWith("http")) {
                        uri.setPackage(context?.packageName)
                    }
                    // NEW_TASK is required when starting an activity from a receiver context.
                    uri.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    context?.startActivity(uri)
                    return
                }
            }
        }
        if (!CleverTapAPI.isAppForeground()) openSplashActivity(context)
    }

}
