/*
 * Robolectric tests for the category list opened from a creation switch and for the play-way
 * switcher, both backed by the rule's server. openCategories builds CreateCategoryActivity with a
 * CreateSwitch of the given type, then waits until the first adapter item is no longer a
 * CategoryItem. By then loading has replaced it with the classes or with a reload row. clickRow
 * waits for a row to be laid out before clicking it. The play-way test pages through the pager and
 * checks which screen the create button starts from each page.
 */
package cn.velrevo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.calvonix.bzdialects.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import app.preview.classify.ClassifyInfo;
import app.preview.create.CreateOption;
import app.preview.model.ReloadItem;
import core.feature.player.AudioController;
import testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class CategoryAndPlayWayTest {
    @Rule
    public final Backend.Running backend = new Backend.Running();

    private CreateCategoryActivity openCategories(String type) throws Exception {
        CreateOption.CreateSwitch entry = new CreateOption.CreateSwitch();
        entry.name = "Styles";
        // The type decides which creation screen a row click opens, as the first test checks case
        // by case.
        entry.category.type = type;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateCategoryActivity.class).putExtra("extra_data", entry);
        CreateCategoryActivity activity = Robolectric.buildActivity(CreateCategoryActivity.class, intent).setup().get();
        Backend.await(() -> !(activity.adapter.getItems().get(0) instanceof app.preview.model.CategoryItem));
        return activity;
    }

    private static void clickRow(CreateCategoryActivity activity, int position) throws Exception {
        RecyclerView list = activity.findViewById(R.id.wo);
        // A holder exists only after RecyclerView has laid out that position, which can take
        // several frames.
        Backend.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void categoriesListedAndEachTypeOpensItsScreen() throws Exception {
        // Each pair gives a category type and the class name of the screen that a click on its
        // first row must start.
        String[][] cases = {{"emoji", EmojiCreateActivity.class.getName()}, {"picture", PictureCreateActivity.class.getName()},
                {"voice", CreateVoiceActivity.class.getName()}, {"taldetro", TaldetroCreateActivity.class.getName()}};
        for (String[] c : cases) {
            CreateCategoryActivity activity = openCategories(c[0]);
            assertEquals("Styles", ((TextView) activity.findViewById(R.id.a2z)).getText().toString());
            assertTrue(activity.adapter.getItems().get(0) instanceof ClassifyInfo);
            clickRow(activity, 0);
            assertEquals(c[1], shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void failedLoadReloads() throws Exception {
        // With categoriesFail set, the server fails the request, so the list holds a reload item
        // at position 0.
        backend.server.categoriesFail = true;
        CreateCategoryActivity activity = openCategories("picture");
        assertTrue(activity.adapter.getItems().get(0) instanceof ReloadItem);
        backend.server.categoriesFail = false;
        clickRow(activity, 0);
        // The reload click fetches again; the three items are the backend's classes, and the first
        // is named Anime.
        Backend.await(() -> activity.adapter.getItems().size() == 3);
        assertEquals("Anime", ((ClassifyInfo) activity.adapter.getItems().get(0)).name);
    }

    private static void click(android.view.View view) {
        // Each click comes one shadow second after the last, so quick clicks in a row stay apart
        // in time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
    }

    @Test
    public void firstOpeningShowsTheBackendsPlayWaysCreateButtonAndSound() throws Exception {
        SwitchPlayWayActivity activity = Robolectric.buildActivity(SwitchPlayWayActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        Backend.await(() -> tabs.getTabCount() == 4);
        assertEquals("Picture", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_title)).getText().toString());
        ViewPager2 pager = activity.findViewById(R.id.viewPager2View);
        // The pager opens on page 1, not page 0, and the create button there starts
        // EmojiCreateActivity.
        assertEquals(1, pager.getCurrentItem());
        TextView create = activity.findViewById(R.id.createButton);
        click(create);
        assertEquals(EmojiCreateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        pager.setCurrentItem(0, false);
        assertEquals("使用此模板", create.getText().toString());
        // On page 0 the first click only changes the label, after a backend round trip, which is
        // why the test waits for the new text.
        click(create);
        Backend.await(() -> "立即创作".contentEquals(create.getText()));
        click(create);
        // Only the second click on page 0 starts PictureCreateActivity.
        assertEquals(PictureCreateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        pager.setCurrentItem(3, false);
        click(create);
        // The last page leads to the category list rather than straight to a creation screen.
        assertEquals(CreateCategoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        boolean sound = AudioController.Companion.isSoundEnabled();
        activity.getToolbar().getMenu().performIdentifierAction(R.id.menu_sound, 0);
        // Only the toggle is checked: the flag after the menu action must differ from its earlier
        // value, whatever that was.
        assertFalse(sound == AudioController.Companion.isSoundEnabled());
    }
}
