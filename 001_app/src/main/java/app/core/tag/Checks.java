/*
 * An immutable pair of a tag's numeric id and its title, read through the accessors id() and
 * title().
 */
package app.core.tag;

/** A picture tag of the home screen: its id and title. */
public final class Checks {
    private final int id;
    private final String title;

    public Checks(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int id() {
        return id;
    }

    public String title() {
        return title;
    }
}
