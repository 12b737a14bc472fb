package common.core.share

/** EventBus event: the share previews show this mode (0 caption, 1 large clock, 2 small clock). */
class ShowModelEvent(val mode: Int)
