/*
 * Wraps a NativeAd so callers can prepare it against views, expose its tags and unit id, and
 * destroy it when a matching event arrives. prepare works only on a live, unexpired ad. It sets
 * the extra key, prepares the ad through a NativeAdFactory built from the callback's context,
 * updates the call-to-action button, then hands the same inputs to every CacheConfig from
 * CacheManager. As an Observer, update destroys the ad when the notified string equals eventKey. A
 * null nativeAd counts as destroyed, so most operations then do nothing or return "".
 */
package AppContext.sdk.AiDrawRecord.wrapper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.diversion.utility.ui.AnimationEffectButton;

import AppContext.sdk.AiDrawRecord.listener.NativeEventListener;
import AppContext.sdk.AiDrawRecord.ad.base.BaseAdParameter;
import AppContext.sdk.AiDrawRecord.ad.base.EmojiViewModel;
import AppContext.sdk.AiDrawRecord.ad.base.Emoji;
import AppContext.sdk.AiDrawRecord.ad.nativead.NativeAd;
import AppContext.sdk.AiDrawRecord.ad.nativead.NativeAdFactory;
import common.AiDrawRecord.source.SourceTagStore;

public class EmojiPickerFragment extends EmojiViewModel implements Observer {
    @Nullable
    public NativeEventListener eventListener;
    public String eventKey;
    public NativeAd nativeAd;
    /**
     * Gates update; the constructor sets it true and nothing in this class clears it.
     */
    public boolean observing;

    public EmojiPickerFragment(Context context, NativeAd nativeAd) {
        // Resets the shared source tag held by SourceTagStore before this wrapper takes its ad.
        SourceTagStore.setSourceTag("");
        this.observing = true;
        context.getApplicationContext();
        this.nativeAd = nativeAd;
    }

    public String getSourceTypeTag() {
        Emoji ad = this.nativeAd;
        // Falls back to "" instead of null when there is no ad or its tag is empty.
        return (ad == null || TextUtils.isEmpty(ad.sourceTypeTag)) ? "" : this.nativeAd.sourceTypeTag;
    }

    @Override
    public String getSourceTag() {
        Emoji ad = this.nativeAd;
        return ad == null ? "" : ad.sourceTag;
    }

    // Destroys the ad once the observed event matches eventKey.
    @Override
    public void update(Observable observable, Object arg) {
        if (!this.observing) {
            return;
        }
        String event = null;
        if (arg instanceof String) {
            event = (String) arg;
        }
        // Non-String arguments and empty strings are ignored; only an exact match with eventKey
        // leads to destroyAd.
        if (TextUtils.isEmpty(event) || !this.eventKey.equals(event)) {
            return;
        }
        destroyAd();
    }

    public void prepare(@NonNull ThirdLoginCallback config) {
        prepare(config, null, "");
    }

    public void prepare(@NonNull ThirdLoginCallback config, @NonNull List<View> views) {
        prepare(config, views, "");
    }

    public void prepare(@NonNull ThirdLoginCallback picked, @NonNull List<View> categoriesDialog, String adSourceHits) {
        // A destroyed result also covers a null nativeAd, so from here on nativeAd is non-null
        // unless another thread changes it.
        if (isExpired() || isDestroyed() || AdState.isExpired()) {
            return;
        }
        NativeAdFactory create = NativeAdFactory.create(picked.context, picked);
        Emoji cacheManager = this.nativeAd;
        if (cacheManager != null) {
            BaseAdParameter baseAdParameter = cacheManager.mBaseAdParameter;
            if (baseAdParameter != null) {
                // Set before nativeAd.prepare so the extra key is already on the ad's parameters
                // during preparation.
                baseAdParameter.setExtraKey(adSourceHits);
            }
            this.nativeAd.prepare(create, categoriesDialog);
        }
        refreshButton();
        for (CacheConfig config2 : CacheManager.getCacheManager().getCacheConfigs()) {
            // Each cache config receives this wrapper with the same callback and views, after the
            // ad itself is prepared.
            config2.prepare(this, picked, categoriesDialog);
        }
    }

    public final void refreshButton() {
        TextView button;
        NativeAd nativeAd = this.nativeAd;
        // Only a button that is an AnimationEffectButton gets the unit id; any other button, or a
        // missing holder, is left as it is.
        if (nativeAd == null || nativeAd.getMNativeStaticViewHolder() == null || (button = this.nativeAd.getMNativeStaticViewHolder().buttonView) == null || !(button instanceof AnimationEffectButton)) {
            return;
        }
        ((AnimationEffectButton) button).setUnitId(getUnitId());
    }

    public void destroyAd() {
        // Repeat calls do nothing once the ad reports destroyed or is null.
        if (isDestroyed()) {
            return;
        }
        NativeAd mNativeAd = this.nativeAd;
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
        // Only this wrapper's reference is cleared; the listener set on the ad is not reset here.
        this.eventListener = null;
    }

    @Override
    public boolean isExpired() {
        if (super.isExpired()) {
            return true;
        }
        NativeAd nativeAd = this.nativeAd;
        return nativeAd != null && nativeAd.isExpired();
    }

    public boolean isDestroyed() {
        NativeAd nativeAd = this.nativeAd;
        // Treating a null ad as destroyed is what makes prepare and destroyAd return early when no
        // ad was given.
        return nativeAd == null || nativeAd.isDestroyed();
    }

    public NativeAd getAdParameter() {
        return this.nativeAd;
    }

    public String getUnitId() {
        NativeAd nativeAd = this.nativeAd;
        return (nativeAd == null || TextUtils.isEmpty(nativeAd.getUnitId())) ? "" : this.nativeAd.getUnitId();
    }

    public void setNativeEventListener(@Nullable NativeEventListener eventListener) {
        // Unit id is "" when there is no ad, so cache configs then bind the listener under an
        // empty unit id.
        for (CacheConfig cacheConfig : CacheManager.getCacheManager().getCacheConfigs()) {
            cacheConfig.bindListener(this, eventListener, getUnitId());
        }
        this.eventListener = eventListener;
        NativeAd nativeAd = this.nativeAd;
        if (nativeAd != null) {
            nativeAd.setNativeEventListener(eventListener);
        }
    }
}
