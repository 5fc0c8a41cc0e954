package com.privelio.mht.bean;

/**
 * Server reply envelope: code "1" is success, message is shown to the user, data is the payload.
 */
public class Result<T> {
    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
