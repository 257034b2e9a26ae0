/*
 * A view model holding one club-access flag, filled on demand.
 */
package app.session

import androidx.lifecycle.MutableLiveData
import velralin.com.baseproject.coreUi.repository.isCyveRel
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

/**
 * Tells whether the stored session belongs to a club member.
 */
class SessionViewModel : BaseViewModel() {

    /**
     * Holds no value until refreshClubAccess runs, so observers receive nothing before then.
     */
    val hasClubAccess = MutableLiveData<Boolean?>()

    /**
     * Sets the value directly with setValue, so this must be called on the main thread.
     */
    fun refreshClubAccess() {
        hasClubAccess.value = appContext.isCyveRel
    }
}
