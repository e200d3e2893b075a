package com.torlevex.api.model.luckydraw;


/**
 * Answer of the lucky draw call.
 */
public class LuckyDrawPostResponse {
}
