/*
 * Runs three independent checks for signs of the Xposed framework in the current process. The
 * first checks whether a class load through the system class loader fails with an error other than
 * not-found. The second checks whether a .so or .jar line in /proc/<pid>/maps contains "xpose".
 * The third checks whether the constructor's throwable shows a marker frame or lacks ZygoteInit as
 * its bottom frame. The two static checks need no instance.
 */
package security.xposed;

import androidx.annotation.UiThread;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import stringcodec.core.lookup.internal.StringDecoder;

public final class XposedDetector {

    /**
     * Its frames are what isXposedInStackTrace scans.
     */
    public final Throwable throwable;

    public XposedDetector(Throwable throwable) {
        this.throwable = throwable;
    }

    /**
     * Loads a class through the system class loader.
     *
     * @return true only when loading fails with an exception other than ClassNotFoundException
     */
    public static boolean hasClassLoadError() {
        try {
            // The class name comes from a decoded constant; a plain ClassNotFoundException counts
            // as no finding.
            ClassLoader.getSystemClassLoader().loadClass(StringDecoder.decode(security.TaldetroInfo.AppBarScrollListener.CLASS_NAME_KEY));

            return false;
        } catch (Exception e) {
            return e instanceof ClassNotFoundException ? false : true;
        }
    }


    /**
     * A line matches only when it ends in .so or .jar and contains the substring in any letter
     * case, for example a path containing "XPosed" that ends in .jar. Any read error is caught and
     * printed, leaving the set empty, so an unreadable maps file yields false.
     */
    public static boolean isXposedInMaps() {

        final Set<String> libraries = new HashSet<>();

        try {

            final BufferedReader reader = new BufferedReader(new FileReader("/proc/" + android.os.Process.myPid() + "/maps"));
            String line;

            while ((line = reader.readLine()) != null) {

                if (line.endsWith(".so") || line.endsWith(".jar")) {
                    if (line.toLowerCase(Locale.ROOT).contains("xpose")) {
                        libraries.add(line);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return !libraries.isEmpty();
    }


    /**
     * flag records the marker frame anywhere in the trace, hasZygote records any ZygoteInit frame,
     * and bottomStackIsZygote records a ZygoteInit frame at the last index. An exception while
     * reading frames is printed, and the values found so far are used.
     */
    @UiThread
    public final boolean isXposedInStackTrace() {
        int flag = 0;
        boolean hasZygote = false;
        boolean bottomStackIsZygote = false;

        try {
            final StackTraceElement[] elements = throwable.getStackTrace();
            if (elements != null) {
                for (int i = 0; i < elements.length; i++) {
                    final StackTraceElement element = elements[i];

                    if (element.toString().contains(StringDecoder.decode(security.TaldetroInfo.AppBarScrollListener.STACK_MARKER_KEY))) {
                        flag = 1;
                    }


                    if (element.toString().contains("com.android.internal.os.ZygoteInit")) {
                        hasZygote = true;
                        // The last array element is the outermost caller, so this marks ZygoteInit
                        // as the frame the thread started from.
                        if (elements.length - 1 == i) {
                            bottomStackIsZygote = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        new StringBuilder("flag =").append(flag).append("，hasZygote=").append(hasZygote)
                .append(",bottomStackIsZygote=").append(bottomStackIsZygote);

        // Suspicious unless the marker is absent and ZygoteInit is the bottom frame
        return flag != 0 || !hasZygote || !bottomStackIsZygote;
    }


}
