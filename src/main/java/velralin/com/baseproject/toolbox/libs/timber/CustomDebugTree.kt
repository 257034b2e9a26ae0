package velralin.com.baseproject.toolbox.libs.timber

import timber.log.Timber

/**
 * Timber Custom Tree
 * Responsible for showing logs on debug mode
 */
class CustomDebugTree : Timber.DebugTree()
