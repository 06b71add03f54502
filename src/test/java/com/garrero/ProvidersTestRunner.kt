/*
 * Robolectric runner that, before each test, tells the sandbox's test environment to install the
 * manifest's content providers, then continues with the usual setup.
 */
package com.garrero

import java.lang.reflect.Method
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox

/** Runs the manifest's providers (FirebaseInitProvider) before Application.onCreate, as a device does. */
class ProvidersTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        // The cast holds only for Robolectric's Android sandbox; any other Sandbox throws
        // ClassCastException here.
        val environment = (sandbox as AndroidSandbox).testEnvironment
        // The setter is found by name at runtime, so a missing method fails with
        // NoSuchMethodException.
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        // Runs last, so the flag is already set when the normal per-test setup reads it.
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
