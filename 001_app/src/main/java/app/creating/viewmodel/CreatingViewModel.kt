/*
 * Runs an AI creation job from request to result for a page that watches this view model's
 * LiveData. createAi submits the job on the IO dispatcher and passes the returned id to
 * startRetryQueryResult, which stores it in the shared id field and starts a loop that polls about
 * once a second while id is non-null. Each poll sets querying, fetches the result, and clears id
 * on a result, on an empty list or on a server error other than 411, which ends the loop. Results
 * go to aiResult, and failure messages go to queryMessage.
 */
package app.creating.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import core.common.ai.AiResultApi
import core.common.ai.bean.AiResultBean
import core.common.config.CreatingConfig
import core.common.config.TipTextProvider
import core.common.model.CreateAiBean
import core.common.model.CreateAiOption
import core.common.network.response.ServerException
import core.common.record.AiDrawRecordManager
import core.common.record.model.RecordStatus
import core.common.util.event.ToastUtils2
import core.common.util.time.TimeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Collections

class CreatingViewModel : ViewModel() {
    /**
     * Id of the job being polled; null stops the polling loop at its next check.
     */
    private var id: String? = null
    private var sceneId: String? = null
    private val tipText: MutableLiveData<ArrayList<CharSequence>> = MutableLiveData()
    private val aiResult: MutableLiveData<AiResultBean> = MutableLiveData()
    private val queryMessage: MutableLiveData<String> = MutableLiveData()
    /**
     * Taken when the view model is built, not when createAi runs.
     */
    private var startTime = TimeUtils.currentTime()
    /**
     * Keeps the loop from starting a query while the previous one is still running; queryAiResult
     * resets it in its finally block.
     */
    private var querying = false
    /** Expected run time of a creation job (ms): the progress sweep and the toolbar delay follow it. */
    val duration = 5_000L
    override fun onCleared() {
        super.onCleared()
        // Clearing id makes any running polling loop return at its next check.
        id = null

    }

    fun getSceneId(): String? {
        return sceneId
    }

    fun getTipText(): MutableLiveData<ArrayList<CharSequence>> {
        // Each call launches a new coroutine and posts again after 500 ms, but every call returns
        // the same LiveData instance.
        viewModelScope.launch {
            delay(500)
            val value = TipTextProvider.instance.tipTexts
            // Shuffles the list the provider returns before posting it, so repeated calls can post
            // different orders.
            Collections.shuffle(value)
            tipText.postValue(value)
        }
        return tipText
    }

