/*
 * Encodes the device profile as sixty-five optional JCE fields, one tag each from 0 to 64.
 * readFrom reads them in tag order: strings through readString, and ints, longs and booleans
 * through read, with the field's current value as the fallback. writeTo emits the same tags in the
 * same order, always writing the ints, longs and booleans and skipping each string that is null. A
 * new profile therefore writes empty strings and zeros for every tag.
 */
package Protocol.MShark;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Device profile sent with registration (cmd 2); the fields are those DeviceRegistrar compares,
 * numbered in that order from tag 0.
 */
public final class CSRegist extends JceStruct {
    /**
     * Tags 0 to 6 are strings, written only when non-null. Their default "" is non-null, so a
     * fresh profile still sends all seven.
     */
    public String imei = "";
    public String imsi = "";
    public String imsi_2 = "";
    public String imsi_op = "";
    public String mac = "";
    public String qq = "";
    public String phone = "";
    /**
     * Tag 7 is an int and is always written; it is 0 unless set.
     */
    public int product = 0;
    public String lc = "";
    public int buildno = 0;
    public String channelid = "";
    public int platform = 0;
    public int subplatform = 0;
    /**
     * Tag 13 is the first boolean. Booleans are written every time, so false is sent rather than
     * left out.
     */
    public boolean isbuildin = false;
    public String pkgname = "";
    public String ua = "";
    /**
     * Tag 16 is an int, tag 17 a string, and tags 18 and 19 ints. Each int is read with the field
     * value as the fallback, so a missing int tag keeps whatever the instance held before
     * readFrom.
     */
    public int sdkver = 0;
    public String androidid = "";
    public int lang = 0;
    public int simnum = 0;
    public String cpu = "";
    public String cpu_abi2 = "";
    public String cpufreq = "";
    public int cpunum = 0;
    public String resolution = "";
    /**
     * Tags 25 to 28 are the only long fields. They go through the long overloads of read and
     * write, so values beyond the int range survive the round trip.
     */
    public long ram = 0L;
    public long rom = 0L;
    public long sdcard = 0L;
    public long inner_storage = 0L;
    public String build_brand = "";
    public String build_version_incremental = "";
    public String build_version_release = "";
    public String version = "";
    /**
     * Tag 33 is an int that sits between the strings at tags 32 and 34.
     */
    public int extSdkVer = 0;
    public String pkgkey = "";
    public String manufactory = "";
    /**
     * Tags 36 and 37 are ints, always written even when they are 0.
     */
    public int cam_pix = 0;
    public int front_cam_pix = 0;
    public String product_device = "";
    public String product_board = "";
    public String build_product = "";
    /**
     * Tags 38 to 50 are a run of thirteen strings with no numeric field between them.
     */
    public String rom_fingerprint = "";
    public String product_lanuage = "";
    public String product_region = "";
    public String build_radiover = "";
    public String board_platform = "";
    public String board_platform_mtk = "";
    public String screen_pdi = "";
    public String romname = "";
    public String romversion = "";
    public String kernel_ver = "";
    /**
     * Tag 51 is the second and last boolean, followed by the int at tag 52.
     */
    public boolean isdual = false;
    public int app_build_type = 0;
    /**
     * Tags 53 to 64 are all strings. A null in any of them drops that tag alone and leaves the
     * others in place.
     */
    public String rom_manufactory_version = "";
    public String insideCid = "";
    public String outsideCid = "";
    public String imei1 = "";
    public String imei2 = "";
    public String meid = "";
    public String deviceId1 = "";
    public String deviceId2 = "";
    public String deviceId3 = "";
    public String deviceId4 = "";
    /**
     * These are the last two tags, 63 and 64. Any new field must take a tag above 64 in both
     * readFrom and writeTo, or it clashes with an existing one.
     */
    public String token = "";
    public String userId = "";

    /**
     * Returns a fresh profile with every field at its default, never a copy of this one.
     */
    @Override
    public JceStruct newInit() {
        return new CSRegist();
    }

