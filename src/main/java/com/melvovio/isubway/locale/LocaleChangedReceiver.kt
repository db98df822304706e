/*
 * Reacts to the system locale-change broadcast by asking PushTokenManager to refresh its channel
 * with the receiving context. Any other action is logged and otherwise ignored.
 */
package com.melvovio.isubway.locale

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import util.log.AppLog
import push.PushTokenManager

class LocaleChangedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        AppLog.debug("LocaleChangedReceiver", "received broadcast")
        val action = intent.action!!
        if (Intent.ACTION_LOCALE_CHANGED == action) {
            AppLog.debug("LocaleChangedReceiver", "received ACTION_LOCALE_CHANGED")
            // refresh the channel for the new locale
            PushTokenManager.getInstance()
            AppLog.debug(PushTokenManager.TAG, "refreshChannel")
            PushTokenManager.refreshChannel(context)
        }
    }
}
