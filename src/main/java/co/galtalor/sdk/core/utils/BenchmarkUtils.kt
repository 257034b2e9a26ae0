/*
 * startBenchmark runs the supplied block once, directly on the calling thread.
 */
package co.galtalor.sdk.core.utils

object BenchmarkUtils {
    private const val runBenchmark = false
    private const val TAG = "benchmark"

    fun startBenchmark(name: String, blockCode: BenchmarkCode) {
        blockCode.run()
    }

    interface BenchmarkCode {
        fun run()
    }
}
