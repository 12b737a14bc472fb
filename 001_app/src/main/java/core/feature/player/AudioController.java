/*
 * Binds play-way pages and plays the current page's audio as a looping preview through one
 * MediaPlayer it owns. bind fills a page and makes its audio the current one. play starts it only
 * when the controller is active, sound is on and an address exists. setActive and toggleSound
 * start or stop playback, and release frees the player. Every start first releases the previous
 * player, so at most one preview sounds per controller.
 */
package core.feature.player;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calvonix.bzdialects.R;

import app.view.adapter.BinderViewHolder;
import app.view.adapter.ItemBinder;
import core.feature.model.PlayWayConfig;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Binds the play-way pages (cover and name; a tap goes to onItemClick) and plays the audio preview of the page
 * last bound while the screen is active and the sound is on (one setting for the app).
 */
public final class AudioController extends ItemBinder<PlayWayConfig.PlayWay> {
    public static final Companion Companion = new Companion();
    /**
     * Static, so turning sound off in one controller holds for every controller in the process.
     */
    private static boolean soundEnabled = true;
    private final Function2<Object, Object, Object> onItemClick;
    private MediaPlayer player;
    private String audio;
    private boolean active;

    public static final class Companion {
        public boolean isSoundEnabled() {
            return soundEnabled;
        }
    }

    @SuppressWarnings("unchecked")
    public AudioController(Function2 onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_play_way_page;
    }

    @Override
    public void bind(PlayWayConfig.PlayWay value, BinderViewHolder holder) {
        ((TextView) holder.itemView.findViewById(R.id.tv_play_way_name)).setText(value.getName());
        ImageView cover = holder.itemView.findViewById(R.id.iv_play_way_cover);
        PlayWayConfig.Template template = value.getTemplate();
        if (template != null && !TextUtils.isEmpty(template.image)) {
            Glide.with(cover).load(template.image).into(cover);
        }
        holder.itemView.setOnClickListener(v -> onItemClick.invoke(v, value));
        audio = template == null ? null : template.audio;
        // Playback restarts on every bind, so binding the same page again plays its audio from the
        // beginning.
        play();
    }

    public void setActive(boolean active) {
        this.active = active;
        if (active) {
            play();
        } else {
            stop();
        }
    }

    public void toggleSound(Function1<? super Boolean, Unit> onChanged) {
        // The flag flips for every controller, but only this one's player starts or stops now.
        soundEnabled = !soundEnabled;
        if (soundEnabled) {
            play();
        } else {
            stop();
        }
        onChanged.invoke(soundEnabled);
    }

    public void release() {
        stop();
    }

    private void play() {
        stop();
        if (!active || !soundEnabled || TextUtils.isEmpty(audio)) {
            return;
        }
        try {
            player = new MediaPlayer();
            player.setDataSource(audio);
            player.setLooping(true);
            // Playback begins only once async preparation ends; a stop before then releases the
            // player, and no start follows.
            player.setOnPreparedListener(MediaPlayer::start);
            player.prepareAsync();
        } catch (Exception e) {
            stop();
        }
    }

    private void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
