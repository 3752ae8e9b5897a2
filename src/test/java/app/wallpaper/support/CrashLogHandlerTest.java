/*
 * Checks the crash log handler that a screen installs when it is created. An uncaught exception is
 * written to a digit-named text file in a "Wallpaper Studio" folder on external storage, and is
 * then passed to the handler that was the default before.
 */
package app.wallpaper.support;

import android.os.Environment;

import com.zalvinor.activity.DisclaimerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CrashLogHandlerTest {

    @Test
    public void crashIsWrittenToAppFolderAndHandedOn() throws Exception {
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new ArrayList<>();
        // Installed before the activity is built, so this recorder is the handler the crash log
        // handler finds and passes each crash on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> handedOn.add(error));
        try {
            // Every screen installs the crash log handler when it is created.
            Robolectric.buildActivity(DisclaimerActivity.class).setup();
            RuntimeException crash = new RuntimeException("boom");
            // Calls the handler that is now the default directly, as the runtime would for an
            // uncaught exception, without any thread dying.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

            File[] logs = new File(Environment.getExternalStorageDirectory(), "Wallpaper Studio").listFiles();
            assertEquals(1, logs.length);
            assertTrue(logs[0].getName().matches("\\d{4}(_\\d\\d){5}\\.txt"));
            assertTrue(new String(Files.readAllBytes(logs[0].toPath())).startsWith("java.lang.RuntimeException: boom"));
            assertEquals(List.of(crash), handedOn);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }
}
