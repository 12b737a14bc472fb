// Stand-in for the QQ Connect open SDK's constants (not served): the extra keys its helper activities read.
package callback;

public final class ConstantsHolder {
    /** Boolean extra: finish the AssistActivity a moment after the result instead of at once. */
    public static final String FINISH_ON_RESULT = "finish_on_result";

    private ConstantsHolder() {
    }
}
