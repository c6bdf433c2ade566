package com.elsavan.examination.host;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.Statement;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.SandboxTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.lang.reflect.Method;

/**
 * Robolectric with the host started first; the host and the stand-in server stay outside the
 * sandbox, so tests and the app share one server. The screens a test opened are closed after it
 * (Screens.closeAll, in the sandbox), so that no timer of theirs goes on into the next test.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        Host.server();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.elsavan.examination.host")
                .doNotAcquirePackage("com.elsavan.examination.stubserver")
                .build();
    }

    @Override
    protected SandboxTestRunner.HelperTestRunner getHelperTestRunner(Class<?> bootstrappedTestClass) {
        try {
            return new HelperTestRunner(bootstrappedTestClass) {
                @Override
                public Statement methodBlock(FrameworkMethod method) {
                    Statement invoker = super.methodBlock(method);
                    return new Statement() {
                        @Override
                        public void evaluate() throws Throwable {
                            Class<?> screens = bootstrappedTestClass.getClassLoader().loadClass("com.elsavan.examination.Screens");
                            Method close = screens.getMethod("closeAll");
                            screens.getMethod("track").invoke(null);
                            try {
                                invoker.evaluate();
                            } finally {
                                close.invoke(null);
                            }
                        }
                    };
                }
            };
        } catch (InitializationError e) {
            throw new IllegalStateException(e);
        }
    }
}
