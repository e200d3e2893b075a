/*
 * Holds a failed API result: a status code, a message, a Status category and optional server
 * extras such as attributes, heading, note, identifiers and type. Constructors of growing arity
 * let a caller set only the core triple or the extras as well, and the shorter forms null the
 * extras. The is… checks read only the status field, so callers branch on Status rather than on
 * the numeric code. Gson annotations map note and identifier to their JSON keys, so an instance
 * can also be filled by parsing.
 */
package com.solmeno.common.base_response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AMRPelroliaFailureResponse {

    /**
     * NetworkCallback sets SESSION_EXPIRED for HTTP 401 responses and CONNECTION_FAILED for
     * connect errors; UNKNOWN_ERROR is the default for every other failure it builds.
     */
    public enum Status {
        CONNECTION_FAILED,
        NO_INTERNET,
        UNKNOWN_ERROR,
        EMPTY_DATA,
        SESSION_EXPIRED
    }

    private int code;
    /**
     * Kept apart from identifier: it has no serialized name and no constructor sets it, so it
     * stays null unless setIdentifierList is called.
     */
    private List<Object> identifierList;
    private String message;
    private ResponseData data;
    private Status status;
    private List<Attributes> attributesList;
    @SerializedName("note")
    private FailureNote note;
    @SerializedName("identifier")
    private List<Object> identifier;
    private Heading heading;
    private String type;
    /**
     * Public and set by no constructor, so it reads 0 until setAPI_TYPE or a direct assignment
     * changes it.
     */
    public int API_TYPE;

    /**
     * Defaults status to UNKNOWN_ERROR, so a bare instance still reads as a failure; code stays 0,
     * message stays null and type stays null, unlike the three- and five-argument forms.
     */
    public AMRPelroliaFailureResponse() {
        this.code = code;
        this.message = message;
        this.status = Status.UNKNOWN_ERROR;
        this.attributesList = null;
        this.note = null;
        this.identifier = null;
        this.heading = null;
    }

    /**
     * For failures with no server body; the extras start as null and type starts as the empty
     * string rather than null.
     */
    public AMRPelroliaFailureResponse(int code, String message, Status status) {
        this.code = code;
        this.message = message;
        this.status = status;
        this.attributesList = null;
        this.heading = null;
        this.note = null;
        this.identifier = null;
        this.type = "";
    }

    public AMRPelroliaFailureResponse(int code, String message, Status status, List<Attributes> attributesList, Heading heading) {
        this.code = code;
        this.message = message;
        this.status = status;
        this.attributesList = attributesList;
        this.heading = heading;
        this.note = null;
        this.identifier = null;
        this.type = "";
    }

    /**
     * Full form: unlike the shorter ones, it takes note and identifier as given and leaves type
     * unset, so getType returns null.
     */
    public AMRPelroliaFailureResponse(int code, String message, Status status, List<Attributes> attributesList, Heading heading, FailureNote note, List<Object> identifier) {
        this.code = code;
        this.message = message;
        this.status = status;
        this.attributesList = attributesList;
        this.heading = heading;
        this.note = note;
        this.identifier = identifier;
    }

    /**
     * Each check compares only status; a null status makes all three return false.
     */
    public boolean isUnKnownError() {
        return status == Status.UNKNOWN_ERROR;
    }

    public boolean isNoNetwork() {
        return status == Status.NO_INTERNET;
    }

    public boolean isEmptyDataError() {
        return status == Status.EMPTY_DATA;
    }

    public int getAPI_TYPE() {
        return API_TYPE;
    }

    public List<Attributes> getAttributesList() {
        return attributesList;
    }

    public int getCode() {
        return code;
    }

    public ResponseData getData() {
        return data;
    }

    public Heading getHeading() {
        return heading;
    }

    public List<Object> getIdentifier() {
        return identifier;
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

    public Status getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public void setAPI_TYPE(int API_TYPE) {
        this.API_TYPE = API_TYPE;
    }

    public void setAttributesList(List<Attributes> attributesList) {
        this.attributesList = attributesList;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(ResponseData data) {
        this.data = data;
    }

    public void setHeading(Heading heading) {
        this.heading = heading;
    }

    public void setIdentifier(List<Object> identifier) {
        this.identifier = identifier;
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

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }
}
