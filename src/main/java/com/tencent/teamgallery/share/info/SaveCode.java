/*
 * Names the outcomes of a save: one success and four failure reasons.
 */
package com.tencent.teamgallery.share.info;

public enum SaveCode {

    SUCCESS,

    NO_TITLE,

    NO_CONTENT,

    VERSION_HAS_EDITED,

    SERVICE_ERROR;

}
