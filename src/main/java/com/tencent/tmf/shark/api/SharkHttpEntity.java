/*
 * Carries an HTTP payload, its parameters and a status code as a JCE struct, serialized under tags
 * 0, 1 and 2. On write, fields left at null or zero are skipped. On read, all three tags are
 * optional.
 */
package com.tencent.tmf.shark.api;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import app.keepalive.HttpParams;

public final class SharkHttpEntity extends JceStruct {
   public static byte[] zeroBytes;
   public static HttpParams defaultParams;
   public byte[] data = null;
   public HttpParams params = null;
   public int httpCode = 0;

   static {
      (zeroBytes = new byte[1])[0] = (byte)0;
      defaultParams = new HttpParams();
   }

   @Override
   public JceStruct newInit() {
      return new SharkHttpEntity();
   }

   @Override
   public void readFrom(JceInputStream inputStream) {
      this.data = inputStream.read(this.data, 0, false);
      // defaultParams serves as the prototype the stream uses to read the nested HttpParams
      // struct.
      this.params = (HttpParams)inputStream.read(defaultParams, 1, false);
      this.httpCode = inputStream.read(this.httpCode, 2, false);
   }

   @Override
   public void writeTo(JceOutputStream outputStream) {
      byte[] data = this.data;
      if (data != null) {
         outputStream.write(data, 0);
      }

      HttpParams params = this.params;
      if (params != null) {
         outputStream.write(params, 1);
      }

      int httpCode = this.httpCode;
      // A zero code is not written, so tag 2 is missing from the output and a reader keeps its own
      // starting value of zero.
      if (httpCode != 0) {
         outputStream.write(httpCode, 2);
      }
   }
}
