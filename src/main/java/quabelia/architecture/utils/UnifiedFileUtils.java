/*
 * Static helpers for file and folder work on external storage, reading and copying streams,
 * parsing and comparing app version strings, and debug logging. The storage path getters join the
 * storage root, the mutable `basePath` and a fixed subfolder name, creating the folder on the way.
 * Failures in most helpers are sent to `writeLog`, which does nothing unless `isWriteLog` has been
 * switched on. With logging on, messages can be appended to `log.txt` under the text folder by a
 * background pool. The app-info and version methods read `Common.application`, so it must be set
 * before they are called.
 */
package quabelia.architecture.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import quabelia.architecture.common.Common;

public class UnifiedFileUtils {


    /**
     * Runs the log-file appends from `saveLog` off the calling thread, with up to six tasks at
     * once.
     */
    private static final ExecutorService pool = Executors.newFixedThreadPool(6);

    /**
     * Concatenated directly after the storage root and before a subfolder name, so it needs a
     * leading and a trailing separator, e.g. root R gives R + "/pro/file/res/" + "image".
     */
    private static String basePath = "/pro/file/res/";

    /**
     * Size of the chunk buffer that `write` allocates on each call; a value of zero or less would
     * make that loop misbehave.
     */
    private static int defaultBufferSize = 4096;

    /**
     * Switches on logging, and also makes `createFile` and `mkdirs` throw instead of failing
     * quietly.
     */
    private static boolean isWriteLog = false;

    private static String TAG = "DEBUG";

    public static String getStrLogName() {
        return LOG_NAME;
    }

    public static final String PATH_DOWNLOAD = "download";

    public static final String PATH_IMAGE = "image";
    public static final String PATH_TEXT = "text";
    public static final String PATH_CACHE = "cache";
    public static final String PATH_DOCUMENTS = "document";

    /**
     * File name appended to inside the text folder by `saveLog`.
     */
    private static final String LOG_NAME = "log.txt";

    public static final String getBasePath() {
        return basePath;
    }

    public static final void setBasePath(String basePath) {
        UnifiedFileUtils.basePath = basePath;
    }

    public static final int getDefaultBufferSize() {
        return defaultBufferSize;
    }

    public static final void setDefaultBufferSize(int defaultBufferSize) {
        UnifiedFileUtils.defaultBufferSize = defaultBufferSize;
    }

    public static final boolean isWriteLog() {
        return isWriteLog;
    }



    public static String getTAG() {
        return TAG;
    }

    public static void setTAG(String tag) {
        TAG = tag;
    }

    public static final void setWriteLog(boolean isWriteLog) {
        UnifiedFileUtils.isWriteLog = isWriteLog;
    }

    /**
     * Replaces any existing file at this path with a new empty one. A failure is only raised as a
     * RuntimeException when `isWriteLog` is on; otherwise it passes silently.
     */
    public static final void createFile(File filepath) {
        if (!_createNewFile(filepath) && isWriteLog) {
            String str = filepath.getAbsolutePath() + " doesn't be created!";
            throw new RuntimeException(str);
        }
    }

    /**
     * Creates missing parent folders first, then deletes what is at the path so that
     * `createNewFile` starts from nothing; it returns false if the delete did not work, e.g. on a
     * non-empty folder.
     */
    private static boolean _createNewFile(File file) {
        makesureParentExist(file);

        if (file.exists())
            delete(file);

        boolean result;
        try {
            result = file.createNewFile();

        } catch (IOException e) {
            writeLog("创建文件夹异常！", e);
            result = false;
        }
        return result;
    }

    /**
     * Does nothing for a path without a parent or whose parent already exists.
     */
    public static void makesureParentExist(File file) {
        File localFile = file.getParentFile();
        if (localFile != null && !localFile.exists()) {
            mkdirs(localFile);
        }
    }

    /**
     * The `exists` check runs first so that `mkdirs` returning false for an existing folder is not
     * treated as an error.
     */
    public static void mkdirs(File dir) {
        if (!dir.exists() && !dir.mkdirs() && isWriteLog) {
            String absolutePath = dir.getAbsolutePath();
            throw new RuntimeException("fail to make " + absolutePath);
        }
    }

    /**
     * Builds the download folder path and creates the folder if missing; returns null only if an
     * exception is thrown while building it.
     */
    public static final String getDownloadPath() {
        String pathfile;
        File filepath;
        try {
            pathfile = printSDCardRoot() + basePath + PATH_DOWNLOAD;
            filepath = new File(pathfile);
            if (!filepath.exists())
                filepath.mkdirs();
        } catch (Exception e) {
            writeLog("获取图片路径异常！", e);
            return null;
        }
        return pathfile;
    }

