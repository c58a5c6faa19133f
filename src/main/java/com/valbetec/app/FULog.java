/*
 * Sets up XLog to write every log call to a per-day file named like yyyy-MM-dd.log in the log
 * folder, and packs those files into a zip for export. init makes the base folder, then on its
 * first call only prunes old files and installs the file printer. logToZipPath prunes, empties the
 * zip and temp folders, copies the remaining logs into temp and compresses temp into one
 * date-named zip. getLogName and the pruning match the printer's files only while the printer's
 * date format agrees with sdf.
 */
package com.valbetec.app;

import android.content.Context;
import android.util.Log;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.LogUtils;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.flattener.PatternFlattener;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.backup.NeverBackupStrategy;
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FULog {

    private static final String BASE_PATH = "/sdcard/Android/data/com.example.appservice/files/Documents/wdd/xlog/";
    private static final String LOG_WRITE_PATH = BASE_PATH + "log/";
    private static final String LOG_ZIP_PATH = BASE_PATH + "zip/";
    private static final String LOG_TEMP_PATH = BASE_PATH + "temp/";

    public static final String CITY_PATH = BASE_PATH + "city";
    public static final String PIC_PATH = BASE_PATH + "pic/";
    public static final String MINIPIC_PATH = BASE_PATH + "minipic/";
    /**
     * Non-null after the first init, so it also serves as the flag that stops a second setup.
     */
    private static LogConfiguration configuration;

    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);


    public static void init(Context context, boolean isDebug) {
        Log.d("logdev", "basePath:" + BASE_PATH);
        try {
            File localFile = new File(BASE_PATH);
            if (!localFile.exists()) {
                Log.d("logdev", "gen basePath:" + BASE_PATH);
                localFile.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (configuration == null) {
            // Pruning runs before the printer starts, so the folder begins with at most today's
            // and yesterday's logs.
            deleteOldLogs();
            // Integer.MIN_VALUE lets every level through; each line is flattened to date-time,
            // level, tag and message.
            configuration = new LogConfiguration.Builder()
                    .logLevel(Integer.MIN_VALUE)
                    .tag("WDD")
                    .build();

            // Create printers
            // FilePrinter支持写日志到指定文件，日志文件的命名策略、备份策略都可以根据实际需求指定。
            FilePrinter filePrinter = new FilePrinter
                    // Specify the path to save log file
                    .Builder(LOG_WRITE_PATH)
                    .fileNameGenerator(new MyDateFileNameGenerator())
                    .backupStrategy(new NeverBackupStrategy())
                    .flattener(new PatternFlattener("{d yyyy-MM-dd HH：mm：ss.SSS} {l} / {t}：{m}"))
                    .build();
            AndroidPrinter androidPrinter = new AndroidPrinter();             // Printer that print the log using android.util.Log
            // Only the file printer is installed, so XLog output goes to the files and not to
            // logcat.
            XLog.init(configuration, new Printer[]{filePrinter});
        }
    }

    /**
     * 以日期命名日志文件，并加上 .log 后缀
     */
    private static class MyDateFileNameGenerator extends DateFileNameGenerator {
        @Override
        public String generateFileName(int logLevel, long timestamp) {
            // Appends the suffix to the parent's date name, giving names such as yyyy-MM-dd.log
            // that getLogName must reproduce.
            return super.generateFileName(logLevel, timestamp) + ".log";
        }
    }

    /**
     * 根据当期日期返回log日志名称
     */
    public static String getLogName() {
        return sdf.format(new Date()) + ".log";
    }

    /**
     * 根据当期日期返回log日志存储路径
     */
    public static String getLogPath() {
        return LOG_WRITE_PATH + getLogName();
    }

    /**
     * 将log文件生成zip包返回路径
     *
     * @return zip 包绝对路径
     */
    public static String logToZipPath() {
        // Returns null if any step throws; the helpers catch their own errors, so a partly failed
        // copy still yields a zip path.
        try {
            String zipPath = LOG_ZIP_PATH + sdf.format(new Date()) + ".zip";
            // Pruning first keeps old days out of the archive, and clearing temp stops copies from
            // an earlier export being zipped again.
            deleteOldLogs();
            deleteFile(LOG_ZIP_PATH);
            deleteFile(LOG_TEMP_PATH);
            copyLogFiles();
            LogUtils.compress(LOG_TEMP_PATH, zipPath);
            return zipPath;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Deletes each entry in the log folder whose name is neither today's nor yesterday's log name:
     * on day D, D.log and the previous day's file survive and any other name is removed. A missing
     * folder lists as null and is skipped.
     */
    private static void deleteOldLogs() {
        try {
            File logFolder = new File(LOG_WRITE_PATH);
            String today = getLogName();
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, -1);
            String yesterday = sdf.format(cal.getTime()) + ".log";
            File[] list = logFolder.listFiles();
            if (null != list && list.length > 0) {
                for (File file : list) {
                    String name = file.getName();
                    if (!name.equals(today) && !name.equals(yesterday)) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        deleteFile(LOG_ZIP_PATH);
        deleteFile(LOG_TEMP_PATH);
    }

    /**
     * Removes files at any depth below path but leaves the folders, including path itself, in
     * place; a missing path lists as null and is skipped.
     */
    private static void deleteFile(String path) {
        try {
            File localFile = new File(path);
            File[] list = localFile.listFiles();
            if (null != list && list.length > 0) {
                for (File file : list) {
                    if (file.isFile()) {
                        file.delete();
                    } else if (file.isDirectory()) {
                        deleteFile(file.getPath());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 把log文件复制到temp目录，供压缩使用
    private static void copyLogFiles() {
        // The temp folder is made only when the log folder lists at least one entry; each regular
        // file is copied under its own name, replacing a same-named copy.
        File localFile = new File(LOG_WRITE_PATH);
        File[] list = localFile.listFiles();
        if (null != list && list.length > 0) {
            localFile = new File(LOG_TEMP_PATH);
            if (!localFile.exists()) {
                localFile.mkdirs();
            }
            FileChannel in = null;
            FileChannel out = null;
            for (File f : list) {
                if (f.isFile()) {
                    try {
                        in = new FileInputStream(f).getChannel();//得到对应的文件通道
                        long size = in.size();//获取文件大小
                        out = new FileOutputStream(new File(localFile, f.getName())).getChannel();//得到对应的文件通道
                        out.transferFrom(in, 0, size);//连接两个通道，并且从in通道读取，然后写入out通道
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Each channel is closed in its own try, so a failing close on in still
                        // lets out be closed.
                        try {
                            in.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            out.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        }
    }


}
