/*
 * Fills a TextView with text in which two phrases become underlined, bold, tinted links, each
 * opening H5Activity with the phrase as title and its own URL. Both setup methods mark each
 * phrase's span through setClickSpan, then install LinkMovementMethod so taps reach the spans. The
 * privacy variant picks its text by mode, while the agreement variant skips everything on a null
 * context or view.
 */
package app.feature.links;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ai.draw.activites.H5Activity;
import com.calvonix.bzdialects.R;

import app.core.text.StringDecoder;

public class WebNavigator {

   public static void setupPrivacyText(Context context, TextView view, int mode) {
      String text;
      // Only mode 1 selects the first text; any other value falls to the second.
      if (mode == 1) {
         text = context.getString(2131886671);
      } else {
         text = context.getString(2131886672);
      }

      String firstUrl = StringDecoder.decode("");
      String secondUrl = StringDecoder.decode("");

      SpannableStringBuilder builder = new SpannableStringBuilder(text);
      String secondLink = context.getString(2131886673);
      String firstLink = context.getString(2131886670);
      // The span captures context, the phrase and its URL, so a click opens H5Activity titled with
      // the phrase itself.
      setClickSpan(builder, text, firstLink, new ClickableSpan() {
         public void onClick(@NonNull View widget) {
            WebNavigator.openH5(context, firstLink, firstUrl);
         }

         public void updateDrawState(@NonNull TextPaint paint) {
            // super applies the default link styling first, so the lines after it replace the
            // color and force underline and bold.
            super.updateDrawState(paint);
            paint.setColor(ContextCompat.getColor(context, 2131099731));
            paint.setUnderlineText(true);
            paint.setFakeBoldText(true);
         }
      });
      setClickSpan(builder, text, secondLink, new ClickableSpan() {
         public void onClick(@NonNull View widget) {
            WebNavigator.openH5(context, secondLink, secondUrl);
         }

         public void updateDrawState(@NonNull TextPaint paint) {
            super.updateDrawState(paint);
            paint.setColor(ContextCompat.getColor(context, 2131099731));
            paint.setUnderlineText(true);
            paint.setFakeBoldText(true);
         }
      });

      view.setText(builder);
      // Without this movement method the TextView never forwards taps to ClickableSpan.onClick.
      view.setMovementMethod(LinkMovementMethod.getInstance());
      // A transparent highlight stops a colored background flashing behind a pressed link.
      view.setHighlightColor(ContextCompat.getColor(context, android.R.color.transparent));
   }

   /**
    * Part must occur in text, else start is -1 and setSpan gets an invalid range; only the first
    * occurrence is marked. For text "Read Terms" and part "Terms", start is 5 and the span covers
    * 5 to 10.
    */
   public static void setClickSpan(SpannableStringBuilder builder, String text, String part, ClickableSpan span) {
      int start = text.indexOf(part);
      builder.setSpan(span, start, part.length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
   }

   public static void setupAgreementText(final Context context, final TextView view) {
      // With a null context or view the method returns without touching anything.
      if (context != null && view != null) {
         final String text = context.getString(2131886172);
         final String firstUrl = StringDecoder.decode("");
         final String secondUrl = StringDecoder.decode("");
         SpannableStringBuilder builder = new SpannableStringBuilder(text);
         final String secondLink = context.getString(R.string.user_agreement);
         final String firstLink = context.getString(R.string.privacy_policy);
         setClickSpan(builder, text, firstLink, new ClickableSpan() {
            public void onClick(@NonNull View widget) {
               WebNavigator.openH5(context, firstLink, firstUrl);
            }

            public void updateDrawState(@NonNull TextPaint paint) {
               super.updateDrawState(paint);
               paint.setUnderlineText(true);
               paint.setFakeBoldText(true);
               paint.setColor(ContextCompat.getColor(context, 2131099741));
            }
         });
         setClickSpan(builder, text, secondLink, new ClickableSpan() {
            public void onClick(@NonNull View widget) {
               WebNavigator.openH5(context, secondLink, secondUrl);
            }

            public void updateDrawState(@NonNull TextPaint paint) {
               super.updateDrawState(paint);
               paint.setUnderlineText(true);
               paint.setFakeBoldText(true);
               paint.setColor(ContextCompat.getColor(context, 2131099741));
            }
         });
         // No highlight color is set here, so the default press highlight remains.
         view.setText(builder);
         view.setMovementMethod(LinkMovementMethod.getInstance());
      }
   }

   /**
    * Sends the title, the URL and a false flag as extras under three keys. No
    * FLAG_ACTIVITY_NEW_TASK is added, so callers pass an Activity context.
    */
   public static void openH5(Context context, String title, String url) {
      Intent intent = new Intent(context, H5Activity.class);
      intent.putExtra(StringDecoder.decode(""), title);
      intent.putExtra(StringDecoder.decode(""), url);
      intent.putExtra(StringDecoder.decode(""), false);
      context.startActivity(intent);
   }
}
