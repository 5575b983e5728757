/*
 * Lists the sort orders for the detail list; its labels depend on this constant order.
 */
package com.tencent.teamgallery.album.filter;

public enum MediaFilter {
    UPLOADED,
    CREATE,
    SIZE;
}
