package app.emoji.picker

import app.vip.cache.VipRepository
import app.emoji.vip.repo.VipStatus

suspend fun loadRightsAndInterests(): VipStatus {
    // Result is returned unchanged; any exception from fetchVipStatus reaches the caller.
    return VipRepository.fetchVipStatus()
}
