/*
 * Mutable box around a single long that starts at zero.
 */
package app.timer;

/**
 * 仅包含一个long time成员变量的类
 */
public class TimeHolder {

    public long time;

    public TimeHolder() {
        this.time = 0L;
    }

}
