/*
 * Appends timestamped lines to named files in a log directory and keeps each file bounded. Once a
 * file grows past a size limit, writeLog either rotates it or overwrites it. Rotation renames the
 * file with a millisecond suffix and prunes older siblings while holding a lock file. The short
 * log overload uses MiscUtils.getLogDirectory, a 342016-byte limit and rotation. Every instance
 * method is synchronized, so writes and rotations on the shared instance run one at a time.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class FileLogger {
    private static final String TAG = "FileLog";
    /**
     * kk is the hour of day from 1 to 24; this bracketed stamp and its trailing space prefix every
     * line.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("[yyyy-MM-dd kk:mm:ss:SSS] ", Locale.US);

    static {
        android.os.Process.myPid();
    }

    public static class FileLoggerHolder {
        public static final FileLogger INSTANCE = new FileLogger();
    }

    public static synchronized FileLogger getInstance() {
        return FileLoggerHolder.INSTANCE;
    }

    public synchronized void log(String fileName, String message) {
        log(fileName, message, 342016, true);
    }

    public synchronized void log(String fileName, String message, long maxSize, boolean rotate) {
        writeLog(MiscUtils.getLogDirectory(), fileName, message, maxSize, rotate);
    }

    public final synchronized void writeLog(String dirPath, String fileName, String message, long maxSize, boolean rotate) {
        FileWriter fileWriter = null;
        try {
            File dir = new File(dirPath);
            // Only the last path level is created, and a failure is ignored here; if the directory
            // is missing, opening the writer throws and the catch below drops the message.
            dir.mkdir();
            long currentTimeMillis = System.currentTimeMillis();
            String format = this.dateFormat.format(new Date(currentTimeMillis));
            String line = format + message + "\r\n";
            File logFile = new File(dir.getAbsolutePath() + "/" + fileName);
            boolean append = true;
            // A limit of zero or less turns this check off. With the default 342016, a 400000-byte
            // file triggers it. A failed rotation drops the message. Otherwise the file opens
            // without append, so a fresh file replaces the renamed one, or, when rotate is false,
            // the old content is overwritten.
            if (maxSize > 0 && logFile.length() > maxSize) {
                if (rotate && !tryRotate(dir, logFile, fileName)) {
                    return;
                }
                append = false;
            }
            fileWriter = new FileWriter(logFile.getAbsolutePath(), append);
            fileWriter.write(line);
            fileWriter.flush();
            fileWriter.close();
        } catch (Exception e) {
            Log.e(TAG, "FileWriter writeLog exception....");
            e.printStackTrace();
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static class LogFileComparator implements Comparator {
        private LogFileComparator() {
        }

        // Shorter names sort first; otherwise names sort in descending order.
        @Override
        public int compare(Object o1, Object o2) {
            // Null files sort first, and an empty name sorts before a non-empty one. Names that
            // are not shorter fall to the reversed comparison, so app.200.log sorts before
            // app.100.log, and the newest rotated file comes right after the base name app.log.
            File file = (File) o1;
            File otherFile = (File) o2;
            if (file == null && otherFile == null) {
                return 0;
            }
            if (file == null) {
                return -1;
            }
            if (otherFile == null) {
                return 1;
            }
            String name = file.getName();
            String otherName = otherFile.getName();
            if (TextUtils.isEmpty(name) && TextUtils.isEmpty(otherName)) {
                return 0;
            }
            if (!TextUtils.isEmpty(name) && TextUtils.isEmpty(otherName)) {
                return 1;
            }
            if (file.getName().length() < otherFile.getName().length()) {
                return -1;
            }
            return otherFile.getName().compareTo(file.getName());
        }
    }

    public static class LogNamePrefixFilter implements FilenameFilter {
        public String prefix = null;

        /**
         * The prefix is the name up to its last dot, so app.log gives app, which matches app.log
         * and app.123.log but not lock-app.log.lock. A null or empty name leaves prefix null, and
         * accept then rejects every file.
         */
        public LogNamePrefixFilter(String fileName) {
            if (!TextUtils.isEmpty(fileName)) {
                int lastIndexOf = fileName.lastIndexOf(".");
                if (lastIndexOf != -1) {
                    this.prefix = fileName.substring(0, lastIndexOf);
                } else {
                    this.prefix = fileName;
                }
            }
        }

        @Override
        public boolean accept(File dir, String name) {
            return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(this.prefix) && name.startsWith(this.prefix);
        }
    }

    public final synchronized boolean tryRotate(File dir, File logFile, String fileName) {
        boolean created = false;
        // createNewFile succeeds only when the lock file does not already exist, so a second
        // rotation running at the same time fails, and its caller drops its message.
        File lockFile = new File(dir, "lock-" + fileName + ".lock");
        if (lockFile.exists()) {
            return false;
        }
        try {
            created = lockFile.createNewFile();
        } catch (Exception ignored) {
        }
        if (!created) {
            return false;
        }
        File[] listFiles = dir.listFiles(new LogNamePrefixFilter(fileName));
        // The listing includes the current file itself, so pruning starts once the base file and
        // two rotated copies exist.
        if (listFiles.length >= 3) {
            deleteOldFiles(listFiles);
        }
        renameWithTimestamp(logFile);
        // The delete is retried once; if the lock file remains, every later rotation for this name
        // returns false.
        if (!lockFile.delete()) {
            lockFile.delete();
        }
        return true;
    }

    // Keeps the first two files in sorted order and deletes the rest.
    public final synchronized void deleteOldFiles(File[] files) {
        if (files != null) {
            if (files.length >= 3) {
                // Sorting reorders the caller's array in place.
                Arrays.sort(files, new LogFileComparator());
                if (files.length >= 3) {
                    for (int i = 2; i < files.length; i++) {
                        File file = files[i];
                        if (file != null) {
                            file.delete();
                        }
                    }
                }
            }
        }
    }

    public final synchronized void renameWithTimestamp(File file) {
        if (file != null) {
            if (file.exists()) {
                String name = file.getName();
                int lastIndexOf = name.lastIndexOf(".");
                String extension = "";
                if (lastIndexOf != -1) {
                    String baseName = name.substring(0, lastIndexOf);
                    extension = name.substring(lastIndexOf);
                    name = baseName;
                }
                // app.log becomes app.<millis>.log, and a name without a dot just gets .<millis>
                // appended; the result of renameTo is not checked.
                file.renameTo(new File(file.getParentFile(), name + "." + System.currentTimeMillis() + extension));
            }
        }
    }
}
