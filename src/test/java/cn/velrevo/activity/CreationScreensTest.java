/*
 * Robolectric tests for the picture, voice, couplet and emoji creation screens, each followed up
 * to the intent it sends to CreatingActivity. Two tests carry on through CreatingActivity to the
 * result it hands to AIDetailResultActivity. started takes intents off the started-activity queue
 * until one for the wanted screen appears, so other screens started first do not break the check.
 * withCategory builds the class extra that the picture and voice screens take their prompt from,
 * and click spaces each click one shadow second after the last. The emoji tests also detach and
 * reattach fragments to check that grids, adapters and LiveData observers come back once and do
 * not pile up.
 */
package cn.velrevo.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.entity.EmojiBlank;
import com.ai.fragment.EmojiShowFragment;

import com.ai.util.ShareDialogFragment;
import com.calvonix.bzdialects.R;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import account.AccountManager;
import app.creating.viewmodel.BaseActivity;
import app.preview.classify.ClassifyInfo;
import app.taldetro.picker.CacheConfig;
import cn.velrevo.view.TaldetroView;
import common.emoji.model.Emoji;
import core.common.ai.bean.AiResultBean;
import core.common.config.CreatingConfig;
import core.common.model.CreateAiBean;
import lib.common.detail.AIDetailParams;
import testing.Backend;
import user.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class CreationScreensTest {
    @Rule
    public final Backend.Running backend = new Backend.Running();

    private static void click(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
    }

    private static Intent started(Activity activity, Class<?> screen) throws Exception {
        Intent[] found = {null};
        Backend.await(() -> {
            // Every queued intent is taken off the queue, not only a match; if several intents for
            // the wanted screen are queued, the last one is kept.
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = next;
                }
            }
            // A one-slot array lets the lambda pass the found intent out.
            return found[0] != null;
        });
        return found[0];
    }

    private void signIn() {
        backend.server.sessions.put("token-1", "13800138000");
        AccountManager.save(RuntimeEnvironment.getApplication(), new UserInfo("token-1", "13800138000", "n", false));
    }

    /** Runs the creating screen as started by a creation screen, up to the result it hands on. */
    private static AiResultBean resultOf(Intent creating) throws Exception {
        CreatingActivity activity = Robolectric.buildActivity(CreatingActivity.class, creating).setup().get();
        Intent result = started(activity, AIDetailResultActivity.class);
        // extra_params holds an AIDetailParams whose result field carries the backend's
        // AiResultBean.
        return ((AIDetailParams) result.getSerializableExtra("extra_params")).result;
    }

    private static Intent withCategory(Class<?> screen) {
        ClassifyInfo info = new ClassifyInfo();
        info.name = "Anime";
        ClassifyInfo.Page page = new ClassifyInfo.Page();
        page.title = "Girl";
        page.prompt = "anime girl";
        // One class, Anime, with a single page; the page's prompt "anime girl" is what the picture
        // and voice screens must pass on as the request prompt.
        info.pages.add(page);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("intentKeyInfo", info);
    }

    @Test
    public void pictureNeedsAPhotoThenCreatesFromPhotoStyleAndRatio() throws Exception {
        signIn();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // Arbitrary file content; the test checks only that the same bytes come back from the
        // result URL.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(file.toPath(), bytes);
        PictureCreateActivity activity = Robolectric.buildActivity(PictureCreateActivity.class,
                withCategory(PictureCreateActivity.class)).setup().get();
        TextView create = activity.findViewById(R.id.createButton);
        // Create stays disabled until a photo is picked.
        assertFalse(create.isEnabled());
        // Tapping the photo slot opens the selector; its config then holds the result listener,
        // which the test calls directly in place of a real pick.
        click(activity.findViewById(R.id.pictureImageView1));
        LocalMedia uncropped = new LocalMedia();
        uncropped.setPath("/photos/a.png");
        // A pick with only an original path and no cut path already enables the button.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener
                .onResult(new ArrayList<>(Collections.singletonList(uncropped)));
        assertTrue(create.isEnabled());
        LocalMedia photo = new LocalMedia();
        photo.setCutPath(file.getPath());
        // The second pick carries the cropped file, and its bytes are what the result URL must
        // later return.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener
                .onResult(new ArrayList<>(Collections.singletonList(photo)));
        assertTrue(create.isEnabled());
        click(create);
        Intent creating = started(activity, CreatingActivity.class);
        CreateAiBean request = (CreateAiBean) creating.getSerializableExtra("extra_arg1");
        // The picture screen sends type 2; the other tests expect 0 for voice, 1 for emoji and 3
        // for couplets.
        assertEquals(2, creating.getIntExtra("extra_type", -1));
        assertEquals("anime girl", request.prompt);
        assertEquals("1", request.ratio);
        // The request is run to completion through CreatingActivity, and the result URL is opened
        // to read back what the backend stored.
        try (InputStream made = new URL(resultOf(creating).url).openStream()) {
            assertArrayEquals(bytes, made.readAllBytes());
        }
    }

    @Test
    public void voiceEmptyAsksForTextDictationInsertsAtCursorTextStartsCreating() throws Exception {
        CreateVoiceActivity activity = Robolectric.buildActivity(CreateVoiceActivity.class,
                withCategory(CreateVoiceActivity.class)).setup().get();
        click(activity.findViewById(R.id.input));
        // While the text box is empty, the input button only shows this toast and starts nothing.
        assertEquals(activity.getString(R.string.str_work_tip_input), ShadowToast.getTextOfLatestToast());

        EditText text = activity.findViewById(R.id.et_word);
        text.setText("ab");
        // The cursor sits between "a" and "b", so dictated text must be inserted there and not
        // appended.
        text.setSelection(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Supplies "X" as the text that dictation will insert, as the asserts below show.
        ShareDialogFragment.giveText("X");
        View press = activity.findViewById(R.id.pressSpeechButton);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        press.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The finger slides far up, to y = -2000, and is released there; that press must be
        // cancelled and leave "ab" as it was.
        press.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 10, -2000, 0));
        press.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, -2000, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ab", text.getText().toString()); // slid up: cancelled; the next plain tap is not
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        press.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        press.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The plain tap inserts "X" plus a full-width full stop at the cursor, giving "a" + "X。" +
        // "b"; the counter reads 4, the length of "aX。b".
        assertEquals("aX。b", text.getText().toString());
        assertEquals("4", ((TextView) activity.findViewById(R.id.currentCountView)).getText().toString());

        click(activity.findViewById(R.id.input));
        Intent creating = started(activity, CreatingActivity.class);
        assertEquals(0, creating.getIntExtra("extra_type", -1));
        assertEquals("aX。b", creating.getStringExtra("extra_key_word"));
        // The keyword is the edited text, while the prompt still comes from the category page.
        assertEquals("anime girl", ((CreateAiBean) creating.getSerializableExtra("extra_arg1")).prompt);
    }

    @Test
    public void coupletPhotoPickedWithoutCropUsesItsOwnPath() throws Exception {
        signIn();
        // The couplet data loads from the backend, so the test waits for a title before picking a
        // photo.
        TaldetroCreateActivity activity = Robolectric.buildActivity(TaldetroCreateActivity.class).setup().get();
        TaldetroView couplet = activity.findViewById(R.id.coupletView);
        Backend.await(() -> couplet.titleTextView.getText().length() > 0);
        LocalMedia photo = new LocalMedia();
        photo.setPath("/photos/b.png");
        activity.createResultCallback().onResult(new ArrayList<>(Collections.singletonList(photo)));
        Intent creating = started(activity, CreatingActivity.class);
        // A photo with a path and no cut path is passed on unchanged as the request image.
        assertEquals("/photos/b.png", ((CreateAiBean) creating.getSerializableExtra("extra_arg1")).image);
    }

    private static void chooseRow(CacheConfig sheet, int position) throws Exception {
        RecyclerView list = sheet.recyclerView;
        // Waits for the row to be laid out, as clickRow does in the category tests.
        Backend.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void coupletFromBackendRefreshChooserAndStart() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaldetroCreateActivity.class)
                .putExtra("intentKeyTitle", "Couplets");
        TaldetroCreateActivity activity = Robolectric.buildActivity(TaldetroCreateActivity.class, intent).setup().get();
        TaldetroView couplet = activity.findViewById(R.id.coupletView);
        // The first couplet from the backend is shown on load, and a tap on titleText moves on to
        // the next one.
        Backend.await(() -> "Spring Fills the Land".contentEquals(couplet.titleTextView.getText()));
        click(activity.findViewById(R.id.titleText));
        assertEquals("Good Fortune", couplet.titleTextView.getText().toString());

        click(activity.findViewById(R.id.rootView));
        // The chooser sheet is committed asynchronously, hence the idle before the lookup by tag.
        shadowOf(Looper.getMainLooper()).idle();
        CacheConfig sheet = (CacheConfig) activity.getSupportFragmentManager().findFragmentByTag("chooseTaldetroFragment");
        chooseRow(sheet, 2);
        click(sheet.getView().findViewById(R.id.btn_cancel));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Good Fortune", couplet.titleTextView.getText().toString());
        assertTrue(sheet.viewModel.getItems().get(1).isSelected());
        // The shown couplet is index 1 after one titleText tap; picking row 2 and cancelling
        // leaves row 1 selected and the title unchanged.
        assertFalse(sheet.viewModel.getItems().get(2).isSelected());

        click(activity.findViewById(R.id.rootView));
        shadowOf(Looper.getMainLooper()).idle();
        chooseRow(sheet, 2);
        click(sheet.getView().findViewById(R.id.btn_apply));
        shadowOf(Looper.getMainLooper()).idle();
        // The same pick followed by apply shows the third couplet instead.
        assertEquals("New Year Joy", couplet.titleTextView.getText().toString());

        click(activity.findViewById(R.id.goodsList));
        Intent creating = started(activity, CreatingActivity.class);
        assertEquals(3, creating.getIntExtra("extra_type", -1));
        // The prompt joins the couplet lines with full-width comma and full stops and ends with
        // the title.
        assertEquals("Red lanterns, Snow greets plum，Wind sends spring。New Year Joy。",
                ((CreateAiBean) creating.getSerializableExtra("extra_arg1")).prompt);
        // extra_arg3 carries the chosen couplet itself, so the creating screen gets its title as
        // well.
        assertEquals("New Year Joy", ((CreatingConfig.CouplesInfo) creating.getSerializableExtra("extra_arg3")).title);
    }

    private static RecyclerView emojiPage(EmojiCreateActivity activity) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView[] page = {null};
        // One shadow second first, then polling until the picker grid exists and has laid out
        // position 5, so that its first six cells can be clicked; the assignment inside the
        // condition keeps the grid found.
        Backend.await(() -> (page[0] = activity.findViewById(R.id.emoji_page_grid)) != null
                && page[0].findViewHolderForAdapterPosition(5) != null);
        return page[0];
    }

    private static String cell(RecyclerView grid, int position) {
        View cell = grid.findViewHolderForAdapterPosition(position).itemView;
        TextView text = cell.findViewById(R.id.emoji_cell_text);
        // Chosen cells show emoji_cell_text, while blank and undo cells show emoji_blank_text.
        return (text != null ? text : (TextView) cell.findViewById(R.id.emoji_blank_text)).getText().toString();
    }

    @Test
    public void chosenEmojiShowInTheGridAndSoDoRemovalAndUndo() throws Exception {
        EmojiCreateActivity activity = Robolectric.buildActivity(EmojiCreateActivity.class).setup().get();
        RecyclerView page = emojiPage(activity);
        RecyclerView grid = activity.findViewById(R.id.container_show).findViewById(R.id.recyclerView);
        click(page.findViewHolderForAdapterPosition(0).itemView);
        click(page.findViewHolderForAdapterPosition(1).itemView);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new String(Character.toChars(0x1F600)), cell(grid, 0));
        // Picker cells 0 and 1 hold the code points U+1F600 and U+1F601, and picks fill the grid
        // from the front.
        assertEquals(new String(Character.toChars(0x1F601)), cell(grid, 1));

        click(grid.findViewHolderForAdapterPosition(0).itemView);
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping a chosen cell removes it and moves the rest forward, so the second pick is now
        // first.
        assertEquals(new String(Character.toChars(0x1F601)), cell(grid, 0));
        // After a removal the last of the 12 grid cells becomes the undo cell.
        assertEquals(activity.getString(R.string.emoji_undo), cell(grid, 11));
        click(grid.findViewHolderForAdapterPosition(11).itemView);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new String(Character.toChars(0x1F600)), cell(grid, 0));
        // Undo puts the removed emoji back at its old place and blanks cell 11 again.
        assertEquals("", cell(grid, 11));
    }

    @Test
    public void emojiStartsCreatingOnlyWithSixChosenWithTheirKeywordAndNoPicture() throws Exception {
        signIn();
        EmojiCreateActivity activity = Robolectric.buildActivity(EmojiCreateActivity.class).setup().get();
        RecyclerView page = emojiPage(activity);
        StringBuilder keyWord = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            if (i == 5) {
                click(activity.findViewById(R.id.btnStart));
                shadowOf(Looper.getMainLooper()).idle();
                // With only five picks, start must open nothing.
                assertEquals(null, shadowOf(activity).getNextStartedActivity());
            }
            click(page.findViewHolderForAdapterPosition(i).itemView);
            // keyWord collects the code points U+1F600 to U+1F605 in the order they are picked.
            keyWord.appendCodePoint(0x1F600 + i);
        }
        Thread[] drawnOffMain = {null};
        ((ViewGroup) activity.getWindow().getDecorView()).addView(new View(activity) {
            @Override
            public void draw(Canvas canvas) {
                // Keeps the first thread that draws this 10 by 10 probe off the main looper; null
                // afterwards means that starting did not draw views on another thread.
                drawnOffMain[0] = Looper.myLooper() == Looper.getMainLooper() ? drawnOffMain[0] : Thread.currentThread();
            }
        }, 10, 10);
        shadowOf(Looper.getMainLooper()).idle();
        click(activity.findViewById(R.id.btnStart));
        Intent creating = started(activity, CreatingActivity.class);
        assertNull(drawnOffMain[0]);
        assertEquals(1, creating.getIntExtra("extra_type", -1));
        assertEquals(keyWord.toString(), creating.getStringExtra("extra_key_word"));
        AiResultBean result = resultOf(creating);
        assertEquals(keyWord.toString(), result.text);
        // An emoji job's result carries the keyword as its text and no picture URL.
        assertNull(result.url);
    }

    @Test
    public void emojiLeftBeforeItsStartRunsOpensNoCreatingScreen() throws Exception {
        signIn();
        // The controller is kept so the screen can be paused, stopped and destroyed right after
        // the start click.
        ActivityController<EmojiCreateActivity> screen = Robolectric.buildActivity(EmojiCreateActivity.class).setup();
        RecyclerView page = emojiPage(screen.get());
        for (int i = 0; i < 6; i++) {
            click(page.findViewHolderForAdapterPosition(i).itemView);
        }
        shadowOf(Looper.getMainLooper()).idle();
        click(screen.get().findViewById(R.id.btnStart));
        screen.pause().stop().destroy();
        // About half a second of real time with the looper idled, so background start work can
        // deliver; the destroyed screen must still start nothing.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }

    @Test
    public void emojiViewsRecreatedShowOneGridAndLeaveNoObserversBehind() throws Exception {
        EmojiCreateActivity activity = Robolectric.buildActivity(EmojiCreateActivity.class).setup().get();
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment picker = fragments.findFragmentById(R.id.container_picker);
        EmojiShowFragment show = (EmojiShowFragment) fragments.findFragmentById(R.id.container_show);
        fragments.beginTransaction().detach(picker).detach(show).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        BaseActivity model = new ViewModelProvider(activity).get(BaseActivity.class);
        // With both fragments detached, none of these LiveData may still have an observer.
        assertFalse(model.getEmojisLiveData().hasObservers() || model.getLoadingRequest().hasObservers());
        assertFalse(new ViewModelProvider(activity).get(app.creating.viewmodel.EmojiViewModel.class)
                .getEmojis().hasObservers());
        fragments.beginTransaction().attach(picker).attach(show).commitNow();
        // After reattaching, the grid holds exactly 12 cells, not a doubled set.
        assertEquals(12, show.adapter.getItemCount());

        RecyclerView page = emojiPage(activity);
        click(page.findViewHolderForAdapterPosition(0).itemView);
        click(page.findViewHolderForAdapterPosition(1).itemView);
        shadowOf(Looper.getMainLooper()).idle();
        // Two picks and a removal leave the checked undo blank at cell 11; that state must survive
        // a detach and reattach of the show fragment.
        click(show.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        shadowOf(Looper.getMainLooper()).idle();
        fragments.beginTransaction().detach(show).commitNow();
        fragments.beginTransaction().attach(show).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        List<Object> cells = show.adapter.getItems();
        assertEquals(12, cells.size());
        assertTrue(cells.get(11) instanceof EmojiBlank && ((EmojiBlank) cells.get(11)).isChecked());
        // Only the last blank is the checked undo cell; cell 10 stays unchecked.
        assertFalse(((EmojiBlank) cells.get(10)).isChecked());

        // Each tap of the shuffle button leaves one observer of the shuffled list.
        click(show.binding.backupButton);
        click(show.binding.backupButton);
        Emoji one = new Emoji("x");
        new ViewModelProvider(activity).get(app.feature.viewmodel.EmojiViewModel.class)
                .getEmojiListLiveData().setValue(Collections.singletonList(one));
        // After two shuffle taps, a single list update must add the emoji to the model once, not
        // once per tap.
        assertEquals(1, Collections.frequency(model.getEmojis(), one));

        // The picker's pending span update is dropped with its view.
        fragments.beginTransaction().detach(picker).commitNow();
        fragments.beginTransaction().attach(picker).commitNow();
        fragments.beginTransaction().remove(picker).commitNow();
        // Idling a full second after the picker is removed gives any update it still had posted
        // the chance to run; the test passes only if nothing throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
