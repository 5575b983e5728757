/*
 * Stores a date and time as six int fields and orders instances field by field from the largest
 * unit down. writeTo puts year through second at tags 0 to 5 and skips zeros. readFrom keeps the
 * current value for any missing tag, so a fresh instance reads omitted fields as 0.
 */
package Protocol.GodWillEvent;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class Value_Datetime extends JceStruct implements Comparable<Value_Datetime> {
    public int day;
    public int hour;
    public int minute;
    public int month;
    public int second;
    public int year;

    public Value_Datetime() {
        this.year = 0;
        this.month = 0;
        this.day = 0;
        this.hour = 0;
        this.minute = 0;
        this.second = 0;
    }

    /**
     * Compares field by field from year down to second and returns the first nonzero result, so
     * larger units dominate: with year, month and day equal, hour 10 against hour 9 returns a
     * positive value whatever the minutes and seconds are.
     */
    @Override
    public int compareTo(Value_Datetime o) {
        int ret = 0;
        int[] results = new int[6];
        results[0] = JceUtil.compareTo(this.year, o.year);
        results[1] = JceUtil.compareTo(this.month, o.month);
        results[2] = JceUtil.compareTo(this.day, o.day);
        results[3] = JceUtil.compareTo(this.hour, o.hour);
        results[4] = JceUtil.compareTo(this.minute, o.minute);
        results[5] = JceUtil.compareTo(this.second, o.second);
        // Returns 0 only when all six results are 0.
        int i = 0;
        while (true) {
            if (i >= 6) {
                break;
            } else if (0 != results[i]) {
                ret = results[i];
                break;
            } else {
                i++;
            }
        }
        return ret;
    }

    @Override
    public JceStruct newInit() {
        return new Value_Datetime();
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.year != 0) {
            _os.write(this.year, 0);
        }
        if (this.month != 0) {
            _os.write(this.month, 1);
        }
        if (this.day != 0) {
            _os.write(this.day, 2);
        }
        if (this.hour != 0) {
            _os.write(this.hour, 3);
        }
        if (this.minute != 0) {
            _os.write(this.minute, 4);
        }
        if (this.second != 0) {
            _os.write(this.second, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.year = _is.read(this.year, 0, false);
        this.month = _is.read(this.month, 1, false);
        this.day = _is.read(this.day, 2, false);
        this.hour = _is.read(this.hour, 3, false);
        this.minute = _is.read(this.minute, 4, false);
        this.second = _is.read(this.second, 5, false);
    }
}
