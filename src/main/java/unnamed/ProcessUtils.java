/*
 * Finds the current process name by reading the first line of /proc/<pid>/cmdline, trimmed. Both
 * the pid and the name are cached in static fields.
 */
package unnamed;

import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javax.annotation.Nullable;

public class ProcessUtils {
    public static String processName;
    public static int processId;

    public static BufferedReader openProcFile(String path) throws IOException {
        // Disk reads are allowed only while the reader opens; the finally restores the previous
        // thread policy even if opening throws.
        StrictMode.ThreadPolicy allowThreadDiskReads = StrictMode.allowThreadDiskReads();
        try {
            return new BufferedReader(new FileReader(path));
        } finally {
            StrictMode.setThreadPolicy(allowThreadDiskReads);
        }
    }

    @Nullable
    public static String getProcessName() {
        // A null result is not cached, so a failed read is tried again on the next call.
        if (processName == null) {
            if (processId == 0) {
                processId = android.os.Process.myPid();
            }
            processName = readCmdline(processId);
        }
        return processName;
    }

    @Nullable
    public static String readCmdline(int pid) {
        // Zero or negative ids return null without touching the file system.
        if (pid <= 0) {
            return null;
        }
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = openProcFile("/proc/" + pid + "/cmdline");
            return bufferedReader.readLine().trim();
        } catch (IOException e) {
            return null;
        } finally {
            IoUtils.closeQuietly(bufferedReader);
        }
    }
}
