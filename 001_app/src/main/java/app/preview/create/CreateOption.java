/*
 * Groups the fixed creation-entry type names and the entry data used to open a creation screen.
 * The Companion getters return constant strings for comparison with an entry's category type.
 * CreateOption itself has a private constructor and is never instantiated.
 */
package app.preview.create;

import java.io.Serializable;

/** A creation entry (play way): its name, type and the category type that picks the creation screen. */
public final class CreateOption {
    public static final Companion Companion = new Companion();

    private CreateOption() {
    }

    public static final class Companion {
        public String getTYPE_ONE() {
            return "emoji";
        }

        public String getTYPE_TWO() {
            return "picture";
        }

        public String getTYPE_THREE() {
            return "voice";
        }

        public String getTYPE_FOUR() {
            return "taldetro";
        }
    }

    public static class Category implements Serializable {
        public String type;

        public String getType() {
            return type;
        }
    }

    public static class CreateSwitch implements Serializable {
        public String id;
        public String name;
        public String type;
        /**
         * Created eagerly, so getCategory().getType() does not fail on a newly made entry; type
         * itself may still be null.
         */
        public Category category = new Category();

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public Category getCategory() {
            return category;
        }
    }
}
