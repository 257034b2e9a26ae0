/*
 * Subclasses share one UserRepository, built from BaseViewModel's appContext when the view model
 * is created.
 */
package app.base

import app.user.connect.UserRepository
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

/**
 * Base of the sign-in view models: a BaseViewModel that holds the user API.
 */
open class BaseLoginViewModel : BaseViewModel() {
    protected val repository = UserRepository(appContext)
}
