/*
 * Models a failure from either the server or the app: a code and message, a Status that classifies
 * it, and optional server extras such as attributes, heading, note, type and identifiers. The
 * no-arg constructor sets only the status, while the three-argument one also sets type to an empty
 * string. getIdentifierList turns the loosely typed identifier list into Identifier objects each
 * time it is called.
 */
package com.torlevex.api.model.base;

import com.solmeno.common.base_response.Attributes;
import com.solmeno.common.base_response.FailureNote;
import com.solmeno.common.base_response.Heading;
import com.google.gson.Gson;
import com.torlevex.api.model.others.Identifier;

import java.util.ArrayList;
import java.util.List;

/**
 * Failure handed to callers in place of data: the server's code, message and action buttons, or
 * a local code and message, with a status that classifies the failure.
 */
public class FailureResponse {

    public enum Status {
        CONNECTION_FAILED,
        NO_INTERNET,
        UNKNOWN_ERROR,
        EMPTY_DATA,
        SESSION_EXPIRED
    }

    private int code;
    private String message;
    private Status status;
    private List<Attributes> attributesList;
    private Heading heading;
    private FailureNote note;
    private List<Object> identifier;
    private String type;

    /**
     * Leaves code at 0 and message, type and every list or object field null.
     */
    public FailureResponse() {
        this.status = Status.UNKNOWN_ERROR;
    }

    public FailureResponse(int code, String message, Status status) {
        this.code = code;
        this.message = message;
        this.status = status;
        // Only this constructor makes getType non-null; the no-arg path leaves type null until
        // setType is called.
        this.type = "";
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public List<Attributes> getAttributesList() {
        return attributesList;
    }

    public void setAttributesList(List<Attributes> attributesList) {
        this.attributesList = attributesList;
    }

    public Heading getHeading() {
        return heading;
    }

    public void setHeading(Heading heading) {
        this.heading = heading;
    }

    public FailureNote getNote() {
        return note;
    }

    public void setNote(FailureNote note) {
        this.note = note;
    }

    public List<Object> getIdentifier() {
        return identifier;
    }

    public void setIdentifier(List<Object> identifier) {
        this.identifier = identifier;
    }

    /** The identifier list read as name/value pairs (Gson leaves each entry a JSON map). */
    public List<Identifier> getIdentifierList() {
        // A missing list yields null, not an empty list, so callers must check; an empty list
        // yields an empty list.
        if (identifier == null) {
            return null;
        }
        // A fresh Gson and a fresh result list are built on each call, so edits to the returned
        // list do not reach the identifier field.
        Gson gson = new Gson();
        List<Identifier> list = new ArrayList<>();
        for (Object item : identifier) {
            list.add(item instanceof Identifier ? (Identifier) item : gson.fromJson(gson.toJsonTree(item), Identifier.class));
        }
        return list;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
