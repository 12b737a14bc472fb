/*
 * Shows a creation result passed in as serialized AIDetailParams and lets the user share or save
 * it. onCreate reads the params and closes at once when they or their result are missing, so the
 * later methods read params.result without a check. reloadContent shows the picture when there is
 * an address and always sets the text and the key word. Both buttons open the same share sheet,
 * built from the params as an AiDrawRecord, and results of activities started from the sheet are
 * passed back to it through its tag.
 */
package cn.velrevo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.calvonix.bzdialects.R;

import account.AccountManager;
import app.core.record.AiDrawRecord;
import app.taldetro.picker.ShareDialogFragment;
import app.wallpaper.ui.BaseActivity2;
import common.core.share.ShareEntity;
import common.core.share.ShareType;
import core.common.config.CreatingConfig;
import lib.common.detail.AIDetailParams;
import user.UserInfo;

/**
 * The result of a creation: its picture (or, for text results, its text) with the request's key word; share and
 * save open the app's share sheet on it (its channels share or save the built picture).
 */
public class AIDetailResultActivity extends BaseActivity2 {
    private static final String EXTRA_PARAMS = "extra_params";
    /**
     * The tag lets onActivityResult find the sheet again once it is shown.
     */
    private static final String SHARE_SHEET = "ShareFriendsFragmentTag";
    private AIDetailParams params;

    public static void startActivity(Activity activity, AIDetailParams params) {
        activity.startActivity(new Intent(activity, AIDetailResultActivity.class).putExtra(EXTRA_PARAMS, params));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ai_detail_result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        params = (AIDetailParams) getIntent().getSerializableExtra(EXTRA_PARAMS);
        if (params == null || params.result == null) {
            finish();
            return;
        }
        findViewById(R.id.btn_result_share).setOnClickListener(v -> openShareSheet());
        findViewById(R.id.btn_result_save).setOnClickListener(v -> openShareSheet());
        reloadContent();
    }

    /** The result picture's address, or null for a text result. */
    public String getWallpaperUrl() {
        return params == null || params.result == null ? null : params.result.url;
    }

    public void reloadContent() {
        ImageView picture = findViewById(R.id.iv_result_picture);
        TextView text = findViewById(R.id.tv_result_text);
        String url = getWallpaperUrl();
        // A null or empty address hides the picture view, so a text result shows only its text.
        picture.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(url)) {
            Glide.with(this).load(url).into(picture);
        }
        // A null text or key word is shown as an empty string.
        text.setText(params.result.text == null ? "" : params.result.text);
        ((TextView) findViewById(R.id.tv_result_key_word)).setText(params.keyWord == null ? "" : params.keyWord);
    }

    /** Opens the app's share sheet on the result as a made work; its creation type is the work's share type. */
    private void openShareSheet() {
        CreatingConfig.CouplesInfo couplet = params.couplesInfo;
        // The work's text depends on the type: an emoji result shares its key word, and any other
        // type shares the result text. Couplet lines are added only when the params carry a
        // couplet.
        AiDrawRecord work = new AiDrawRecord(params.type,
                params.type == ShareType.EMOJI ? params.keyWord : params.result.text,
                new AiDrawRecord.Picture(getWallpaperUrl()),
                couplet == null ? null : new AiDrawRecord.Lines(couplet.url, couplet.description, couplet.title),
                new AiDrawRecord.Work(params.request.ratio, params.request.imageUrl));
        UserInfo user = AccountManager.getCurrentUser(this);
        // The sharer's nickname is null when no user is signed in.
        ShareDialogFragment.Companion.newInstance(true, false, new ShareEntity(work, user == null ? null : user.nickname))
                .show(getSupportFragmentManager(), SHARE_SHEET);
    }

    /** The sheet starts its picture builders on this activity: their results go back to it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment tagged SHARE_SHEET gets the result; when no sheet is attached, the
        // result goes nowhere further.
        Fragment sheet = getSupportFragmentManager().findFragmentByTag(SHARE_SHEET);
        if (sheet != null) {
            sheet.onActivityResult(requestCode, resultCode, data);
        }
    }
}
