/*
 * Wraps the outcome of an operation as data or a failure response together with a Status.
 * Constructors pick the status: a lone failure response means FAILURE, a lone value means SUCCESS,
 * and the other overloads take it explicitly.
 */
package com.solmeno.common.base_response

class Result<T> {
    /**
     * statusCode and msg are set only by the five-argument constructor and otherwise stay 0 and
     * null.
     */
    var statusCode = 0
        private set
    var msg: String? = null
        private set
    var code = 0
        private set
    var status: Status
        private set
    var data: T? = null
        private set
    var pelroliaFailureResponse: AMRPelroliaFailureResponse? = null
        private set

    constructor(pelroliaFailureResponse: AMRPelroliaFailureResponse?) {
        data = null
        this.pelroliaFailureResponse = pelroliaFailureResponse
        status = Status.FAILURE
    }

    constructor(data: T) {
        this.data = data
        pelroliaFailureResponse = null
        status = Status.SUCCESS
    }

    constructor(
        data: T?,
        statusCode: Int,
        msg: String?,
        pelroliaFailureResponse: AMRPelroliaFailureResponse?,
        status: Status
    ) {
        this.data = data
        this.pelroliaFailureResponse = pelroliaFailureResponse
        this.status = status
        this.statusCode = statusCode
        this.msg = msg
    }

    constructor(data: T?, pelroliaFailureResponse: AMRPelroliaFailureResponse?, status: Status) {
        this.data = data
        this.pelroliaFailureResponse = pelroliaFailureResponse
        this.status = status
    }

    constructor(data: T?, status: Status) {
        this.data = data
        pelroliaFailureResponse = null
        this.status = status
    }

    /**
     * An INPROGRESS result is neither successful nor failed, so check status directly to detect
     * it.
     */
    val isSuccessful: Boolean
        get() = status == Status.SUCCESS
    val isFailed: Boolean
        get() = status == Status.FAILURE

    enum class Status {
        SUCCESS, FAILURE, INPROGRESS
    }
}
