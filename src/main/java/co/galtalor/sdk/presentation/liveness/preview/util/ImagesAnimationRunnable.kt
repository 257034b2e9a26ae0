/*
 * Wraps a Contract as a Runnable, so each run calls its onRun.
 */
package co.galtalor.sdk.presentation.liveness.preview.util

class ImagesAnimationRunnable(contract: Contract): Runnable {
    private var contract: Contract? = contract

    interface Contract {
        fun onRun()
    }

    override fun run() {
        contract?.onRun()
    }
}
