package com.pelberen;

import android.os.Looper;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Robolectric runner that starts the stand-in server once per JVM and keeps its classes outside the sandbox. */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        StubServer.start();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubserver.")
                .build();
    }

    /**
     * Test classes share one sandbox, so static state of one test reaches the next: ButterKnife's click debouncer may
     * still be off (its re-enabling runnable was dropped with the last test's looper).
     */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        super.beforeTest(sandbox, method, bootstrappedMethod);
        Field enabled = sandbox.bootstrappedClass(butterknife.internal.DebouncingOnClickListener.class).getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // A code left from the last test would be read before the one this test asks for arrives.
        StubServer.forgetSmsCodes();
    }

    /** A reply still on its way when a test ends would reach the next test's main looper before its application is set up. */
    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            java.util.concurrent.ThreadPoolExecutor pool = httpPool(bootstrappedMethod.getDeclaringClass().getClassLoader());
            long end = System.currentTimeMillis() + 30000;
            while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
        super.afterTest(method, bootstrappedMethod);
    }

    /**
     * Runs the main looper until every request sent through the app's HttpClient has had its reply handled, so a
     * screen that sent the same request twice (onCreate and onResume) gets no late reply after the test's next step.
     */
    public static void waitForReplies() {
        try {
            java.util.concurrent.ThreadPoolExecutor pool = httpPool(com.pelberen.net.HttpClient.class.getClassLoader());
            waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The thread pool the app's HttpClient sends its requests on, as the given class loader holds it. */
    private static java.util.concurrent.ThreadPoolExecutor httpPool(ClassLoader loader) throws ReflectiveOperationException {
        Field executor = loader.loadClass("com.pelberen.net.HttpClient").getDeclaredField("EXECUTOR");
        executor.setAccessible(true);
        return (java.util.concurrent.ThreadPoolExecutor) executor.get(null);
    }

    /** Runs the main looper until the condition holds (network replies arrive on background threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
