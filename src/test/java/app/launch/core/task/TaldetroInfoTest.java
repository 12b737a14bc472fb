/*
 * Writes launch_config.prop under cloud_config and checks that TaldetroInfo subclasses read their
 * own entries by key. A large suppTimAftIns value holds a task back, auto=1 turns on auto mode,
 * and start calls onStart only once.
 */
package app.launch.core.task;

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
public class TaldetroInfoTest {
    /**
     * Task is an inner class, so every Task in a test adds to these same counters.
     */
    int starts, runs;

    class Task extends TaldetroInfo {
        final String key;
        Task(String key) { this.key = key; }
        public void onStart(Context c) { starts++; }
        public void onRun(Context c) { runs++; }
        public String getKey() { return key; }
        public Class<? extends TaldetroInfo>[] getDependencies() { return null; }
    }

    @Test
    public void tasksFollowLaunchConfig() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ContextHolder.init(context);
        File dir = new File(context.getFilesDir(), "cloud_config");
        dir.mkdirs();
        try (FileWriter w = new FileWriter(new File(dir, "launch_config.prop"))) {
            // "late" has a large suppTimAftIns and auto=1, while "now" has a non-number value that
            // must not hold it back. Of the two runIfNeeded calls, only now's runs.
            w.write("late.suppTimAftIns=100000000\nlate.auto=1\nnow.suppTimAftIns=x\n");
        }
        Task late = new Task("late");
        Task now = new Task("now");
        assertFalse(late.shouldRun(context));
        late.runIfNeeded(context);
        now.runIfNeeded(context);
        assertEquals(1, runs);
        assertTrue(late.isAutoEnabled());
        assertFalse(now.isAutoEnabled());
        // Two start calls still give one onStart.
        now.start(context);
        now.start(context);
        assertEquals(1, starts);
    }
}
