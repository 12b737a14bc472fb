/*
 * Returns the result of VipRepository's rights query unchanged, which may be null.
 */
package app.emoji.picker

import app.emoji.data.vip.VipRepository
import app.emoji.data.vip.VipRepository.Rights as VipStatus

suspend fun loadRightsAndInterests(): VipStatus? {
    return VipRepository.queryRights()
}
