/*
 * Contract for work that is started and can later be cancelled.
 */
package points2

interface CancellableTask {
    fun start()
    fun cancel()
}
