/*
 * Binds list items that show a looping video preview over a thumbnail, and keeps static auto-play
 * and sound flags that all bound players follow. binderView routes item clicks to onClick, records
 * the item's PlayerView in players and attaches an IntNode to it. On attach the node shows the
 * thumbnail, builds or reuses a player and prepares the media; on READY the thumbnail is hidden
 * and playback may start. On detach the player is stopped. setAutoPlay and toggleSound change the
 * flags and push them to every recorded player, and releaseAll releases those players.
 */
package app.preview.player;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.calvonix.bzdialects.R;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import app.preview.common.ChainNode;
import app.preview.common.adapter.IntIndex;
import app.preview.common.adapter.ViewHolder;
import app.preview.data.video.AbstractIntIndex;

public final class VideoPreviewHolder extends IntIndex<AbstractIntIndex> {
    /**
     * A LinkedHashSet stores a recycled view that is bound again only once; views are added in
     * binderView and never removed, so setAutoPlay, toggleSound and releaseAll reach every view
     * this holder has bound, attached or not.
     */
    public final Set<PlayerView> players;
    public final Function2<View, AbstractIntIndex, Unit> onClick;

    public VideoPreviewHolder(Function2<? super View, ? super AbstractIntIndex, Unit> function2) {
        super();
        Intrinsics.checkNotNullParameter(function2, "onClick");
        this.onClick = (Function2) function2;
        this.players = new LinkedHashSet();
    }

    public static final boolean isAutoPlayEnabled() {
        return autoPlay;
    }

    public static final boolean isSoundEnabled() {
        return soundOn;
    }

    // Applies the auto-play setting to every attached player view.
    public final void setAutoPlay(boolean enabled) {
        // The static flag is written before the loop, so players that reach READY later, including
        // on views not attached now, read the new value in their listener.
        autoPlay = enabled;
        for (PlayerView it : this.players) {
            // Detached views are skipped: their players were stopped on detach and check autoPlay
            // again when they next become READY.
            if (it.isAttachedToWindow()) {
                Player player = it.getPlayer();
                if (player == null) {
                    continue;
                }
                // Only players whose state differs are changed; with enabled true, a player that
                // is already playing is left alone.
                if (enabled && !player.isPlaying()) {
                    it.onResume();
                    Player current = it.getPlayer();
                    if (current instanceof SimpleExoPlayer) {
                        ((SimpleExoPlayer) current).setPlayWhenReady(true);
                    }
                    continue;
                }
                if (!enabled && player.isPlaying()) {
                    it.onPause();
                    Player current = it.getPlayer();
                    if (current instanceof SimpleExoPlayer) {
                        ((SimpleExoPlayer) current).setPlayWhenReady(false);
                    }
                }
            }
        }
    }

    @Override
    public int onDetach() {
        // Layout resource for each item; binderView expects the PlayerView and ImageView ids it
        // looks up to be present in it.
        return R.layout.bq;
    }

    @Override
    public void binderView(AbstractIntIndex abstractIntIndex, ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(abstractIntIndex, "model");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        View view = viewHolder.itemView;
        // The click reports the clicked view together with the model captured by this particular
        // bind.
        ChainNode.instance.setOnClickListener(view, new Function1<View, Unit>() {

            @Override
            public Unit invoke(View it) {
                Intrinsics.checkNotNullParameter(it, "it");
                VideoPreviewHolder.this.getOnClick().invoke(it, abstractIntIndex);
                return Unit.INSTANCE;
            }
        });
        Intrinsics.checkNotNullExpressionValue(view, "override fun binderView(\u2026eController = false\n    }");
        PlayerView locationVideoView = view.findViewById(R.id.a71);
        ImageView previewView = view.findViewById(R.id.u5);
        Set<PlayerView> set = this.players;
        Intrinsics.checkNotNullExpressionValue(locationVideoView, "locationVideoView");
        set.add(locationVideoView);
        Intrinsics.checkNotNullExpressionValue(previewView, "previewView");
        // A recycled view drops the listener of the item it showed before.
        IntNode previous = (IntNode) locationVideoView.getTag(R.id.a71);
        // The player view's keyed tag holds the IntNode of the last bind; without removing it, a
        // recycled view would run the listeners of both the old and the new item on attach.
        if (previous != null) {
            locationVideoView.removeOnAttachStateChangeListener(previous);
        }
        // The node is created per bind, so it carries this item's model and video path into the
        // later attach callbacks.
        IntNode node = new IntNode(previewView, locationVideoView, abstractIntIndex.getPreview().getVideoPath(), abstractIntIndex);
        locationVideoView.setTag(R.id.a71, node);
        locationVideoView.addOnAttachStateChangeListener(node);
        // Hides the playback controls, so taps reach the item click listener set above.
        locationVideoView.setUseController(false);
    }

