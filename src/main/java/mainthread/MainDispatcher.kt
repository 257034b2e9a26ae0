/*
 * Base for main-thread coroutine dispatchers that can also schedule delays.
 */
@file:OptIn(InternalCoroutinesApi::class)

package mainthread

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

abstract class MainDispatcher : MainCoroutineDispatcher(), Delay
