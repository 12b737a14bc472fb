/*
 * Checks that the click handler for the result text puts the stored result text back into the
 * view. The activity is opened with an AI result, its text view is emptied, and invoking the
 * handler must restore the result's text.
 */
package cn.velrevo.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.calvonix.bzdialects.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import core.common.ai.bean.AiResultBean;
import core.common.model.CreateAiBean;
import lib.common.detail.AIDetailParams;

@RunWith(RobolectricTestRunner.class)
public class TextClickHandlerTest {

    @Test
    public void aClickReloadsTheResult() {
        AiResultBean result = new AiResultBean();
        result.text = "a cat in snow";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AIDetailResultActivity.class)
                .putExtra("extra_params", new AIDetailParams(1, new CreateAiBean(), result, "cat", null));
        AIDetailResultActivity activity = Robolectric.buildActivity(AIDetailResultActivity.class, intent).setup().get();
        TextView text = activity.findViewById(R.id.tv_result_text);
        // Clearing first proves that the final text comes from the handler and not from the
        // activity's own setup.
        text.setText("");
        new TextClickHandler(activity).invoke(text);
        assertEquals("a cat in snow", text.getText().toString());
    }
}
