/*
 * Generic response envelope that pairs an int code, a message and a success flag with a typed
 * result payload.
 */
package com.pelrotix.reception.model;

public final class Resp<T> {
    /**
     * A new Resp starts with code 200 and success true, so it reads as successful until a setter
     * changes them. The code and the flag are independent, and nothing keeps them consistent.
     */
    private int code = 200;

    private String msg;

    private boolean success = true;

    private T result;

    public final int getCode() {
        return code;
    }

    public final String getMsg() {
        return msg;
    }

    public final T getResult() {
        return result;
    }

    public final boolean getSuccess() {
        return success;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final void setResult(T result) {
        this.result = result;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }

}
