package cn.velrevo.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calvonix.bzdialects.R;

import java.io.OutputStream;

import app.wallpaper.ui.BaseActivity2;
import core.common.util.ToastUtils;
import lib.common.detail.AIDetailParams;

/**
 * The result of a creation: its picture (or, for text results, its text) with the request's key word, a share
 * button (system share of the picture address or the text) and a save button (the picture into the gallery).
 */
public class AIDetailResultActivity extends BaseActivity2 {
    private static final String EXTRA_PARAMS = "extra_params";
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
        findViewById(R.id.btn_result_share).setOnClickListener(v -> share());
        findViewById(R.id.btn_result_save).setOnClickListener(v -> save());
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
        picture.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(url)) {
            Glide.with(this).load(url).into(picture);
        }
        text.setText(params.result.text == null ? "" : params.result.text);
        ((TextView) findViewById(R.id.tv_result_key_word)).setText(params.keyWord == null ? "" : params.keyWord);
    }

    private void share() {
        String url = getWallpaperUrl();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(url) ? params.result.text : url);
        startActivity(Intent.createChooser(send, getString(R.string.result_share)));
    }

    private void save() {
        String url = getWallpaperUrl();
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show(this, getString(R.string.result_nothing_to_save), 0);
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean saved;
            try {
                Bitmap bitmap = Glide.with(getApplicationContext()).asBitmap().load(url).submit().get();
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, "result_" + System.currentTimeMillis() + ".png");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                try (OutputStream out = getContentResolver().openOutputStream(uri)) {
                    saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            } catch (Exception e) {
                saved = false;
            }
            boolean done = saved;
            main.post(() -> ToastUtils.show(this,
                    getString(done ? R.string.result_saved : R.string.result_save_failed), 0));
        }).start();
    }
}
