package ui.loadmore;

/** State of a list's load-more footer. */
public enum LoadState {
    LOADING, NO_DATA, NET_ERROR, COMPLETE, NONE
}
