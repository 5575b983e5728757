/*
 * Checked exception for the video cache proxy that appends a fixed version suffix to every message
 * it builds.
 */
package com.tencent.teamgallery.videoplayer.videocache;

public class ProxyCacheException extends Exception {

  /**
   * This suffix is concatenated onto each message, including the fallback text used when only a
   * cause is given.
   */
  private static final String LIBRARY_VERSION =
      ". Version: 1.1.6.110";

  public ProxyCacheException(String message) {
    super(message + LIBRARY_VERSION);
  }

  public ProxyCacheException(String message, Throwable cause) {
    super(message + LIBRARY_VERSION, cause);
  }

  public ProxyCacheException(Throwable cause) {
    // With only a cause, a fixed placeholder message is used instead of the cause's own message.
    super("No explanation error" + LIBRARY_VERSION, cause);
  }
}
