/*
 * Supplies ExoPlayer with MP3 extractors only, passing every request to Mp3Extractor's library
 * factory through one stateless shared instance.
 */
package app.core.media.player.extractor.mp3;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;

import java.util.List;
import java.util.Map;


public final class AppBarScrollListener implements ExtractorsFactory
{
	public static final AppBarScrollListener INSTANCE = new AppBarScrollListener();

	/**
	 * Kept private so that INSTANCE stays the only object of this class.
	 */
	private AppBarScrollListener() {}

	@Override
	public final Extractor[] createExtractors() 
	{
		// The library factory builds a new array on each call, so no two loads share an extractor.
		return Mp3Extractor.FACTORY.createExtractors();
	}

	@Override
	public Extractor[] createExtractors(Uri uri, Map<String, List<String>> map)
	{
		// Falls back to the interface's default implementation.
		return ExtractorsFactory.super.createExtractors(uri, map);
	}
}
