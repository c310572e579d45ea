package com.brataza.zombideals;

import com.android.volley.Response;

import org.json.JSONObject;

import java.util.Map;

// The same form request as config.CustomRequest, for the callers of this package.
public class CustomRequest extends com.brataza.zombideals.config.CustomRequest {
    public CustomRequest(int method, String url, Map<String, String> params,
                         Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, params, listener, errorListener);
    }
}