    /**
     * Same path as `getDownloadPath`, returned as a `File`.
     */
    public static final File getDownloadFile() {
        String pathfile;
        File filepath;
        try {
            pathfile = printSDCardRoot() + basePath + PATH_DOWNLOAD;
            filepath = new File(pathfile);
            if (!filepath.exists())
                filepath.mkdirs();
        } catch (Exception e) {
            writeLog("获取图片File异常！", e);
            return null;
        }
        return filepath;
    }

    /**
     * The image and text getters below follow the same pattern with their own subfolder name.
     */
    public static final String getImagePath() {
        String pathfile;
        File filepath;
        try {
            pathfile = printSDCardRoot() + basePath + PATH_IMAGE;
            filepath = new File(pathfile);
            if (!filepath.exists())
                filepath.mkdirs();
        } catch (Exception e) {
            writeLog("获取图片路径异常！", e);
            return null;
        }
        return pathfile;
    }

    public static final File getImageFile() {
        String pathfile;
        File filepath;
        try {
            pathfile = printSDCardRoot() + basePath + PATH_IMAGE;
            filepath = new File(pathfile);
            if (!filepath.exists())
                filepath.mkdirs();
        } catch (Exception e) {
            writeLog("获取图片File异常！", e);
            return null;
        }
        return filepath;
    }

    public static final String getTextPath() {
        String pathfile;
        File filepath;
        try {
            pathfile = printSDCardRoot() + basePath + PATH_TEXT;
            filepath = new File(pathfile);
            if (!filepath.exists())
                filepath.mkdirs();
        } catch (Exception e) {
            writeLog("获取文档路径异常！", e);
            return null;
        }
        return pathfile;
    }

    public static final File getTextFile() {
        String pathfile;
        File filepath;
        try {
            pathfile = printSDCardRoot() + basePath + PATH_TEXT;
            filepath = new File(pathfile);
            if (!filepath.exists())
                filepath.mkdirs();
        } catch (Exception e) {
            writeLog("获取文档File异常！", e);
            return null;
        }
        return filepath;
    }

