package com.torlevex.api.model.luckydraw;


/**
 * Body of the lucky draw call.
 */
public class LuckyDrawPostRequest {
}