    /**
     * Assigns every field from its tag. For strings, the result of readString replaces the field
     * whatever it is, while numeric fields fall back to their current value when their tag is
     * absent.
     */
    @Override
    public void readFrom(JceInputStream input) {
        this.imei = input.readString(0, false);
        this.imsi = input.readString(1, false);
        this.imsi_2 = input.readString(2, false);
        this.imsi_op = input.readString(3, false);
        this.mac = input.readString(4, false);
        this.qq = input.readString(5, false);
        this.phone = input.readString(6, false);
        // Numeric reads pass the field's own value as the fallback, so the declared type of that
        // value picks the int, long or boolean overload.
        this.product = input.read(this.product, 7, false);
        this.lc = input.readString(8, false);
        this.buildno = input.read(this.buildno, 9, false);
        this.channelid = input.readString(10, false);
        // Tags 11 and 12 are consecutive ints, followed by the boolean at tag 13.
        this.platform = input.read(this.platform, 11, false);
        this.subplatform = input.read(this.subplatform, 12, false);
        this.isbuildin = input.read(this.isbuildin, 13, false);
        this.pkgname = input.readString(14, false);
        this.ua = input.readString(15, false);
        this.sdkver = input.read(this.sdkver, 16, false);
        this.androidid = input.readString(17, false);
        this.lang = input.read(this.lang, 18, false);
        this.simnum = input.read(this.simnum, 19, false);
        this.cpu = input.readString(20, false);
        this.cpu_abi2 = input.readString(21, false);
        this.cpufreq = input.readString(22, false);
        this.cpunum = input.read(this.cpunum, 23, false);
        this.resolution = input.readString(24, false);
        // Tag 25 starts the four long reads, which run through tag 28.
        this.ram = input.read(this.ram, 25, false);
        this.rom = input.read(this.rom, 26, false);
        this.sdcard = input.read(this.sdcard, 27, false);
        this.inner_storage = input.read(this.inner_storage, 28, false);
        this.build_brand = input.readString(29, false);
        this.build_version_incremental = input.readString(30, false);
        this.build_version_release = input.readString(31, false);
        this.version = input.readString(32, false);
        this.extSdkVer = input.read(this.extSdkVer, 33, false);
        this.pkgkey = input.readString(34, false);
        this.manufactory = input.readString(35, false);
        this.cam_pix = input.read(this.cam_pix, 36, false);
        this.front_cam_pix = input.read(this.front_cam_pix, 37, false);
        this.product_device = input.readString(38, false);
        this.product_board = input.readString(39, false);
        this.build_product = input.readString(40, false);
        this.rom_fingerprint = input.readString(41, false);
        this.product_lanuage = input.readString(42, false);
        this.product_region = input.readString(43, false);
        this.build_radiover = input.readString(44, false);
        this.board_platform = input.readString(45, false);
        this.board_platform_mtk = input.readString(46, false);
        this.screen_pdi = input.readString(47, false);
        this.romname = input.readString(48, false);
        this.romversion = input.readString(49, false);
        this.kernel_ver = input.readString(50, false);
        this.isdual = input.read(this.isdual, 51, false);
        this.app_build_type = input.read(this.app_build_type, 52, false);
        this.rom_manufactory_version = input.readString(53, false);
        this.insideCid = input.readString(54, false);
        this.outsideCid = input.readString(55, false);
        this.imei1 = input.readString(56, false);
        this.imei2 = input.readString(57, false);
        this.meid = input.readString(58, false);
        this.deviceId1 = input.readString(59, false);
        this.deviceId2 = input.readString(60, false);
        this.deviceId3 = input.readString(61, false);
        this.deviceId4 = input.readString(62, false);
        this.token = input.readString(63, false);
        this.userId = input.readString(64, false);
    }

