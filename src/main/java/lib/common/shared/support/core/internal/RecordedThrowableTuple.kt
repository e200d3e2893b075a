/*
 * Mutable, all-nullable holder of a recorded throwable's id, tag, date, class and message.
 */
package lib.common.shared.support.core.internal

data class RecordedThrowableTuple(var id: Long?, var tag: String?, var date: Long?,
                                  var clazz: String?, var message: String?)
