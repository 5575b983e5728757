/*
 * Reports an error by joining the name and details with a newline into a RuntimeException and
 * posting it to CrashReporter, with a new unstarted Thread, an empty string and null.
 */
package com.tencent.teamgallery.flutter.channels;

import com.tencent.teamgallery.flutter.channel.flutter2native.IErrorReport;

import sdk.crash.CrashReporter;

/**
 * IErrorReport的实现类
 */
public class ErrorReportImpl implements IErrorReport {

  @Override
  public void reportToNative(String crashName, String detailMsg) {
    CrashReporter.postException(new Thread(), new RuntimeException(crashName + "\n" + detailMsg), "", null);
  }
}