    /**
     * Writes the tags in ascending order from 0 to 64, matching readFrom. Strings are guarded by
     * null checks; the primitive fields need none.
     */
    @Override
    public void writeTo(JceOutputStream output) {
        // A null string is left out entirely, so a reader sees tag 0 as absent rather than empty.
        if (this.imei != null) {
            output.write(this.imei, 0);
        }
        if (this.imsi != null) {
            output.write(this.imsi, 1);
        }
        if (this.imsi_2 != null) {
            output.write(this.imsi_2, 2);
        }
        if (this.imsi_op != null) {
            output.write(this.imsi_op, 3);
        }
        if (this.mac != null) {
            output.write(this.mac, 4);
        }
        if (this.qq != null) {
            output.write(this.qq, 5);
        }
        if (this.phone != null) {
            output.write(this.phone, 6);
        }
        // Primitive fields are written without a check, so a value of 0 is sent, not skipped.
        output.write(this.product, 7);
        if (this.lc != null) {
            output.write(this.lc, 8);
        }
        output.write(this.buildno, 9);
        if (this.channelid != null) {
            output.write(this.channelid, 10);
        }
        output.write(this.platform, 11);
        output.write(this.subplatform, 12);
        // The boolean at tag 13 is always written, including when it is false.
        output.write(this.isbuildin, 13);
        if (this.pkgname != null) {
            output.write(this.pkgname, 14);
        }
        if (this.ua != null) {
            output.write(this.ua, 15);
        }
        output.write(this.sdkver, 16);
        if (this.androidid != null) {
            output.write(this.androidid, 17);
        }
        output.write(this.lang, 18);
        output.write(this.simnum, 19);
        if (this.cpu != null) {
            output.write(this.cpu, 20);
        }
        if (this.cpu_abi2 != null) {
            output.write(this.cpu_abi2, 21);
        }
        if (this.cpufreq != null) {
            output.write(this.cpufreq, 22);
        }
        output.write(this.cpunum, 23);
        if (this.resolution != null) {
            output.write(this.resolution, 24);
        }
        // The longs at tags 25 to 28 use the long write overload.
        output.write(this.ram, 25);
        output.write(this.rom, 26);
        output.write(this.sdcard, 27);
        output.write(this.inner_storage, 28);
        if (this.build_brand != null) {
            output.write(this.build_brand, 29);
        }
        if (this.build_version_incremental != null) {
            output.write(this.build_version_incremental, 30);
        }
        if (this.build_version_release != null) {
            output.write(this.build_version_release, 31);
        }
        if (this.version != null) {
            output.write(this.version, 32);
        }
        output.write(this.extSdkVer, 33);
        if (this.pkgkey != null) {
            output.write(this.pkgkey, 34);
        }
        if (this.manufactory != null) {
            output.write(this.manufactory, 35);
        }
        output.write(this.cam_pix, 36);
        output.write(this.front_cam_pix, 37);
        if (this.product_device != null) {
            output.write(this.product_device, 38);
        }
        if (this.product_board != null) {
            output.write(this.product_board, 39);
        }
        if (this.build_product != null) {
            output.write(this.build_product, 40);
        }
        if (this.rom_fingerprint != null) {
            output.write(this.rom_fingerprint, 41);
        }
        if (this.product_lanuage != null) {
            output.write(this.product_lanuage, 42);
        }
        if (this.product_region != null) {
            output.write(this.product_region, 43);
        }
        if (this.build_radiover != null) {
            output.write(this.build_radiover, 44);
        }
        if (this.board_platform != null) {
            output.write(this.board_platform, 45);
        }
        if (this.board_platform_mtk != null) {
            output.write(this.board_platform_mtk, 46);
        }
        if (this.screen_pdi != null) {
            output.write(this.screen_pdi, 47);
        }
        if (this.romname != null) {
            output.write(this.romname, 48);
        }
        if (this.romversion != null) {
            output.write(this.romversion, 49);
        }
        if (this.kernel_ver != null) {
            output.write(this.kernel_ver, 50);
        }
        // The boolean at tag 51 and the int at tag 52 are both written every time.
        output.write(this.isdual, 51);
        output.write(this.app_build_type, 52);
        if (this.rom_manufactory_version != null) {
            output.write(this.rom_manufactory_version, 53);
        }
        if (this.insideCid != null) {
            output.write(this.insideCid, 54);
        }
        if (this.outsideCid != null) {
            output.write(this.outsideCid, 55);
        }
        if (this.imei1 != null) {
            output.write(this.imei1, 56);
        }
        if (this.imei2 != null) {
            output.write(this.imei2, 57);
        }
        if (this.meid != null) {
            output.write(this.meid, 58);
        }
        if (this.deviceId1 != null) {
            output.write(this.deviceId1, 59);
        }
        if (this.deviceId2 != null) {
            output.write(this.deviceId2, 60);
        }
        if (this.deviceId3 != null) {
            output.write(this.deviceId3, 61);
        }
        if (this.deviceId4 != null) {
            output.write(this.deviceId4, 62);
        }
        if (this.token != null) {
            output.write(this.token, 63);
        }
        // This is the last tag. The writes follow tag order throughout, so the output is in
        // ascending tag order.
        if (this.userId != null) {
            output.write(this.userId, 64);
        }
    }
}
