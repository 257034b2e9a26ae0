/*
 * Empty BaseViewModel subclass that serves as TermsFragment's view model type.
 */
package app.terms

import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

class TermsViewModel : BaseViewModel() {
}
