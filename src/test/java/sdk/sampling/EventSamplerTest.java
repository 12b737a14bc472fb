/*
 * Checks the two ends of EventSampler's rate: at 0 none of 200 reports reach AnalyticsSdk, and at
 * 100 all of them do. It also checks that a report whose CoupletsInfo has an empty app id is
 * dropped.
 */
package sdk.sampling;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import AppContext.Emoji.AppBarScrollListener.Config.CoupletsInfo;
import analytics.AnalyticsSdk;

@RunWith(RobolectricTestRunner.class)
public class EventSamplerTest {

    private static int reportsAt(int rate) {
        EventSampler.sampleRate = rate;
        // Counts only new events, because AnalyticsSdk's list is static and keeps whatever earlier
        // reports added.
        int before = AnalyticsSdk.events().size();
        for (int i = 0; i < 200; i++) {
            EventSampler.report(RuntimeEnvironment.getApplication(), new CoupletsInfo("app", 7), "p" + i);
        }
        return AnalyticsSdk.events().size() - before;
    }

    @Test
    public void rateZeroSendsNothingAndRateHundredSendsAll() {
        assertEquals(0, reportsAt(0));
        assertEquals(200, reportsAt(100));
        int before = AnalyticsSdk.events().size();
        // sampleRate is still 100 from the call above, so the drop here comes from the empty app
        // id, not from sampling.
        EventSampler.report(RuntimeEnvironment.getApplication(), new CoupletsInfo("", 7), "p");
        assertEquals(before, AnalyticsSdk.events().size());
    }
}
