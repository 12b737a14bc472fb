/*
 * Mutable holder whose json field is null until something assigns it.
 */
package net.jalvovia;

import org.json.JSONObject;

/** The JSON answer of a request. */
public class HttpResponse {
    public JSONObject json;
}
