/*
 * The one-argument form leaves data null, as for 414 and 416; 510 carries a String WeChat auth
 * code.
 */
package design.toall.base;

/**
 * Event posted on the EventBus to the screens: a code that says what happened and an optional
 * payload whose type depends on the code.
 */
public class BaseEventBean<T> {
    public int code;
    public T data;

    public BaseEventBean(int code) {
        this.code = code;
    }

    public BaseEventBean(int code, T data) {
        this.code = code;
        this.data = data;
    }
}
