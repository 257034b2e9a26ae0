// Stand-in for Firebase In-App Messaging, which no registry here serves: no campaign is ever
// fetched, so only the suppression switch the app's helpers set is kept.
package com.google.firebase.inappmessaging

class FirebaseInAppMessaging private constructor() {

    @Volatile
    private var suppressed = false

    fun setMessagesSuppressed(suppress: Boolean) {
        suppressed = suppress
    }

    fun areMessagesSuppressed(): Boolean = suppressed

    companion object {
        private val instance = FirebaseInAppMessaging()

        @JvmStatic
        fun getInstance(): FirebaseInAppMessaging = instance
    }
}
