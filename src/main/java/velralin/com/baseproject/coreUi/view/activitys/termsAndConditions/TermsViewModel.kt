/*
 * An empty view model that only supplies TermsActivity's BaseViewModel type.
 */
package velralin.com.baseproject.coreUi.view.activitys.termsAndConditions

import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

class TermsViewModel : BaseViewModel()
