/*
 * JCE request struct pairing a report ID (tag 0) with a map from Integer keys to string lists (tag
 * 1); writeTo and readFrom use the same tags in the same order.
 */
package com.tencent.ep.featurereport.Protocol.MMGRReport;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ReportReq
  extends JceStruct
{
  public static Map<Integer, ArrayList<String>> defaultReportInfo = new HashMap<>();
  public int reportID = 0;
  public Map<Integer, ArrayList<String>> reportInfo = null;
  
  /**
   * Seeds the static template map with one key holding a one-element string list, so readFrom can
   * decode the nested list type under tag 1.
   */
  static
  {
    Integer localInteger = 0;
    ArrayList<String> localArrayList = new ArrayList<>();
    localArrayList.add("");
    defaultReportInfo.put(localInteger, localArrayList);
  }
  
  public ReportReq() {}
  
  @Override
  public void readFrom(JceInputStream inputStream)
  {
    this.reportID = inputStream.read(this.reportID, 0, true);
    this.reportInfo = ((Map)inputStream.read(defaultReportInfo, 1, true));
  }
  
  @Override
  public void writeTo(JceOutputStream outputStream)
  {
    outputStream.write(this.reportID, 0);
    outputStream.write(this.reportInfo, 1);
  }
}
