/*
 * Mutable holder of optional text fields and two optional integers, filled through chainable
 * setters and turned into an Android Bundle by toBundle. Each setter stores its argument as given
 * and returns this, so calls can be chained in any order before toBundle. Only present values
 * reach the Bundle, under keys obtained from Keys.key. getKey and getVersion give constant answers
 * for the TaldetroInfo contract.
 */
package AppContext.core.model.request;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.common.base.Strings;

import resources.strings.lookup.Keys;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class EmojiViewModel extends TaldetroInfo {
    @Nullable
    public String title;
    @Nullable
    public String subtitle;
    @Nullable
    public String content;
    @Nullable
    public String summary;
    @Nullable
    public String tag;
    @Nullable
    public String link;
    @Nullable
    public String imageUrl;
    @Nullable
    public String author;

    @Nullable
    public Integer goodsList;

    @Nullable
    public Integer titleText;

    /**
     * Setters accept null, which clears the field and keeps it out of the next toBundle result.
     */
    public EmojiViewModel setTitle(@Nullable String title) {
        this.title = title;
        return this;
    }

    public EmojiViewModel setAuthor(@Nullable String author) {
        this.author = author;
        return this;
    }

    public EmojiViewModel setSubtitle(@Nullable String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public EmojiViewModel setSummary(@Nullable String summary) {
        this.summary = summary;
        return this;
    }

    public EmojiViewModel setLink(@Nullable String link) {
        this.link = link;
        return this;
    }

    @Override
    @NonNull
    public Bundle toBundle() {
        // A new Bundle is built on each call, so later setter calls do not change a Bundle already
        // returned.
        final Bundle result = new Bundle();
        // Strings.isNullOrEmpty drops both null and empty values, for example a title of "" adds
        // no entry, so a reader sees a missing key rather than an empty string.
        if (!Strings.isNullOrEmpty(title)) {
            result.putString(Keys.key(""), title);
        }
        if (!Strings.isNullOrEmpty(tag)) {
            result.putString(Keys.key(""), tag);
        }
        if (!Strings.isNullOrEmpty(link)) {
            result.putString(Keys.key(""), link);
        }
        if (!Strings.isNullOrEmpty(content)) {
            result.putString(Keys.key(""), content);
        }
        if (!Strings.isNullOrEmpty(subtitle)) {
            result.putString(Keys.key(""), subtitle);
        }
        if (!Strings.isNullOrEmpty(author)) {
            result.putString(Keys.key(""), author);
        }
        if (!Strings.isNullOrEmpty(summary)) {
            result.putString(Keys.key(""), summary);
        }
        if (!Strings.isNullOrEmpty(imageUrl)) {
            result.putString(Keys.key(""), imageUrl);
        }
        // The integers get only a null check, so zero is still written through putInt.
        if (goodsList != null) {
            result.putInt(Keys.key(""), goodsList);
        }
        if (titleText != null) {
            result.putInt(Keys.key(""), titleText);
        }
        return result;
    }

    @Override
    @NonNull
    public String getKey() {
        // The key comes from a Keys.key lookup rather than from a literal.
        return Keys.key("");
    }

    public EmojiViewModel setTitleText(@Nullable Integer titleText) {
        this.titleText = titleText;
        return this;
    }

    public EmojiViewModel setTag(@Nullable String tag) {
        this.tag = tag;
        return this;
    }

    public EmojiViewModel setContent(@Nullable String content) {
        this.content = content;
        return this;
    }

    public EmojiViewModel setImageUrl(@Nullable String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public EmojiViewModel setGoodsList(@Nullable Integer goodsList) {
        this.goodsList = goodsList;
        return this;
    }

    @Override
    public int getVersion() {
        // A fixed constant, the same on every call.
        return 67240565;
    }
}
