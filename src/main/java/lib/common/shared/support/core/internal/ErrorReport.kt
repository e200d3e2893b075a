/*
 * Holds one recorded error as six mutable nullable fields, with equality and hashing over all of
 * them.
 */
package lib.common.shared.support.core.internal

class ErrorReport {
    var recordId: Long? = null
    var tag: String? = null
    var date: Long? = null
    var className: String? = null
    var message: String? = null
    var content: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorReport) return false
        if (recordId != other.recordId) return false
        if (tag != other.tag) return false
        if (date != other.date) return false
        if (className != other.className) return false
        if (message != other.message) return false
        if (content != other.content) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field hashes to 0, so an all-null report hashes to 0; fields fold with multiplier
        // 31 in the same order equals compares them.
        var result = recordId.hashCode()
        result = 31 * result + tag.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + className.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + content.hashCode()
        return result
    }

    override fun toString(): String {
        // The text labels the object RecordedThrowable and uses the keys id and clazz for recordId
        // and className.
        return "RecordedThrowable(id=$recordId, tag=$tag, date=$date, clazz=$className, message=$message, content=$content)"
    }

}
