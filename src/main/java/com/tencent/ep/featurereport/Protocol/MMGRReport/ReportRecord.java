package com.tencent.ep.featurereport.Protocol.MMGRReport;

import com.qq.taf.jce.JceStruct;

import g.k.b.a.c;
import g.k.b.a.d;

import java.util.HashMap;
import java.util.Map;

/**
 * Single-field struct: mapRecord is both read and written at tag 0.
 */
public final class ReportRecord
  extends JceStruct
{
  /**
   * Static sample map holding one Integer-to-String entry, handed to the reader for tag 0 and
   * shared by every instance.
   */
  public static Map<Integer, String> defaultRecordMap = new HashMap<>();
  public Map<Integer, String> mapRecord = null;
  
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
  public void readFrom(c inputStream)
  {
    this.mapRecord = ((Map)inputStream.g(defaultRecordMap, 0, true));
  }
  
  @Override
  public void writeTo(d outputStream)
  {
    outputStream.l(this.mapRecord, 0);
  }
}
