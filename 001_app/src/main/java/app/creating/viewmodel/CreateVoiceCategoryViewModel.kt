/*
 * Loads voice-creation categories one page at a time into a single LiveData list, adding a
 * trailing marker item that tells the UI whether more pages follow, the list is empty, or loading
 * failed. getCategoryData fetches the current page on the IO dispatcher, appends it to the
 * accumulated categories and posts a copy. resetPage starts again from page zero, and removeLoader
 * retries after a failure. When repo is null, the request's refId and each item's index fall back
 * to 0.
 */
package app.creating.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.creating.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import studio.core.api.VoiceCreateApi
import studio.core.model.create.VoiceCreateRepositoryImpl
import studio.core.network.model.ErrorException
import studio.core.ui.EmptyUiVo
import studio.core.ui.ErrorUiVo
import studio.core.ui.LoadingUiVo

class CreateVoiceCategoryViewModel : ViewModel() {

    private val categoryLiveData = MutableLiveData<List<Any>>()

    var repo: VoiceCreateRepositoryImpl? = null
    private val pageSize = 20
    private var initialPage = 0L
    private var page = initialPage
    private val categories = mutableListOf<Any>()
    /**
     * One error marker is reused for every failure, so removeLoader can remove this same instance
     * before it retries.
     */
    private val loader = ErrorUiVo()

    fun removeLoader() {
        categories.remove(loader)
        // Posts the items already loaded plus a loading marker, so the UI shows progress while the
        // retry runs.
        categoryLiveData.postValue(ArrayList(categories).apply {
            add(LoadingUiVo())
        })
        getCategoryData()
    }

    fun resetPage() {
        page = initialPage
        // Clearing before fetching means the first post after a reset holds only page zero.
        categories.clear()
        getCategoryData()
    }

    /**
     * Returns the LiveData at once, while the launched coroutine posts results later, so callers
     * must observe it rather than read a value.
     */
    fun getCategoryData(): MutableLiveData<List<Any>> =
        viewModelScope.launch(Dispatchers.IO) {

            try {
                val data = VoiceCreateApi.fetchCategories(
                    refId = repo?.detail?.value?.toInt() ?: 0,
                    page = page,
                    size = pageSize,
                )?.items ?: mutableListOf()

                data.forEach {
                    // Every item in this page gets the same index, taken from repo's detail count.
                    it.index = repo?.detail?.count ?: 0
                }

                categories.addAll(data)

                //load thêm
                if (data.size == pageSize) {
                    // A full page is treated as a sign that more may follow. For example, 20 items
                    // moves page 0 to 1 and appends a loading marker, while 7 items ends paging
                    // with no marker.
                    page++

                    categoryLiveData.postValue(ArrayList(categories).apply {
                        add(LoadingUiVo())
                    })
                } else {
                    if (categories.size == 0) {
                        categoryLiveData.postValue(
                            categories.toMutableList()
                                .apply {
                                    add(
                                        EmptyUiVo(
                                            resImg = R.drawable.ic_search, resText = R.string.str_cat_empty
                                        )
                                    )

                                })

                    } else categoryLiveData.postValue(ArrayList(categories))
                }

            } catch (e: ErrorException) {
                // If rows are already shown, the error goes into the trailing loader so those rows
                // stay visible. If there are none, an empty-state item fills the list.
                if (categories.size > 0) {
                    // Code -992 maps to the login-again message in both branches.
                    if (e.code == -992) {
                        loader.showError(R.string.login_again)
                    } else {
                        loader.showError(R.string.something_went_wrong)
                    }
                    categoryLiveData.postValue(ArrayList(categories).apply {
                        add(loader)
                    })

                } else {
                    if (e.code == -992) {
                        categoryLiveData.postValue(ArrayList(categories).apply {
                            add(
                                EmptyUiVo(
                                    R.drawable.ic_error_empty,
                                    R.string.login_again,
                                )
                            )
                        })
                    } else {
                        categoryLiveData.postValue(ArrayList(categories).apply {
                            add(
                                EmptyUiVo(
                                    R.drawable.ic_search,
                                    R.string.server_error
                                )
                            )
                        })
                    }

                }
            }

        }.let {
            categoryLiveData
        }

}
