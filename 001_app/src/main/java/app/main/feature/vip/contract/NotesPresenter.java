/*
 * Contract for a paged list's presenter: refresh starts again from the first page, and loadMore
 * asks for the page after the last one loaded.
 */
package app.main.feature.vip.contract;

public interface NotesPresenter {
    void refresh();

    void loadMore();
}