    /**
     * Returns "" when the version name is missing or the lookup fails.
     */
    public static final String getAppVersionName() {
        String strVersion = "";
        try {
            PackageManager pm = Common.application.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(Common.application.getPackageName(), 0);
            strVersion = pi.versionName;
            if (strVersion == null || strVersion.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            writeLog("获取版本号异常！", e);
        }

        return strVersion;
    }

    /**
     * Reads the package name from the `ApplicationInfo`; returns "" on failure or an empty result.
     */
    public static final String getAppPackageName() {
        String packname = "";
        try {
            PackageManager pm = Common.application.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(Common.application.getPackageName(), 0);
            ApplicationInfo appInfo = pi.applicationInfo;
            packname = appInfo.packageName;
            if (packname == null || packname.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            writeLog("获取版本安装包名异常！", e);
        }

        return packname;

    }

    /**
     * Returns the label shown for the app, or "" on failure.
     */
    public static final String getAppName() {
        String appname = "";
        try {
            PackageManager pm = Common.application.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(Common.application.getPackageName(), 0);
            ApplicationInfo appInfo = pi.applicationInfo;
            appname = pm.getApplicationLabel(appInfo).toString();
            if (appname == null || appname.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            writeLog("获取版本应用名异常！", e);
        }

        return appname;

    }

    /**
     * Splits a dotted version into numbers, e.g. "1.10.3" gives {1, 10, 3}. Any part that is not
     * an integer, including an empty part as in "1..2" or "", makes `parseInt` throw and the
     * method return null.
     */
    public static final int[] getVersionName(String codeName) {
        int[] version;
        try {
            ArrayList<Integer> dataList = new ArrayList<Integer>();

            // `first` marks where the current part begins; each dot closes one part.
            int first = 0, tLength = codeName.length();
            for (int i = 0; i < tLength; i++) {
                if (codeName.charAt(i) == '.') {
                    dataList.add(Integer.parseInt(codeName.substring(first, i)));
                    first = i + 1;
                }
            }
            // The text after the last dot is the final part, which the loop does not add.
            dataList.add(Integer.parseInt(codeName.substring(first, tLength)));
            tLength = dataList.size();
            version = new int[tLength];
            for (int i = 0; i < tLength; i++) {
                version[i] = dataList.get(i);
            }


        } catch (Exception e) {
            writeLog("获取版本号异常！", e);
            return null;
        }
        return version;
    }

    /**
     * True when the installed app version is at least `codeName`, comparing only as many parts as
     * the shorter version has. E.g. app 1.3 vs "1.2.9" gives true at the second part; app 1.2 vs
     * "1.2.9" gives true because both compared parts match. False if either version cannot be
     * parsed.
     */
    public static final boolean isGreaterThanThis(String codeName) {
        int[] o = getVersionName(codeName);
        int[] n = getVersionName(getAppVersionName());
        if (n == null || o == null)
            return false;
        int tLength;
        // Comparing only the shared length keeps the indexes within both arrays.
        if (n.length < o.length)
            tLength = n.length;
        else
            tLength = o.length;
        for (int i = 0; i < tLength; i++) {
            if (n[i] > o[i])
                return true;
            else if (n[i] < o[i])
                return false;
            else {
                // Reached only when every compared part matched, so equal prefixes count as
                // "greater".
                if (i == tLength - 1 && n[i] == o[i])
                    return true;
            }
        }
        return false;
    }

    /**
     * False for null or missing files; otherwise the result of `File.delete`, which fails on a
     * non-empty folder.
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists())
            return false;
        return file.delete();
    }

    /**
     * The catch turns an invalid argument, such as a null path, into false.
     */
    public static final boolean isHaveTheFile(String url) {
        boolean b = false;

        try {
            b = new File(url).exists();
        } catch (Exception e) {
            b = false;
        }
        return b;
    }

    /**
     * Picks file or recursive folder deletion by what is at the path.
     */
    public static final boolean deleteFolder(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        } else {
            if (file.isFile()) {
                return deleteFile(filePath);
            } else {
                return deleteDirectory(filePath);
            }
        }
    }

    /**
     * Only deletes a regular file, never a folder.
     */
    public static final boolean deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Deletes a folder tree depth first, since a folder can only be removed once it is empty.
     */
    public static final boolean deleteDirectory(String filePath) {
        boolean flag = false;
        // Adding the separator makes the string a folder path; `File` normalises it away again.
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }
        File dirFile = new File(filePath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        // An empty folder skips the loop and is deleted directly.
        flag = true;
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                // Stops at the first failure, leaving the rest in place and returning false.
                if (!flag) break;
            } else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }
        if (!flag) return false;
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Lists the absolute paths of the regular files directly inside the folder, not recursively;
     * empty if the path is not an existing folder.
     */
    public static final List<String> getFilePathList(String filePath) {

        List<String> list = new ArrayList<String>();
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }
        File dirFile = new File(filePath);
        if (dirFile.exists() && dirFile.isDirectory()) {
            File[] files = dirFile.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile())
                    list.add(files[i].getAbsolutePath());
            }
        }
        return list;
    }

    /**
     * True only when the external storage state is mounted.
     */
    public static boolean hasSDCardMounted() {
        boolean state = false;
        try {
            state = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
            state = false;
            writeLog("获取SD信息失败！可能没有安装SD卡！", e);
        }
        return state;
    }

    /**
     * The storage root as a string, or null when storage is not mounted; the path getters then
     * catch the failure.
     */
    public static String printSDCardRoot() {
        if (hasSDCardMounted()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            writeLog("获取SD信息失败！可能没有安装SD卡！");
            return null;
        }
    }

    /**
     * Same check as `printSDCardRoot`, returning the `File`.
     */
    public static File printSDCardRootFile() {
        if (hasSDCardMounted()) {
            return Environment.getExternalStorageDirectory();
        } else {
            writeLog("获取SD信息失败！可能没有安装SD卡！");
            return null;
        }
    }

    /**
     * Null when the file cannot be opened; the stream is closed by `write`.
     */
    public static byte[] readFile(String path) {
        return readInputStream(getFileInputStream(path));
    }

    public static byte[] readFile(File file) {
        return readInputStream(getFileInputStream(file));
    }

    /**
     * Returns null rather than throwing when the file is missing or cannot be opened.
     */
    public static FileInputStream getFileInputStream(File file) {
        FileInputStream fileInputStream;
        try {
            fileInputStream = new FileInputStream(file);

        } catch (FileNotFoundException e) {
            writeLog("获取指定文件的输入流失败！", e);
            fileInputStream = null;
        }
        return fileInputStream;
    }

    public static FileInputStream getFileInputStream(String path) {
        return getFileInputStream(new File(path));
    }

    /**
     * Passes null through, so a failed open in `readFile` gives null rather than an empty array.
     */
    public static byte[] readInputStream(InputStream is) {
        byte[] data;
        if (is == null) {
            data = null;

        } else {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            write(is, baos);
            data = baos.toByteArray();
        }

        return data;
    }

    /**
     * Copies until end of stream, then closes both streams, so callers must not use either one
     * afterwards. A read or write error ends the copy and leaves the output holding only the bytes
     * copied so far.
     */
    public static void write(InputStream is, OutputStream os) {
        try {
            int count = 0;
            byte[] bytes = new byte[defaultBufferSize];

            while (true) {
                // `read` returns how many bytes it filled, which may be fewer than the buffer
                // size, so only that many are written.
                if (-1 != (count = is.read(bytes))) {
                    os.write(bytes, 0, count);
                } else {
                    break;
                }

            }
        } catch (IOException e) {
            writeLog("从输入流中读取数据写到输出流失败！", e);
        } finally {
            // Closing in `finally` happens even after an error.
            closeStream(is);
            closeStream(os);
        }
    }

    /**
     * Closes the stream after writing, but only when the write did not throw.
     */
    public static void saveBytes(byte[] bytes, OutputStream os)
            throws IOException {
        os.write(bytes);
        closeStream(os);
    }

    /**
     * Writes to logcat under the given tag and, when a throwable is given, prints its trace and
     * saves the message plus the throwable's message to the log file.
     */
    public static void writeLog(String tag, String err, Throwable t) {
        if (isWriteLog) {
            Log.e(tag, err);
            if (t != null) {
                t.printStackTrace();
                saveLog(err + ":" + t.getMessage());
            }
        }
    }

    /**
     * Like the tagged form but uses `TAG` and saves every stack frame's file, class, method and
     * line to the log file.
     */
    public static void writeLog(String err, Throwable t){
        if (isWriteLog) {
            Log.e(TAG, err);
            if (t != null) {
                t.printStackTrace();

                StackTraceElement[] ste = t.getStackTrace();
                String strst = "";
                if (ste != null)
                    for (StackTraceElement stse : ste) {
                        // Frames are concatenated one after another, each ending with its
                        // `toString` form.
                        strst += stse.getFileName() + "\n"
                                + stse.getClassName() + "\n"
                                + stse.getMethodName() + "\n"
                                + stse.getLineNumber() + "\n" + stse.toString();
                    }
                saveLog(err + ":" + strst);

            }
        }
    }

    /**
     * Logs to logcat under `TAG` and, when `t` is true, also appends `err` to the log file.
     */
    public static void writeLog(String err,  boolean t) {
        if (isWriteLog) {
            Log.e(TAG, err);
            if (t) {
                saveLog(err);
            }
        }
    }

    /**
     * Logcat only; never written to the file.
     */
    public static void writeLog(String err) {
        writeLog(err, false);
    }

    /**
     * Skipped when storage is not mounted; otherwise queued, so it returns before the write
     * happens. `getTextPath` also creates the text folder when missing.
     */
    public static final void saveLog(final String log){
        if (hasSDCardMounted()) {
            // Errors in the task are caught and sent to logcat with `Log.w`, so they do not go
            // back through `writeLog`.
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        File filepath = new File(getTextPath(), LOG_NAME);
                        FileWriter fileWriter = new FileWriter(filepath, true);
                        // Each appended line is this timestamp, a separator, the message and a
                        // newline.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
                        fileWriter.write(sdf.format(new Date(System
                                .currentTimeMillis())) + "：" + log + "\n");
                        fileWriter.flush();
                        fileWriter.close();
                    } catch (Exception e) {
                        Log.w("wirte log", e);
                    }
                }
            });


        }
    }

    /**
     * True only when a non-null stream closed without error.
     */
    public static boolean closeStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
                return true;
            } catch (IOException e) {
                writeLog("关闭流出现异常！", e);
            }
        }
        return false;
    }

    /**
     * Type 1 goes to standard error and any other value to standard output; nothing is printed
     * while logging is off.
     */
    public static void print(String msg, int type) {
        if (isWriteLog) {
            switch (type) {
                case 1:
                    System.err.println(msg);
                    break;
                default:
                    System.out.println(msg);
                    break;
            }
        }
    }


}
