/*
 * Installs itself as the process's default uncaught-exception handler when constructed. For each
 * uncaught exception it writes a report file into logDir, then passes the exception to the handler
 * that was installed before.
 */
package cn.nortebex.utils;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 崩溃日志：把未捕获异常写入日志文件夹，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Context mContext;
    private final String logDir;
    private final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(Context context, String logDir) {
        this.mContext = context;
        this.logDir = logDir;
        // Read before the set on the next line; reversing the order would capture this handler
        // itself and make it call itself forever.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // A failure while writing the log is caught, so the previous handler still runs.
        try {
            saveCrashLog(thread, ex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashLog(Thread thread, Throwable ex) {
        // Millisecond precision keeps two crashes in the same second from sharing a file name;
        // Locale.US keeps the digits ASCII.
        String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US).format(new Date());
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        printWriter.println("time=" + time);
        printWriter.println("version=" + Util.getAppVersionName(mContext) + "(" + Util.getAppVersionCode(mContext) + ")");
        printWriter.println("device=" + Build.MANUFACTURER + " " + Build.MODEL + ", sdk=" + Build.VERSION.SDK_INT);
        printWriter.println("thread=" + thread.getName());
        ex.printStackTrace(printWriter);
        // Closing flushes the text into the StringWriter before toString reads it.
        printWriter.close();
        FileUtil.saveFile(new File(logDir, "crash-" + time + ".log").getAbsolutePath(), writer.toString());
    }
}
