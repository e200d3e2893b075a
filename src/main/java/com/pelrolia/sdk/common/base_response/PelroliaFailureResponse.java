/*
 * Holds one failure as a mutable bean. The constructor sets code, message, status, attributes and
 * heading, and starts type as an empty string. note and identifier stay null until their setters
 * run, and API_TYPE stays at 0. Apart from the id field, the server-side fields mirror those of
 * the BaseResponse envelope (attributes, heading, note, identifier, type), so a failure can carry
 * the same detail as a normal answer. Every field except API_TYPE can also be replaced after
 * construction.
 */
package com.pelrolia.sdk.common.base_response;

import com.solmeno.common.base_response.Attributes;
import com.solmeno.common.base_response.FailureNote;
import com.solmeno.common.base_response.Heading;

import java.util.List;

/**
 * Failure handed to the loyalty screens in place of data. Status classifies the failure; code and
 * message carry the server's values or local fallbacks; API_TYPE tells which call failed when
 * several calls share one failure stream.
 */
public class PelroliaFailureResponse {

    /**
     * Only the enum itself is declared here, and the shown code attaches no behavior to any value.
     * A failure's kind is set by the constructor and can be changed later through setStatus.
     */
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
    /**
     * Null until setIdentifier runs, because the constructor does not take this value.
     */
    private List<Object> identifier;
    private String type;
    /**
     * A public field with no accessor. A failure built without setting it reads as 0, so 0 cannot
     * be told apart from an explicitly assigned 0.
     */
    public int API_TYPE;

    public PelroliaFailureResponse(int code, String message, Status status, List<Attributes> attributesList, Heading heading) {
        this.code = code;
        this.message = message;
        this.status = status;
        this.attributesList = attributesList;
        this.heading = heading;
        // Until setType runs, getType returns an empty string rather than null.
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
