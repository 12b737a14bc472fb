/*
 * Each wallpaper surface gets its own VideoEngine. The engine turns the id saved in Prefs into a
 * file, then builds an ExoPlayer that draws on that surface. Playback follows visibility, and the
 * player is released when the surface is destroyed, so each player lives only as long as one
 * surface.
 */
package com.ai.aigc_avatars.wallpaper.cf_flutter_plugin;

import android.os.Environment;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.ai.aigc_avatars.ui.LiveWallpaperDetailsPage;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.io.File;

import common.StringDecoder;
import storage.Prefs;

/**
 * The app's live wallpaper: plays, muted and looping, the video of the wallpaper the details page saved (its id
 * under LiveWallpaperDetailsPage.EXTRA_SAVED_POSITION, its file where that page downloads it).
 */
public class LiveWallpaperService extends WallpaperService {

    /** The downloaded file of the wallpaper with this id (the details page's getLocalFile). */
    public File videoFile(int id) {
        // The folder name and the file suffix both come from StringDecoder.decode; the id is the
        // only part of the name that varies.
        File dir = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new File(dir, id + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public Engine onCreateEngine() {
        // Returns a new engine on each call. The system may run several engines at once, for
        // example a preview and the home screen, and each has its own player.
        return new VideoEngine();
    }

    final class VideoEngine extends Engine {
        private SimpleExoPlayer player;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            // With no saved id, the lookup uses -1. If no file exists for the id, no player is
            // made.
            File file = videoFile(Prefs.getInt(LiveWallpaperDetailsPage.EXTRA_SAVED_POSITION, -1));
            if (!file.exists()) {
                return;
            }
            player = new SimpleExoPlayer.Builder(LiveWallpaperService.this).build();
            // Muted, and REPEAT_MODE_ONE loops the single item without end.
            player.setVolume(0f);
            player.setRepeatMode(Player.REPEAT_MODE_ONE);
            player.setVideoSurface(holder.getSurface());
            player.setMediaItem(MediaItem.fromUri(android.net.Uri.fromFile(file)));
            player.prepare();
            // Starts playing only if the wallpaper is visible at this moment; later changes arrive
            // through onVisibilityChanged.
            player.setPlayWhenReady(isVisible());
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // player is null when the file was missing or the surface is gone, and visibility
            // changes are then ignored.
            if (player != null) {
                player.setPlayWhenReady(visible);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            if (player != null) {
                // Nulling the field after release lets a later onSurfaceCreated build a fresh
                // player, and makes onVisibilityChanged skip the released one.
                player.release();
                player = null;
            }
        }
    }
}
