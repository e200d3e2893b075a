package com.pelrolia.sdk.common.base_response;

import com.google.gson.annotations.SerializedName;
import com.solmeno.common.base_response.Attributes;
import com.solmeno.common.base_response.FailureNote;
import com.solmeno.common.base_response.Heading;

import java.util.List;

/**
 * Envelope of every loyalty API answer: the payload under "data", the result code under
 * "statusCode". Error bodies have the same shape and are read without a type argument.
 */
public class BaseResponse<T> {
    @SerializedName("attributes")
    private List<Attributes> attributesList;
    @SerializedName("identifier")
    private List<Object> identifierList;
    @SerializedName("heading")
    private Heading heading;
    @SerializedName("data")
    private T data;
    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("note")
    private FailureNote note;
    @SerializedName("message")
    private String message;
    @SerializedName("type")
    private String type;

    public List<Attributes> getAttributesList() {
        return attributesList;
    }

    public T getData() {
        return data;
    }

    public Heading getHeading() {
        return heading;
    }

    public List<Object> getIdentifierList() {
        return identifierList;
    }

    public String getMessage() {
        return message;
    }

    public FailureNote getNote() {
        return note;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getType() {
        return type;
    }
}
