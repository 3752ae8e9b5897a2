/*
 * Catches uncaught exceptions and writes each stack trace to a timestamped text file in a folder
 * named after the app on external storage. It then passes the exception on to whichever handler
 * was the default when this object was built.
 */
package app.wallpaper.support;

import android.content.Context;
import android.os.Environment;

import com.wolverine.wallpaper.R;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class CrashLogHandler implements Thread.UncaughtExceptionHandler {
    public Thread.UncaughtExceptionHandler defaultHandler;
    public Context context;

    public CrashLogHandler(Context context) {
        this.context = context;
        // Read at construction, so the object has to be built before it is set as the default
        // handler; the crash is later forwarded to this handler.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        String stackTrace = stringWriter.toString();
        printWriter.close();
        try {
            File logDir = new File(Environment.getExternalStorageDirectory(), context.getResources().getString(R.string.app_name));
            if (!logDir.exists()) {
                logDir.mkdirs();
            }
            // Names follow yyyy_MM_dd_HH_mm_ss.txt. Two crashes in the same second get the same
            // name, and FileWriter replaces the earlier file.
            String currentDate = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
            String fileName = currentDate + ".txt";
            File file = new File(logDir, fileName);
            Writer fileWriter = new FileWriter(file);
            fileWriter.append(stackTrace);
            fileWriter.flush();
            fileWriter.close();
        } catch (Exception e) {
            // A failure while writing the log is only printed, so the crash still reaches the
            // previous handler below.
            e.printStackTrace();
        }
        defaultHandler.uncaughtException(thread, throwable);
    }
}
