// Stands in for the Android system that hosts the app (Robolectric plays the device): it starts the SDK server's
// stand-in, lets the app's Application run, launches the launcher activity through the Instrumentation that
// ActivityThread holds (the app hooks it), then each activity the app starts in turn, and runs the main looper so
// that network results arrive. `mvn -B test -Dtest=AppHost` is the app's start; tests use host() and launch().
package com.pridevio.stub.host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.pridevio.stub.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(AppHost.Runner.class)
public class AppHost {
    @Rule
    public final ExternalResource host = host();

    /**
     * Before: the server stand-in listens, the device has been up a minute, and Retrofit delivers its results on
     * the main thread as it does on a device (it tells the device by the VM's name). After: the host's own
     * Instrumentation goes back in place of the app's hook, which the host never set up, for the host's teardown.
     */
    public static ExternalResource host() {
        return new ExternalResource() {
            @Override
            protected void before() throws Exception {
                StubServer.start();
                ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
                okhttp3.internal.platform.Platform.get();
                String vm = System.getProperty("java.vm.name");
                System.setProperty("java.vm.name", "Dalvik");
                try {
                    Class.forName("retrofit2.Platform", true, AppHost.class.getClassLoader());
                } finally {
                    System.setProperty("java.vm.name", vm);
                }
            }

            @Override
            protected void after() {
                try {
                    instrumentation().set(RuntimeEnvironment.getActivityThread(), InstrumentationRegistry.getInstrumentation());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }

    private static Field instrumentation() throws ReflectiveOperationException {
        Field field = Class.forName("android.app.ActivityThread").getDeclaredField("mInstrumentation");
        field.setAccessible(true);
        return field;
    }

    /** Creates the activity the intent names through ActivityThread's Instrumentation and takes it to resumed. */
    public static Activity launch(Intent intent) throws Exception {
        Instrumentation instrumentation = (Instrumentation) instrumentation().get(RuntimeEnvironment.getActivityThread());
        Activity activity = instrumentation.newActivity(AppHost.class.getClassLoader(), intent.getComponent().getClassName(), intent);
        return ActivityController.of(activity, intent).setup().get();
    }

    /** Launches the launcher activity the way the device's home screen does, then follows the app; returns the top. */
    public static Activity launchApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return follow(launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
    }

    /** Runs the looper and launches each activity the app starts, in turn; returns the last one (or top, if none). */
    public static Activity follow(Activity top) throws Exception {
        for (int i = 0; i < 10; i++) {
            run(4000);
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                break;
            }
            top = launch(next);
        }
        return top;
    }

    /** Runs the main looper for the given time on its clock, giving background work (network) real time to answer. */
    public static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /** The app's start: first launch through the splash to the game activity and SDK init, printing the app's log. */
    @Test
    public void start() throws Exception {
        Activity top = launchApp();
        run(3000);
        System.out.println("[host] top activity: " + top.getClass().getName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (Runner.nativeGraphics()) {
            View view = (dialog != null && dialog.isShowing() ? dialog.getWindow() : top.getWindow()).getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            File out = new File(System.getProperty("test.screenshot.dir", "target/screenshots"), "top_window.png");
            out.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("[host] picture of the top window: " + out);
        }
    }

    /**
     * Robolectric's runner with each test in a process of its own, as each start of the app is on a device: a class
     * loader of its own, so the app's static state starts fresh. The start itself prints the app's log and draws
     * with Robolectric's native graphics where they run on this machine.
     */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(hostSettings(testClass));
        }

        private static Class<?> hostSettings(Class<?> testClass) {
            if (testClass == AppHost.class) {
                System.setProperty("robolectric.logging", "stdout");
                if (nativeGraphics()) {
                    System.setProperty("robolectric.graphicsMode", "NATIVE");
                }
            }
            return testClass;
        }

        static boolean nativeGraphics() {
            String arch = System.getProperty("os.arch").replace("amd64", "x86_64");
            return System.getProperty("os.name").startsWith("Linux")
                    && Runner.class.getClassLoader().getResource("native/linux/" + arch + "/librobolectric-nativeruntime.so") != null;
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquireClass("process." + method.getDeclaringClass().getName() + "." + method.getName())
                    .build();
        }
    }
}
