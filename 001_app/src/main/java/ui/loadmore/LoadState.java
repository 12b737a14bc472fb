/*
 * Five footer states. LoadMoreAdapter starts at NONE and shows whichever state setState last gave.
 */
package ui.loadmore;

/** State of a list's load-more footer. */
public enum LoadState {
    NONE, LOADING, NO_DATA, NET_ERROR, COMPLETE
}