    fun createAi(
        bean: CreateAiBean,
        useId: String?,
        resultId: CreateAiOption?,
        timeout: Int,
        option: CreatingConfig.CouplesInfo?,
        hideLoading: Boolean
    ) {
        if (DEBUG) Log.i("CreatingViewModel", "###createAI : $bean")

        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The id returned by the backend starts the polling.
                startRetryQueryResult(AiResultApi.createAi(bean, useId, resultId, timeout, option, hideLoading))
            } catch (it: ServerException) {
                // A job the backend refuses ends like a failed query: its message goes to the page.
                queryMessage.postValue(it.errorMessage)
            }
        }
    }

    fun getStartTime(): Long{
        return startTime
    }

    fun getAiResult(): MutableLiveData<AiResultBean> {
        return aiResult
    }

    fun setSceneId(sceneId: String?) {
        this.sceneId = sceneId
    }

    /**
     * 启动轮询任务
     * @param id 轮询的id
     */
    fun startRetryQueryResult(id: String) {
        // The id is set before the launch, so the first pass of the loop finds it. Calling this
        // while a loop runs replaces the polled id, and the older loop then polls the new id too,
        // because both loops read this one field.
        this.id = id
        viewModelScope.launch(Dispatchers.IO) {
            startLoopQueryResult()
        }
    }

    // 每秒查询一次，直到 id 被清空
    private suspend fun startLoopQueryResult() {
        while (true) {
            // Re-reads the shared field on every pass, so a null set by queryAiResult or onCleared
            // ends the loop.
            val currentId = id ?: return
            // When a query is still running, this pass only waits for the next second.
            if (!querying) {
                queryAiResult(currentId)
            }
            delay(1000)
        }
    }

    private fun queryAiResult(id: String) {
        try {
            querying = true
            val records = AiResultApi.queryResult(id).list
            if (records.isNotEmpty()) {  //有结果的
                var useRecord =
                    AiDrawRecordManager.instance.getRecord(id)

                if (DEBUG) {
                    Log.d(
                        "AiDrawRecord",
                        "getUseAiDrawRecord: $id"
                    )
                    Log.d("AiDrawRecord", "record: $useRecord")
                }
                if (useRecord != null) {
                    // Only the first returned record is used, both for the stored record and for
                    // aiResult.
                    useRecord.setResult(records[0].url)
                    useRecord.status = RecordStatus.getStatus()
                    if (DEBUG) Log.d("AiDrawRecord", "updateUseRecord: $useRecord")
                    AiDrawRecordManager.instance.setAiDrawRecord(useRecord)
                    ToastUtils2.sendEvent(
                        "CreateResult",
                        getSceneId(),
                        result = "Succeed"
                    )
                }
                // Posted even when no stored record matches the id.
                aiResult.postValue(records[0])
                if (DEBUG) {
                    Log.d("CreatingViewModel", "###aiResultBean url:" + records[0].url)
                    Log.d("CreatingViewModel", "###aiResultBean thumbUrl:" + records[0].thumbUrl)
                    Log.d("CreatingViewModel", "###aiResultBean resultId:" + records[0].id)
                }
                this.id = null
            } else {
                val record = AiDrawRecordManager.instance.getRecord(id)
                if (DEBUG) {
                    Log.d(
                        "AiDrawRecord",
                        "getUseAiDrawRecord: $id"
                    )
                    Log.d("AiDrawRecord", "record: $record")
                }
                // An empty list is handled as a failure: the stored record id goes to setId,
                // polling stops and an empty message is posted to the page.
                record?.id?.let { AiDrawRecordManager.instance.setId(it) }
                ToastUtils2.sendEvent("CreateResult", sceneId, result = "ai result 0")
                this.id = null
                queryMessage.postValue("")
                if (DEBUG) {
                    Log.d("CreatingViewModel", "###aiResultBean size 0")
                }
            }
        } catch (it: ServerException) {
            // With error 411, id stays set, so the loop queries again after its one-second delay;
            // any other code ends polling and posts the server message.
            if (it.errorCode != 411) {
                val useRecord = AiDrawRecordManager.instance.getRecord(id)
                if (DEBUG) {
                    Log.d(
                        "AiDrawRecord",
                        "getUseAiDrawRecord: $id"
                    )
                    Log.d("AiDrawRecord", "record: $useRecord")
                }
                useRecord?.id?.let { recordId -> AiDrawRecordManager.instance.setId(recordId) }
                this.id = null
                queryMessage.postValue(it.errorMessage)
                if (DEBUG) Log.d(
                    "CreatingViewModel",
                    "###aiResultBean queryResult errorCode:" + it.errorCode
                )
                if (DEBUG) Log.d(
                    "CreatingViewModel",
                    "###aiResultBean queryResult errorMessage:" + it.errorMessage
                )
                ToastUtils2.sendEvent(
                    "CreateResult",
                    sceneId,
                    result = it.errorCode.toString() + ":" + it.errorMessage
                )
            }
        } finally {
            // Runs on success and on ServerException alike, so the next pass of the loop can query
            // again.
            querying = false
        }
    }

    fun getQueryMessage(): MutableLiveData<String> {
        return queryMessage
    }

    companion object {
        /**
         * While false, every debug log in this class is skipped.
         */
        val DEBUG = false
    }
}
