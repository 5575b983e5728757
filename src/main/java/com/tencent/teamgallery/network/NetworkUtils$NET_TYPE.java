package com.tencent.teamgallery.network;

/**
 * Three coarse connection kinds. The declaration order fixes each ordinal.
 */
public enum NetworkUtils$NET_TYPE {
  NONE,
  WIFI,
  MOBILE;

  private NetworkUtils$NET_TYPE() {
  }
}
