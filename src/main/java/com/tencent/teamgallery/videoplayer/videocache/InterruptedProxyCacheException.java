/*
 * Exception subtype of ProxyCacheException that marks an interruption, with the same three
 * constructor shapes as its parent.
 */
package com.tencent.teamgallery.videoplayer.videocache;

public class InterruptedProxyCacheException extends ProxyCacheException {

  public InterruptedProxyCacheException(String message) {
    super(message);
  }

  public InterruptedProxyCacheException(String message, Throwable cause) {
    super(message, cause);
  }

  public InterruptedProxyCacheException(Throwable cause) {
    super(cause);
  }
}
