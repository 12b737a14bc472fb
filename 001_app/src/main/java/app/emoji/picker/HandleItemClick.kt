/*
 * Stores the clicked title in RecordActivity's shared cache when called from a coroutine.
 */
package app.emoji.picker

import app.emoji.record.RecordActivity

suspend fun handleItemClick(title: String) {
    RecordActivity.cache.store(title)
}
