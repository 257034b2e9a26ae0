/*
 * String keys for the key-event broadcast, and integer codes for selfie results.
 */
package velralin.com.baseproject.coreUi.view.activitys.camera.ui.selfieV2

const val KEY_EVENT_ACTION_CYBENO = "key_event_action_cybeno"
const val KEY_EVENT_ACTION_CYBENO_DATA_KEY = "key_event_action_cybeno_key"

// Selfie

const val SELFIE_OK = 0
const val SELFIE_IN_STORE = 1
