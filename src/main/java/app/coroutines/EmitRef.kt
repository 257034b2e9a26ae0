package app.coroutines

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

// `FlowCollector.emit` referenced as a plain three-argument function
val emitFunction =
    FlowCollector<Any?>::emit as Function3<FlowCollector<Any?>, Any?, Continuation<in Unit>, Any?>
