/*
 * Handles a broadcast and asks a new CnhRepository for the CNH status only when the intent's
 * cnh_verify_v2 extra is true.
 */
package com.pridera.user.view.profile.user.cnh.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import cnh2.CnhRepository

class AlarmAction : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.getBooleanExtra("cnh_verify_v2", false))
            CnhRepository(context).requestCnhStatus()
    }
}
