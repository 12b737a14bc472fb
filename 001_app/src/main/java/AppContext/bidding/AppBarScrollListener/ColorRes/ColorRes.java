/*
 * Defines a main-thread callback that receives a mutable message object carrying bidding results:
 * one bidder, a sorted map from bidder to platform reason, a sorted set of bidders and a list of
 * bid records. All four fields are public and nullable. Getters wrap a field in a Guava Optional
 * and setters replace it. The two reason lookups return absent when the map is null or empty.
 * toString renders every field and substitutes empty collections for a null set or list.
 */
package AppContext.bidding.AppBarScrollListener.ColorRes;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import org.lorvaria.mediation.bidding.BiddingPlatform;

import common.AiDrawRecord.AdConstants.Emoji;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface ColorRes {
    /**
     * Annotated for main-thread delivery; receivers should expect any of the message's fields to
     * be null.
     */
    @MainThread
    void onReceive(@NonNull AppBarScrollListener message);

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    class AppBarScrollListener {
        @Nullable
        public Bidding.Bidder emojiViewModel = null;
        @Nullable
        public TreeMap<Bidding.Bidder, BiddingPlatform.Reason> reasonMap = null;
        @Nullable
        public TreeSet<Bidding.Bidder> emojiSet = null;
        @Nullable
        public List<Bidding.BidRecord> listeners = null;

        @Override
        @NonNull
        public String toString() {
            MoreObjects.ToStringHelper toStringHelper = MoreObjects.toStringHelper(Emoji.decode(""));

            toStringHelper.add(Emoji.decode(""),
                emojiViewModel);

            // The raw map, possibly null, is passed to the formatter unchanged.
            toStringHelper.add(Emoji.decode(""),
                AppContext.bidding.AppBarScrollListener.util.BiddingLogUtils.formatReasons(reasonMap));

            // A null set prints the same as an empty set.
            toStringHelper.add(Emoji.decode(""),
                Iterables.toString(getEmojiSet().or(new TreeSet<Bidding.Bidder>())));

            toStringHelper.add(Emoji.decode(""),
                Iterables.toString(getListeners().or(Collections.<Bidding.BidRecord>emptyList())));

            return toStringHelper.toString();
        }

        public void setEmojiSet(@Nullable TreeSet<Bidding.Bidder> emojiSet) {
            this.emojiSet = emojiSet;
        }

        @NonNull
        public Optional<Map.Entry<Bidding.Bidder, BiddingPlatform.Reason>> getLastReasonEntry() {
            // The empty check is needed because lastEntry returns null on an empty TreeMap, and
            // Optional.of would throw on null.
            if (this.reasonMap == null || this.reasonMap.isEmpty()) {
                return Optional.absent();
            } else {
                // Returns the entry with the greatest key, for example B's entry when the keys are
                // ordered A before B.
                return Optional.of(this.reasonMap.lastEntry());
            }
        }

        @NonNull
        public Optional<List<Bidding.BidRecord>> getListeners() {
            return Optional.fromNullable(this.listeners);
        }

        public void setListeners(@Nullable List<Bidding.BidRecord> listeners) {
            this.listeners = listeners;
        }

        public void setEmojiViewModel(@Nullable Bidding.Bidder emojiViewModel) {
            this.emojiViewModel = emojiViewModel;
        }

        @NonNull
        public Optional<Bidding.Bidder> getEmojiViewModel() {
            return Optional.fromNullable(this.emojiViewModel);
        }

        @NonNull
        public Optional<TreeMap<Bidding.Bidder, BiddingPlatform.Reason>> getReasonMap() {
            return Optional.fromNullable(this.reasonMap);
        }

        @NonNull
        public Optional<Map.Entry<Bidding.Bidder, BiddingPlatform.Reason>> findReasonEntry(@NonNull Predicate<? super Map.Entry<Bidding.Bidder, BiddingPlatform.Reason>> predicate) {
            if (this.reasonMap == null || this.reasonMap.isEmpty()) {
                return Optional.absent();
            } else {
                // Entries are scanned in ascending key order, so the first match wins: if both A
                // and B match, A's entry is returned.
                return Iterables.tryFind(this.reasonMap.entrySet(), predicate);
            }
        }

        @NonNull
        public Optional<TreeSet<Bidding.Bidder>> getEmojiSet() {
            return Optional.fromNullable(this.emojiSet);
        }

        public void setReasonMap(@Nullable TreeMap<Bidding.Bidder, BiddingPlatform.Reason> reasonMap) {
            this.reasonMap = reasonMap;
        }
    }
}
