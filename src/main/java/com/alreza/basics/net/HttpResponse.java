package com.alreza.basics.net;

import java.io.Serializable;

/**
 * Response envelope {"error":int, "message":String, "data":String}; error 0 means success.
 * data keeps the payload as JSON text (an object sent by the server arrives as its JSON) and is
 * parsed again with JSON.parseObject(data, X.class). Beans that are stored or sent whole extend it.
 */
public class HttpResponse implements Serializable {
    private int error;
    private String message;
    private String data;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
