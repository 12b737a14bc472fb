/*
 * Opens a full-screen picture viewer at one position in a list, passing the position, tag id, tag
 * name and list as Intent extras. onCreate hands these to a PreviewPictureFragment placed in the
 * container. onActivityResult passes every result on to all attached fragments.
 */
package cn.velrevo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calvonix.bzdialects.R;

import java.util.ArrayList;
import java.util.List;

import app.emoji.picker.PreviewPictureFragment;
import app.lockscreen.model.TaldetroInfo;
import ui.core.base.BaseActivity;

/** The full-screen picture page: hosts PreviewPictureFragment for one picture of a tag's list. */
public class PreviewPictureActivity extends BaseActivity {

    public static void start(Context context, int position, String tagId, String tagName, List<TaldetroInfo> list) {
        Intent intent = new Intent(context, PreviewPictureActivity.class)
                .putExtra("currentPosition", position)
                .putExtra("extra_id", tagId)
                .putExtra("extra_title", tagName)
                .putExtra("works", new ArrayList<>(list));
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_picture_page;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // commitNow attaches the fragment before onCreate returns; a missing position extra
            // falls back to 0.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.picture_page_container, PreviewPictureFragment.Companion.newInstance(
                            intent.getIntExtra("currentPosition", 0), intent.getStringExtra("extra_id"),
                            intent.getStringExtra("extra_title"),
                            (List<TaldetroInfo>) intent.getSerializableExtra("works")))
                    .commitNow();
        }
    }

    /** The share sheet starts its picture builders on this activity: the page fragment hands their results to it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every attached fragment sees every result, so each must ignore request codes it did not
        // start.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
