/*
 * Gives a VideoStatusService proxy created from the shared Retrofit client for the given base URL.
 */
package com.renrozo.videoeffecteditor.Api;

public class ApiUtils {
    private ApiUtils() {
    }

    public static VideoStatusService getAPIService(String baseUrl) {
        return ApiClient.getClient(baseUrl).create(VideoStatusService.class);
    }

}
