/*
 * JCE struct holding a report ID and a list of ReportRecord entries, written and read as fields
 * tagged 0 and 1 in that order, both read with the required flag set.
 */
package com.tencent.ep.featurereport.Protocol.MMGRReport;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

public final class CSReportInfo
  extends JceStruct
{
  public static ArrayList<ReportRecord> defaultRecordList = new ArrayList<>();
  public int reportID = 0;
  public ArrayList<ReportRecord> vecReportInfo = null;
  
  /**
   * Puts one empty ReportRecord into the shared static list, which readFrom passes to the stream
   * as the element template when decoding tag 1.
   */
  static
  {
    ReportRecord localReportRecord = new ReportRecord();
    defaultRecordList.add(localReportRecord);
  }
  
  public CSReportInfo() {}
  
  @Override
  public JceStruct newInit()
  {
    return new CSReportInfo();
  }
  
  @Override
  public void readFrom(JceInputStream inputStream)
  {
    this.reportID = inputStream.read(this.reportID, 0, true);
    this.vecReportInfo = ((ArrayList)inputStream.read(defaultRecordList, 1, true));
  }
  
  @Override
  public void writeTo(JceOutputStream outputStream)
  {
    outputStream.write(this.reportID, 0);
    outputStream.write(this.vecReportInfo, 1);
  }
}
