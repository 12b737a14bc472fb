/*
 * Writes a cloud configuration file into the app's files directory, then checks that
 * ConfigReader's switches, numeric settings and text lookups follow it. The write helper has to
 * run before any ConfigReader call, because it both initialises ContextHolder and puts the file
 * where the reader looks.
 */
package app.core.context.config;

import static org.junit.Assert.*;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.sync.ContextHolder;

@RunWith(RobolectricTestRunner.class)
public class ConfigReaderTest {
    /**
     * Initialises ContextHolder with the test application and creates the cloud_config directory
     * under its files directory, which is harmless if it already exists. It then writes the text
     * as the named file, replacing any earlier contents.
     */
    static void write(String name, String text) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ContextHolder.init(context);
        File dir = new File(context.getFilesDir(), "cloud_config");
        dir.mkdirs();
        try (FileWriter w = new FileWriter(new File(dir, name))) {
            w.write(text);
        }
    }

    @Test
    public void switchesAndRangesComeFromTheCloudValues() throws Exception {
        // One entry has an empty value and another a non-number value. The expectations below,
        // such as a cache timeout of 5000 and a retry count of 0, are what the reader must give
        // for this exact text, so editing any line here changes them.
        write("values", "VznRCj=1\nAGs1Cy7=20000\ngGFW28p=4000\nlanbxG7=11\nXEg5tv=2\n2r9k2k=3\nuGffLfM=\n7GuHGt4=x\n");
        assertTrue(ConfigReader.isFeatureOn());
        assertEquals(5000, ConfigReader.getCacheTimeout());
        assertEquals(4000, ConfigReader.getCacheDuration());
        assertEquals(0, ConfigReader.getRetryCount());
        assertFalse(ConfigReader.isDebugOn());
        assertTrue(ConfigReader.isSecondaryFeatureOn());
        assertFalse(ConfigReader.isSwitchOn());
        assertEquals("x", ConfigReader.resolveValue("in"));
        // The file overrides no text, so both lookups must return the string the resources hold
        // for app_name.
        Context context = RuntimeEnvironment.getApplication();
        int res = context.getResources().getIdentifier("app_name", "string", context.getPackageName());
        assertEquals(context.getString(res), ConfigReader.getResolvedText(res));
        assertEquals(context.getString(res), ConfigReader.getResolvedString(res));
        assertFalse(ConfigReader.isTestMode());
    }
}
