package com.sydevan.me.data.api

/**
 * Retrofit service on the storage host of the home screen JSON files (config blobBaseUrl.jsonBaseUrl). Its client and base URL are
 * rebuilt whenever the config changes them; the images themselves are loaded by the image loader.
 */
interface HomeStorageApiClient
