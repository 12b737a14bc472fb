/*
 * Declares a query for whether bidding is supported and for an eCPM value that may be absent.
 */
package AppContext.bidding.AppBarScrollListener.ColorRes;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.common.base.Optional;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface EmojiViewModel {
    @NonNull
    Optional<Integer> getBiddingECPM();

    boolean isBiddingSupported();
}
