/*
 * Relays frame-rate reports to a three-argument Kotlin function held in function3, which callers
 * install on the shared instance through setFunction3. While function3 is null, reports are
 * dropped silently.
 */
package com.tencent.teamgallery.flutter.channels;

import com.tencent.teamgallery.flutter.channel.flutter2native.IFpsReport;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * IFpsReport 的实现类
 */
public class FpsReportImpl implements IFpsReport {

  public static final FpsReportImpl instance = new FpsReportImpl();
  public Function3<String, String, Double, Unit> function3 = null;

  @Override
  public void report2Native(String pageName, String pageValue, Double fps) {
    if (function3 != null) {
      function3.invoke(pageName, pageValue, fps);

    }
  }

  public void setFunction3(Function3<String, String, Double, Unit> function3) {
    this.function3 = function3;


  }
}