    public final void releaseAll() {
        // Players are released but stay set on their views, and the views stay in players, so a
        // later bindPreview finds a non-null player and does not build a new one.
        for (PlayerView it : this.players) {
            Player player = it.getPlayer();
            if (player != null) {
                player.release();
            }
        }
    }

    // Flips the sound setting, applies the new volume to all players and reports the new state.
    public final void toggleSound(Function1<? super Boolean, Unit> function1) {
        Intrinsics.checkNotNullParameter(function1, "callback");
        // Example: with soundOn true, the call sets it to false, sets volume 0.0 on each
        // SimpleExoPlayer and passes false to the callback.
        soundOn = !soundOn;
        for (PlayerView it : this.players) {
            Player player = it.getPlayer();
            // Players of any other type keep their current volume.
            if (player instanceof SimpleExoPlayer) {
                SimpleExoPlayer simpleExoPlayer = (SimpleExoPlayer) player;
                simpleExoPlayer.setVolume(Companion.volumeFor(soundOn));
            }
        }
        function1.invoke(soundOn);
    }

    public final Function2<View, AbstractIntIndex, Unit> getOnClick() {
        return this.onClick;
    }

    public static final class Companion {
        public Companion() {
        }

        public final boolean isSoundOn() {
            return VideoPreviewHolder.isSoundEnabled();
        }

        // Playback volume when sound is on; muted otherwise.
        public final float volumeFor(boolean on) {
            // volumeFor(true) is 0.3 and volumeFor(false) is 0.0; new players in bindPreview take
            // their starting volume from here.
            return on ? 0.3f : 0.0f;
        }
    }

    /**
     * Per-bind state that links the thumbnail, the player view and the model; one instance is both
     * the keyed tag and an attach listener on the player view.
     */
    public static final class IntNode implements View.OnAttachStateChangeListener {
        public final ImageView previewView;
        public final PlayerView videoView;
        public final String videoPath;
        public AbstractIntIndex model;
        /**
         * The READY listener added by the latest bindPreview; detach removes exactly this one, so
         * each attach and detach cycle adds one listener and takes it away again.
         */
        public Player.EventListener listener;

        public IntNode(ImageView view, PlayerView videoView,
                        String str, AbstractIntIndex abstractIntIndex) {
            Intrinsics.checkNotNullParameter(view, "previewView");
            Intrinsics.checkNotNullParameter(videoView, "videoView");
            Intrinsics.checkNotNullParameter(str, "videoPath");
            Intrinsics.checkNotNullParameter(abstractIntIndex, "model");
            this.previewView = view;
            this.videoView = videoView;
            this.videoPath = str;
            this.model = abstractIntIndex;
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            this.previewView.setVisibility(View.VISIBLE);
            // A resource id of 0 means no bundled thumbnail, so the image view keeps whatever
            // image it already shows.
            if (this.model.getPreview().getThumbResId() != 0) {
                this.previewView.setImageResource(this.model.getPreview().getThumbResId());
            }
            // Uses the untagged slot, so it does not clash with the keyed tag that holds this
            // node.
            this.videoView.setTag(this.model.getTag());
            bindPreview(this.model, this.previewView, this.videoPath, this.videoView);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // Uses stop rather than release, so the player stays on the view and is prepared again
            // on the next attach, which adds its READY listener again and decides on playback.
            if (v instanceof PlayerView) {
                Player player = ((PlayerView) v).getPlayer();
                if (player instanceof SimpleExoPlayer) {
                    Player it = player;
                    // The listener goes first, so stopping cannot report states to this node, and
                    // the next attach can add a fresh one.
                    it.removeListener(this.listener);
                    it.setPlayWhenReady(false);
                    it.stop();
                }
            }
        }

