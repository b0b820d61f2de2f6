/*
 * Stand-in for Facebook's GraphResponse (com.facebook.android:facebook-core): the reply to a Graph
 * request, here only its JSON object.
 */
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    private final JSONObject jsonObject;

    GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }
}
