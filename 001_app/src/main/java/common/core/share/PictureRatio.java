/*
 * Each ratio carries a fixed number from 1 to 3, distinct from its 0-based ordinal: VERTICAL has
 * ordinal 1 but value 2.
 */
package common.core.share;

/** Picture ratios of a work (AiDrawRecord.Work.getRatio() holds the value as text). */
public enum PictureRatio {
    SQUARE(1), VERTICAL(2), LANDSCAPE(3);

    private final int value;

    PictureRatio(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
