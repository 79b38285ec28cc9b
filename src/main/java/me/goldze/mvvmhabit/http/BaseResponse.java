package me.goldze.mvvmhabit.http;

/**
 * Envelope of every API answer: {"code":200,"message":"ok","result":...}. Code 0 means the session
 * is not (or no longer) accepted.
 */
public class BaseResponse<T> {
    private int code;
    private String message;
    private T result;

    public boolean isOk() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
