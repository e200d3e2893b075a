/*
 * Gson adapter that writes RiderOrderStatusEnum as its statusId and reads it back through
 * fromStatusId, so JSON holds one primitive value.
 */
package com.app.ridertrackinglibrary.utils.helper

import com.app.ridertrackinglibrary.entity.RiderOrderStatusEnum
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

class OrderStatusTypeAdapter : JsonDeserializer<RiderOrderStatusEnum>, JsonSerializer<RiderOrderStatusEnum> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): RiderOrderStatusEnum {
        // A null element falls back to the status id "11" before it is looked up.
        return RiderOrderStatusEnum.fromStatusId(json?.asString?:"11")
    }

    override fun serialize(
        src: RiderOrderStatusEnum?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // Writes only the statusId, which is what deserialize reads back.
        return JsonPrimitive(src?.statusId)
    }
}
