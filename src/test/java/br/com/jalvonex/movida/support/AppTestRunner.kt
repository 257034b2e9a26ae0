/*
 * Extends RobolectricTestRunner so that each test method begins under device-like conditions. All
 * three adjustments are made in beforeTest, for every method, before the superclass prepares that
 * method's sandbox.
 */
package br.com.jalvonex.movida.support

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

/**
 * Robolectric, starting the app as a device does:
 * - the VM answers to its Android name, so libraries take their Android paths (Retrofit hands
 *   callbacks to the main thread);
 * - the manifest's content providers (the app's and its libraries', such as Firebase's init
 *   provider) are created before Application.onCreate;
 * - each test is a fresh device, whose app folders are new: AndroidX's FileProvider forgets the
 *   folders it read for the test before (a device never moves them, so the library keeps them).
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        // The libraries pick their Android ways by this name (Retrofit hands answers to the main thread)
        System.setProperty("java.vm.name", "Dalvik")
        val environment = (sandbox as AndroidSandbox).testEnvironment
        // setInstallContentProviders is looked up by name on the environment's runtime class and
        // invoked with true.
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        // FileProvider is loaded through the sandbox's class loader, so the cache being cleared is
        // the one the app's code reads, not a copy in the runner's loader.
        val fileProvider = sandbox.robolectricClassLoader.loadClass("androidx.core.content.FileProvider")
        (fileProvider.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // The superclass is called last, so the setup it runs for this method sees all three
        // settings.
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
