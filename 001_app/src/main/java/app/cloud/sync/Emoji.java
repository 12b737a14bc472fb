/*
 * Wraps one Checks object and exposes its fields through accessor methods. Each accessor reads the
 * field at call time, so later changes to that object, or to the public checks field, show up in
 * the results.
 */
package app.cloud.sync;

import CoroutineIntrinsics.Checks;

public class Emoji {
    
    /**
     * Public and not final, so any caller may replace it. Every accessor dereferences it, so a
     * null here makes each accessor throw NullPointerException.
     */
    public Checks checks;
    
    /**
     * Stores the reference as given, with no null check.
     */
    public Emoji(Checks checks) {
        this.checks = checks;
    }

    /**
     * Values are returned unchanged. No default replaces a null string or a zero count.
     */
    public int emojiCount() { return this.checks.emojiCount; }
    public String shortName() { return this.checks.shortName; }
    public String displayName() { return this.checks.displayName; }
    public String description() { return this.checks.description; }
    public int sortOrder() { return this.checks.sortOrder; }
    public String category() { return this.checks.category; }
    public String label() { return this.checks.label; }
    public String alias() { return this.checks.alias; }
    public int revision() { return this.checks.revision; }
    public String codePoint() { return this.checks.codePoint; }
    public String keywords() { return this.checks.keywords; }
    public String group() { return this.checks.group; }
    public String subtitle() { return this.checks.subtitle; }
    public String variant() { return this.checks.variant; }
    public String name() { return this.checks.name; }
    public String notes() { return this.checks.notes; }
    public String version() { return this.checks.version; }
    public String title() { return this.checks.title; }
    public String tags() { return this.checks.tags; }

}
