package com.torlevex.api.model.feedback.userfeedback;


/**
 * Body of the user feedback call.
 */
public class Userfeedback {
}
