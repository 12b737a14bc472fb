/*
 * Checks that five factory singletons, each named AppBarScrollListener in its own format package,
 * each create exactly one extractor of the matching ExoPlayer class, through both the plain call
 * and the URI-and-headers overload.
 */
package app.core.media.player.extractor;

import static org.junit.Assert.*;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtractorFactoriesTest {
    /**
     * The plain call must return exactly one extractor. The URI overload is given an arbitrary
     * file URI and an empty header map, and only the simple class name of its first extractor is
     * compared.
     */
    static void check(ExtractorsFactory f, String type) {
        Extractor[] e = f.createExtractors();
        assertEquals(1, e.length);
        assertEquals(type, e[0].getClass().getSimpleName());
        assertEquals(type, f.createExtractors(Uri.parse("file:///a"), Collections.emptyMap())[0].getClass().getSimpleName());
    }

    @Test
    public void eachFactoryMakesItsOneExtractor() {
        check(app.core.media.player.extractor.flac.AppBarScrollListener.INSTANCE, "FlacExtractor");
        check(app.core.media.player.extractor.flv.AppBarScrollListener.INSTANCE, "FlvExtractor");
        check(app.core.media.player.extractor.mkv.AppBarScrollListener.INSTANCE, "MatroskaExtractor");
        check(app.core.media.player.extractor.mp3.AppBarScrollListener.INSTANCE, "Mp3Extractor");
        check(app.core.media.player.extractor.ogg.AppBarScrollListener.INSTANCE, "OggExtractor");
    }
}
