/*
 * Maps server result codes to named outcomes with user-facing messages, grouped by range: 0 and -1
 * for success and general failure, 100s for login, 200s for upload, 300s for verification and
 * phone binding, 400s for teams and 10000s for local errors. The static methods forward to the
 * Companion lookup object, which scans values() linearly. fromCode falls back to FAIL for an
 * unknown code, while findCode returns null. parseErrorMessage combines a result code and an
 * optional error code into one message.
 */
package com.tencent.teamgallery.common;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum TeamCode {
    SUCC(0,"成功"),

    FAIL(-1,"请求失败, 请稍后重试"),

    LOGIN_FAIL(100,"登录失败"),
    EXPIRE(101,"登录态过期"),
    LOGIN_KEY_INVALID(102,"登录态无效"),

    RET_UPLOAD_COMPLETE(200,"上传已完整"),
    RET_UPLOAD_NOT_COMPLETE(201,"上传不完整"),
    RET_ALBUM_NOT_EXIST(202,"相册不存在"),
    RET_ALBUM_EXIST(203,"相册已存在"),
    RET_STORAGE_FULL(204,"存储已满"),
    RET_PHOTO_TOO_LARGE(205,"图片太大"),

    RET_UPLOAD_SHA_NOT_EQUAL(206,"上传图片检查SHA不一致"),
    RET_UPLOAD_TO_COS_ING(207,"照片还在上传处理中"),
    RET_PHOTO_INIT_SIZE0(208,"照片大小"),
    // 验证码校验失败
    VERIFY_CODE_EXPIRE(300,"验证码过期"),
    VERIFY_HAS_NO_CODE(301,"验证码不存在"),
    VERIFY_CODE_ERROR(302,"验证码错误"),
    VERIFY_REQ_TOO_OFTEN(303,"验证码请求过于频繁"),

    ////////验证码错误次数到达上限////////
    VERIFY_FAIL_COUNT_EXCEED_THRESHOLD(304,"验证码尝试次数过多"),

    ////////账号绑定错误////////
    RT_BIND_EXIST_PHONE_NUMBER(305,"账号已绑定过手机号"),
    RT_BIND_INVALID_PHONE_NUMBER(306,"请求绑定的手机号无效"),
    RT_BIND_PHONE_HAD_BIND(307,"手机号码已经被占用"),

    ////////团队错误////////
    TEAM_INVALID_TEAM_ID(400, "团队id无效"),
    TEAM_INVITE_TOKEN_INVALID(401, "邀请token无效或过期"),
    TEAM_MEMBER_NOT_ALLOW(402, "权限不足"),
    TEAM_WAIT_FOR_APPROVE(403, "等待加入审批"),
    TEAM_MEMBER_NOT_EXIST(404, "成员不存在"),
    TEAM_MEMBER_EXIST(405, "成员已存在"),
    TEAM_MEMBER_EXIST_WAIT(406, "成员已在待审批列表"),
    TEAM_MEMBER_NOT_EXIST_WAIT(407, "未找到待审批成员"),
    TEAM_CREATE_MAX_TEAM(408, "创建团队数已达到上限"),
    TEAM_MEMBER_FULL(409, "成员已满"),

    ////////团队功能权限////////
    TEAM_NOT_BIND_PHONE_NUMBER(410, "需要先绑定手机号哦"),
    TEAM_MEMBER_NO_PRIVILEGE(411, "你已被移除当前团队"),
    TEAM_MEMBER_OPERATION_NOT_ALLOW(412, "请联系管理员开通读写权限"),

    INVALID_ARGUMENT(10000, "InvalidArgument"),
    IO_ERROR(10001, "IOError"),

    ////////网络错误////////
    NETWORK_ERROR(10002, "网络异常, 请稍后重试"),
    ;

    /**
     * Shared lookup object that every static method here delegates to.
     */
    public static final TeamCodeLookup Companion = new TeamCodeLookup((DefaultConstructorMarker) null);

    private final int code;
    private final String errorMsg;

    public final int getCode() {
        return this.code;
    }

    public final String getErrorMsg() {
        return this.errorMsg;
    }

    TeamCode(int code, String errorMsg) {
        this.code = code;
        this.errorMsg = errorMsg;
    }

    /**
     * Same as passing a null errorCode: 0 gives SUCC's message, while null or any other value
     * gives FAIL's.
     */
    public static final String parseError(Integer resultCode) {
        return Companion.parseErrorMessage(resultCode, null);
    }

    public static final String parseError(Integer resultCode, Integer errorCode) {
        return Companion.parseErrorMessage(resultCode, errorCode);
    }

    /**
     * Never returns null; for example, to(999) gives FAIL, just as to(-1) does.
     */
    public static final TeamCode to(int resultCode) {
        return Companion.fromCode(resultCode);
    }

    /**
     * Returns null for a code that no entry has, so callers must check the result.
     */
    public static final TeamCode toNormal(int code) {
        return Companion.findCode(code);
    }

    public static final class TeamCodeLookup {
        public TeamCodeLookup(DefaultConstructorMarker $constructor_marker) {
        }

        /**
         * Only resultCode 0 with a zero or null errorCode gives SUCC's message. Any other non-null
         * resultCode gives FAIL's message whatever errorCode is. With a null or zero resultCode, a
         * known non-zero errorCode supplies its own message, and an unknown one gives FAIL's.
         * Example: (0, 302) gives VERIFY_CODE_ERROR's message, while (5, 302) gives FAIL's.
         */
        public final String parseErrorMessage(Integer resultCode, Integer errorCode) {
            if (resultCode == null || resultCode != SUCC.getCode() || errorCode != null && errorCode != SUCC.getCode()) {
                // A non-zero resultCode settles the outcome as FAIL before errorCode is looked at.
                if (!(resultCode == null || resultCode == SUCC.getCode())) {
                    return FAIL.getErrorMsg();
                }
                if (errorCode != null && errorCode != SUCC.getCode()) {
                    // Reached only when resultCode is null or 0 and errorCode is non-zero.
                    TeamCode error = findCode(errorCode);
                    if (error != null) {
                        return error.getErrorMsg();
                    }
                    return FAIL.getErrorMsg();
                }
                // Reached when resultCode is null and errorCode is null or 0.
                return FAIL.getErrorMsg();
            }
            return SUCC.getErrorMsg();
        }

        public final TeamCode fromCode(int resultCode) {
            // All codes are distinct, so the first match is the only match.
            for (TeamCode value : values()) {
                if (value.getCode() == resultCode) {
                    return value;
                }
            }
            return FAIL;
        }

        public final TeamCode findCode(int code) {
            for (TeamCode value : values()) {
                if (value.getCode() == code) {
                    return value;
                }
            }
            return null;
        }
    }
}
