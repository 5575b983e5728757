/*
 * Holds a long value with a four-byte buffer allocated per instance.
 */
package io.bytereader;

public class FixedRecord {
   public final byte[] buffer = new byte[4];
   public long value;

   public FixedRecord() {
   }

   public FixedRecord(long value, long generation) {
      this.value = value;
   }
}
