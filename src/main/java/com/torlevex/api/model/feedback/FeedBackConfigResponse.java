package com.torlevex.api.model.feedback;


/**
 * Configuration of the feedback form.
 */
public class FeedBackConfigResponse {
}
