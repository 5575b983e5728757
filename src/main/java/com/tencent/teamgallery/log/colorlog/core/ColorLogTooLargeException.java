/*
 * Checked exception carrying only a message; adds no fields or behavior.
 */
package com.tencent.teamgallery.log.colorlog.core;

public final class ColorLogTooLargeException extends Exception {
  public ColorLogTooLargeException(String msg) {
    super(msg);
  }
}
