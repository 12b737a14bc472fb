/*
 * Screen shown for a picture-creation error, started for a result; the view set up in
 * setupCloseButton sets RESULT_OK and finishes it, so the caller learns through onActivityResult
 * that the user dismissed it. The companion starts it with the caller's request code.
 */
package cn.velrevo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.LinkedHashMap;

import app.newyear.couplet.ViewClickHelper;
import app.wallpaper.ui.BaseActivity2;
import cn.velrevo.R;
import kotlin.Unit;

public final class MinePictureCreateErrorActivity extends BaseActivity2 {
    public static final Companion Companion = new Companion();

    public MinePictureCreateErrorActivity() {
        new LinkedHashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because findViewById only finds the view once the content view
        // is in place.
        setupCloseButton();
    }

    public final void setupCloseButton() {
        ViewClickHelper.INSTANCE.setOnDoubleClick(findViewById(R.id.tv_create_picture_error_sub), view -> {
            setResult(Activity.RESULT_OK);
            finish();
            return Unit.INSTANCE;
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_picture_create_error;
    }

    public static final class Companion {
        public Companion() {}

        public final void startActivityForResult(Activity context, int requestCode) {
            context.startActivityForResult(new Intent(context, MinePictureCreateErrorActivity.class), requestCode);
        }
    }
}
