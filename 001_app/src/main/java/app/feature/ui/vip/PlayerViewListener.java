/*
 * Player listener for the VIP page's video. When playback first reaches the ready state, it shows
 * the player view and hides the fragment's cover image, so the still picture stays visible until
 * frames can play.
 */
package app.feature.ui.vip;

import android.view.View;
import android.widget.ImageView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;

/** Swaps the cover for the video once the player is ready. */
public final class PlayerViewListener implements Player.Listener {
    private final StyledPlayerView view;
    private final VipFragment fragment;

    public PlayerViewListener(StyledPlayerView view, VipFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // Only STATE_READY acts. Buffering, ended and idle leave both views as they are.
        if (state == Player.STATE_READY) {
            view.setVisibility(View.VISIBLE);
            ImageView cover = VipFragment.coverImageOf(fragment);
            // The null check lets the listener run when the fragment has no cover view.
            if (cover != null) {
                cover.setVisibility(View.GONE);
            }
        }
    }
}
