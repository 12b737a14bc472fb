/*
 * Finds the cover image and the PlayerView, loads the cover with Glide, and starts the shared
 * PlayerManager. Playback starts only once a video URL is bound and the page is marked resumed,
 * whichever of bind and setResumed comes last.
 */
package adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calvonix.bzdialects.R;
import com.google.android.exoplayer2.ui.PlayerView;

import player.PlayerManager;

/** One page of the live wallpaper pager: the cover until the video plays, the video while the page is resumed. */
public final class AttributionInfo extends RecyclerView.ViewHolder {
    public final ImageView cover;
    public final PlayerView playerView;
    /**
     * False until setResumed(true) is called.
     */
    private boolean resumed;
    private String url;

    public AttributionInfo(View itemView) {
        super(itemView);
        cover = itemView.findViewById(R.id.wallpaper_cover);
        playerView = itemView.findViewById(R.id.wallpaper_player);
    }

    public void setResumed(boolean resumed) {
        this.resumed = resumed;
        if (!resumed) {
            // pause takes no page, so it acts on the single shared player whichever page was
            // playing.
            PlayerManager.INSTANCE.pause();
        } else if (url != null) {
            play();
        }
    }

    public void bind(String coverUrl, String videoUrl, int startMillis) {
        if (coverUrl != null && !coverUrl.isEmpty()) {
            // A null or empty cover leaves the image the reused view already had.
            Glide.with(cover).load(coverUrl).into(cover);
        }
        // A null or empty URL becomes null, so play is never asked to load an empty address.
        url = videoUrl == null || videoUrl.isEmpty() ? null : videoUrl;
        if (resumed && url != null) {
            play();
        }
    }

    private void play() {
        // Hands this page's view and URL to the single shared PlayerManager.
        PlayerManager.INSTANCE.play(playerView, url);
    }
}
