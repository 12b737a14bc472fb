/*
 * newInstance puts the entity and its background id into the arguments, and onViewCreated reads
 * them back to fill the background, picture, caption and time. The page then registers with
 * EventBus so each ShowModelEvent toggles caption and clock, and onDestroyView unregisters to
 * match.
 */
package common.core.preview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.calvonix.bzdialects.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import common.core.share.ShareEntity;
import common.core.share.ShowModelEvent;

/**
 * One page of the wallpaper share banner: the work's picture on one background, showing the author caption
 * (mode 0) or the clock (mode 1 large, mode 2 small) as the share sheet's switch selects.
 */
public class PreviewPictureFragment extends Fragment {
    private static final String KEY_ENTITY = "shareEntity";
    private static final String KEY_BACKGROUND = "background";

    private TextView captionView;
    private TextView timeView;

    /**
     * The background is read once here; a null entity stores 0, which keeps the layout's own
     * background.
     */
    public static Fragment newInstance(ShareEntity entity) {
        PreviewPictureFragment fragment = new PreviewPictureFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_ENTITY, entity);
        args.putInt(KEY_BACKGROUND, entity == null ? 0 : entity.getBackground());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_share_preview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ShareEntity entity = (ShareEntity) requireArguments().getSerializable(KEY_ENTITY);
        int background = requireArguments().getInt(KEY_BACKGROUND);
        if (background != 0) {
            ((ImageView) view.findViewById(R.id.preview_background)).setImageResource(background);
        }
        captionView = view.findViewById(R.id.preview_caption);
        timeView = view.findViewById(R.id.preview_time);
        // The picture loads only when entity, work and picture are all present; otherwise the
        // layout's default stays.
        if (entity != null && entity.getTaldetro() != null && entity.getTaldetro().getPicture() != null) {
            Glide.with(this).load(entity.getTaldetro().getPicture().getUrl())
                    .into((ImageView) view.findViewById(R.id.preview_picture));
        }
        String author = entity == null ? null : entity.getAuthor();
        // Example: author "abc" shows "@ abc"; a null or empty author leaves the caption blank.
        captionView.setText(author == null || author.isEmpty() ? "" : "@ " + author);
        // Formatted once at view creation, for example 09:05, and never updated afterwards.
        timeView.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
        // Registered last because the subscription is sticky: the most recent ShowModelEvent
        // arrives at once and needs both text views already found.
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true)
    public void onShowModel(ShowModelEvent event) {
        // Mode 0 shows the caption and hides the clock. Any other mode hides the caption and shows
        // the clock, at 72sp for mode 1 and 60sp otherwise.
        captionView.setVisibility(event.getMode() == 0 ? View.VISIBLE : View.GONE);
        timeView.setVisibility(event.getMode() == 0 ? View.GONE : View.VISIBLE);
        timeView.setTextSize(event.getMode() == 1 ? 72f : 60f);
    }

    @Override
    public void onDestroyView() {
        // Unregistering here lets the next onViewCreated register again; EventBus throws if an
        // object registers twice.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