        // Prepares playback from the preview's URL, or from the bundled asset video when it has none.
        public final void bindPreview(AbstractIntIndex abstractIntIndex, final ImageView view, String str, final PlayerView playerView) {
            // With both the thumb URL and the video path empty, no player is created and the
            // thumbnail stays visible.
            if (TextUtils.isEmpty((CharSequence) abstractIntIndex.getPreview().getThumbUrl()) && TextUtils.isEmpty((CharSequence) abstractIntIndex.getPreview().getVideoPath())) {
                return;
            }
            Uri normalVideo = Uri.parse(Intrinsics.stringPlus("file:///android_asset/video/", (Object) str));
            Uri videoUri = normalVideo;
            // A non-empty thumb URL replaces the asset as the media to play, even when a video
            // path is set.
            if (!TextUtils.isEmpty((CharSequence) abstractIntIndex.getPreview().getThumbUrl())) {
                videoUri = Uri.parse(abstractIntIndex.getPreview().getThumbUrl());
            }
            // DefaultDataSourceFactory serves both asset file URIs and network URIs; the user
            // agent is built from the app's package name.
            DefaultDataSourceFactory mediaDataSourceFactory = new DefaultDataSourceFactory(playerView.getContext(), Util.getUserAgent(playerView.getContext(), playerView.getContext().getPackageName()));
            ExtractorMediaSource mediaSource = new ExtractorMediaSource(videoUri, mediaDataSourceFactory, new DefaultExtractorsFactory(), null, null);
            // A player is built only once per view and then reused after each stop; new players
            // start paused, repeat the single item and take their volume from the sound flag.
            if (playerView.getPlayer() == null) {
                SimpleExoPlayer newPlayer = new SimpleExoPlayer.Builder(playerView.getContext()).build();
                Intrinsics.checkNotNullExpressionValue(newPlayer, "Builder(playView.context).build()");
                playerView.setPlayer(newPlayer);
                newPlayer.setPlayWhenReady(false);
                newPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
                newPlayer.setVolume(VideoPreviewHolder.Companion.volumeFor(VideoPreviewHolder.isSoundEnabled()));
            }
            Player player = playerView.getPlayer();
            if (player instanceof ExoPlayer) {
                final ExoPlayer exoPlayer = (ExoPlayer) player;
                // Preparing again after the stop in onViewDetachedFromWindow reloads the media for
                // this attach.
                exoPlayer.prepare(mediaSource);
                // The listener is saved in the field, so onViewDetachedFromWindow removes the same
                // instance.
                exoPlayer.addListener(this.listener = new Player.EventListener() {
                    // Hides the thumbnail once the video is ready and starts it when auto-play is on.
                    @Override
                    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                        Player.EventListener.super.onPlayerStateChanged(playWhenReady, playbackState);
                        if (playbackState == Player.STATE_READY) {
                            view.setVisibility(View.GONE);
                            // Playback starts only when auto-play is on, the view is still
                            // attached and the player is not already playing; otherwise it stays
                            // paused until setAutoPlay(true) resumes it.
                            if (VideoPreviewHolder.isAutoPlayEnabled() && playerView.isAttachedToWindow() && !exoPlayer.isPlaying()) {
                                exoPlayer.setPlayWhenReady(true);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * The flags are static, so every holder instance shares them; both start on.
     */
    public static final Companion Companion = new Companion();
    public static boolean autoPlay = true;
    public static boolean soundOn = true;
}
