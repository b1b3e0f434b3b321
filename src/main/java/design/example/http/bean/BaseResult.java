/*
 * Wraps a server reply as a code, a message and a typed payload, and isSuccess decides success
 * from the code alone.
 */
package design.example.http.bean;

import java.io.Serializable;

/**
 * The envelope of every server answer: a code, a message and the payload.
 */
public class BaseResult<T> implements Serializable {

    /**
     * The code the server sends for a request that went through.
     */
    public static final int SUCCESS = 200;

    /**
     * Stays 0 when never set, and 0 is not SUCCESS.
     */
    private int code;

    private String msg;

    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    /**
     * Compares only the code. A reply with code 500 is a failure whatever data holds, and an unset
     * code reads 0, which also counts as a failure.
     */
    public boolean isSuccess() {
        return code == SUCCESS;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(T data) {
        this.data = data;
    }
}
