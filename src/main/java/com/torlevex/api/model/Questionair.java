/*
 * One FAQ entry: an id string plus question text and answer text, each with a plain getter and
 * setter. Datum holds a list of these under one category.
 */
package com.torlevex.api.model;


/**
 * An FAQ question and its answer.
 */
public class Questionair {
    private String id;
    private String ques;
    private String ans;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQues() {
        return ques;
    }

    public void setQues(String ques) {
        this.ques = ques;
    }

    public String getAns() {
        return ans;
    }

    public void setAns(String ans) {
        this.ans = ans;
    }
}
