/*
 * JCE struct wrapping a single Integer-to-String map under tag 0; CSReportInfo reads lists of
 * these records through its template list.
 */
package com.tencent.ep.featurereport.Protocol.MMGRReport;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.HashMap;
import java.util.Map;

public final class ReportRecord
  extends JceStruct
{
  public static Map<Integer, String> defaultRecordMap = new HashMap<>();
  public Map<Integer, String> mapRecord = null;
  
  /**
   * The one-entry static map gives readFrom the key and value types it needs to decode the map
   * under tag 0.
   */
  static
  {
    Integer key = 0;
    defaultRecordMap.put(key, "");
  }
  
  public ReportRecord() {}
  
  @Override
  public JceStruct newInit()
  {
    return new ReportRecord();
  }
  
  @Override
  public void readFrom(JceInputStream inputStream)
  {
    this.mapRecord = ((Map)inputStream.read(defaultRecordMap, 0, true));
  }
  
  @Override
  public void writeTo(JceOutputStream outputStream)
  {
    outputStream.write(this.mapRecord, 0);
  }
}
