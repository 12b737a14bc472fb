/*
 * In onCreate, creates VipFragment and passes it the caller's source and header mode. It then
 * enables the offer dialog, hands over the close action and commits the fragment into
 * vip_container. The fragment decides when to close. The action then sets the result from
 * AccountManager.isVip() at that moment and finishes the activity.
 */
package app.core.feature.vip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calvonix.bzdialects.R;

import account.AccountManager;
import app.feature.ui.vip.VipFragment;
import kotlin.Unit;

/**
 * The VIP purchase screen: hosts VipFragment (goods, pay, retain and offer dialogs). Back goes to the fragment;
 * closing answers RESULT_OK when the user is VIP by then.
 */
public final class VipActivity extends AppCompatActivity {
    public static final String EXTRA_FROM = "from";
    /** true: the page with the looping video header; false: the Lottie header. */
    public static final String EXTRA_VIDEO = "video";
    private VipFragment fragment;

    public static Intent intent(Context context, String from) {
        // Only sets the source; to get the video header the caller must add EXTRA_VIDEO, which
        // otherwise reads as false.
        return new Intent(context, VipActivity.class).putExtra(EXTRA_FROM, from);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        fragment = new VipFragment();
        fragment.setSource(getIntent().getStringExtra(EXTRA_FROM));
        fragment.setVipMode(getIntent().getBooleanExtra(EXTRA_VIDEO, false));
        fragment.setOfferDialogEnabled(true);
        fragment.setCloseAction(() -> {
            setResult(AccountManager.isVip() ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
            finish();
            return Unit.INSTANCE;
        });
        // commitNow attaches the fragment at once, so it is in place before any back press reaches
        // handleBack.
        getSupportFragmentManager().beginTransaction().replace(R.id.vip_container, fragment).commitNow();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never closes the activity by itself; the
        // fragment has to run the close action.
        fragment.handleBack();
    }
}
