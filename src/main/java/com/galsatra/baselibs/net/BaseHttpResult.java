package com.galsatra.baselibs.net;

/**
 * Every backend answer: {"status": int, "message": text, "data": T}. 200 is success, 401 means
 * the token expired; any other status is a business error carrying a message.
 */
public class BaseHttpResult<T> {

    public static final int STATUS_SUCCESS = 200;
    public static final int STATUS_TOKEN_EXPIRED = 401;

    private int status;
    private String message;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
