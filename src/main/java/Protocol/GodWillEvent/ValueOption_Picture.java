/*
 * Holds size limits for a picture: maximum and minimum pixel dimensions and a maximum size in
 * kilobytes, each group switched by its own has_ flag. The flags at tags 0, 3 and 6 are always
 * written. Each dimension and the kilobyte limit follow their flag at the next tags and are
 * written only when nonzero. readFrom reads the same tags 0 to 7 in order.
 */
package Protocol.GodWillEvent;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ValueOption_Picture extends JceStruct {
    public boolean has_max_kilobytes;
    public boolean has_max_pixel;
    public boolean has_min_pixel;
    public long max_kilobytes;
    public long max_pixel_height;
    public long max_pixel_width;
    public long min_pixel_height;
    public long min_pixel_width;

    public ValueOption_Picture() {
        this.has_max_pixel = false;
        this.max_pixel_height = 0;
        this.max_pixel_width = 0;
        this.has_min_pixel = false;
        this.min_pixel_height = 0;
        this.min_pixel_width = 0;
        this.has_max_kilobytes = false;
        this.max_kilobytes = 0;
    }

    @Override
    public JceStruct newInit() {
        return new ValueOption_Picture();
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write((byte) (this.has_max_pixel ? 1 : 0), 0);
        // Height and width are written independently, so a limit with height 0 and width 100 puts
        // only tag 2 on the wire after the flag.
        if (this.max_pixel_height != 0) {
            _os.write(this.max_pixel_height, 1);
        }
        if (this.max_pixel_width != 0) {
            _os.write(this.max_pixel_width, 2);
        }
        _os.write((byte) (this.has_min_pixel ? 1 : 0), 3);
        if (this.min_pixel_height != 0) {
            _os.write(this.min_pixel_height, 4);
        }
        if (this.min_pixel_width != 0) {
            _os.write(this.min_pixel_width, 5);
        }
        _os.write((byte) (this.has_max_kilobytes ? 1 : 0), 6);
        if (this.max_kilobytes != 0) {
            _os.write(this.max_kilobytes, 7);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // A missing tag keeps the field's current value, so omitted zeros read back as 0 on a
        // fresh instance.
        this.has_max_pixel = _is.read(this.has_max_pixel, 0, false);
        this.max_pixel_height = _is.read(this.max_pixel_height, 1, false);
        this.max_pixel_width = _is.read(this.max_pixel_width, 2, false);
        this.has_min_pixel = _is.read(this.has_min_pixel, 3, false);
        this.min_pixel_height = _is.read(this.min_pixel_height, 4, false);
        this.min_pixel_width = _is.read(this.min_pixel_width, 5, false);
        this.has_max_kilobytes = _is.read(this.has_max_kilobytes, 6, false);
        this.max_kilobytes = _is.read(this.max_kilobytes, 7, false);
    }
}
