package cn.velrevo.activity

import common.list.base.IntIndex

/**
 * A single shared instance that can be passed directly as an (IntIndex) -> Unit callback.
 */
object ItemSelectHandler : (IntIndex) -> Unit {
    override fun invoke(item: IntIndex) = onItemSelected(item)

    // Selection needs no handling here
    fun onItemSelected(item: IntIndex) {}
}
