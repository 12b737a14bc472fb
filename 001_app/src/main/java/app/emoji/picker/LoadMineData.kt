/*
 * Builds a display list from records grouped out of RecordActivity's shared cache, keeping their
 * order and wrapping each by comparing its parsed order to the LANDSCAPE and VERTICAL codes as
 * strings.
 */
package app.emoji.picker

import app.emoji.item.AccountService
import app.emoji.item.Emoji
import app.emoji.item.ToastUtils
import app.emoji.item.ToastUtils2
import app.emoji.record.RecordActivity
import app.emoji.record.store.ext.groupCache

suspend fun loadMineData(): List<Any> {
    val apiData = groupCache(RecordActivity.cache)
    val displayItems = mutableListOf<Any>()
    
    // Wrap each record in the list item that matches its orientation
    apiData.forEach { item ->
        val order = item.parseOrder()
        // Any order that matches neither code falls through to ToastUtils2.
        when {
            order == Emoji.LANDSCAPE.code.toString() -> displayItems.add(ToastUtils(item))
            order == Emoji.VERTICAL.code.toString() -> displayItems.add(AccountService(item))
            else -> displayItems.add(ToastUtils2(item))
        }
    }
    return displayItems
}
