/*
 * Generic envelope that Gson fills from an API body: data carries the typed payload T, with
 * statusCode, message and type beside it, plus the failure extras attributes, identifier, heading
 * and note. On success NetworkCallback reads data, statusCode and message. When parsing an error
 * body it copies the remaining fields into an AMRPelroliaFailureResponse.
 */
package com.solmeno.common.base_response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BaseResponse<T> {
    /**
     * The JSON keys attributes and identifier differ from the field names, so the fields can be
     * renamed freely but changing these annotations breaks parsing.
     */
    @SerializedName("attributes")
    private List<Attributes> attributesList;
    @SerializedName("identifier")
    private List<Object> identifierList;

    @SerializedName("heading")
    private Heading heading;
    @Expose
    @SerializedName("data")
    private T data;
    @Expose
    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("note")
    private FailureNote note;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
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

    public void setAttributesList(List<Attributes> attributesList) {
        this.attributesList = attributesList;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setHeading(Heading heading) {
        this.heading = heading;
    }

    public void setIdentifierList(List<Object> identifierList) {
        this.identifierList = identifierList;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNote(FailureNote note) {
        this.note = note;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setType(String type) {
        this.type = type;
    }
}
