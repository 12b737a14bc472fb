package player;

import android.content.Context;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

/** The one video player of the wallpaper pages: plays a page's video in its view, looping, through a disk cache. */
public final class PlayerManager {
    public static final PlayerManager INSTANCE = new PlayerManager();
    private static SimpleCache cache;
    private SimpleExoPlayer player;
    private String playing;

    private PlayerManager() {
    }

    public static synchronized SimpleCache cache(Context context) {
        if (cache == null) {
            cache = new SimpleCache(new File(context.getCacheDir(), "wallpaper_videos"),
                    new LeastRecentlyUsedCacheEvictor(200L * 1024 * 1024));
        }
        return cache;
    }

    public static CacheDataSource.Factory dataSourceFactory(Context context) {
        return new CacheDataSource.Factory().setCache(cache(context))
                .setUpstreamDataSourceFactory(new DefaultHttpDataSource.Factory());
    }

    public void play(PlayerView view, String url) {
        Context context = view.getContext().getApplicationContext();
        if (player == null) {
            player = new SimpleExoPlayer.Builder(context)
                    .setMediaSourceFactory(new DefaultMediaSourceFactory(dataSourceFactory(context))).build();
            player.setRepeatMode(Player.REPEAT_MODE_ONE);
        }
        PlayerView.switchTargetView(player, null, view);
        if (!url.equals(playing)) {
            playing = url;
            player.setMediaItem(MediaItem.fromUri(url));
            player.prepare();
        }
        player.setPlayWhenReady(true);
    }

    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
            playing = null;
        }
    }
}
