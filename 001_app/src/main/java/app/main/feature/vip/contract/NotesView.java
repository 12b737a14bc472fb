/*
 * Callbacks for a paged list screen: a change of loading state, or a page of notes with flags for
 * whether to append it and whether more pages remain.
 */
package app.main.feature.vip.contract;

import java.util.List;

import app.main.common.model.NoteItem;

public interface NotesView {
    void setLoading(boolean loaded);

    void onDataLoaded(boolean append, boolean noMoreData, List<NoteItem> notes);
}
