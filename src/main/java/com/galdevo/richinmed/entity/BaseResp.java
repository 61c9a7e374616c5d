package com.galdevo.richinmed.entity;

/**
 * The envelope of every API answer: code 200 is success, 401 an expired or unknown token, any
 * other code a failure that message describes.
 */
public class BaseResp<T> {

    private static final int CODE_SUCCESS = 200;
    private static final int CODE_TOKEN_EXPIRED = 401;

    private int code;
    private String message;
    private T data;

    public boolean isSuccessful() {
        return code == CODE_SUCCESS;
    }

    public boolean isTokenExpired() {
        return code == CODE_TOKEN_EXPIRED;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
