/*
 * Pairs an FAQ category name with its list of Questionair entries. The setter stores the list it
 * is given, not a copy.
 */
package com.torlevex.api.model;

import java.util.List;

/**
 * An FAQ category and its questions.
 */
public class Datum {
    private String category;
    private List<Questionair> questionair;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<Questionair> getQuestionair() {
        return questionair;
    }

    public void setQuestionair(List<Questionair> questionair) {
        this.questionair = questionair;
    }
}
