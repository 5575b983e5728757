/*
 * Loads an entire InputStream into memory, then reads big-endian unsigned integers from it at a
 * public cursor. Each read advances position and throws EOFException past the end; seek and skip
 * move position within 0 to size.
 */
package io.bytereader;

import app.util.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class ByteReader {
   public byte[] data;
   public int size;
   public int position;

   public ByteReader(final InputStream stream) throws IOException {
      final ByteArrayOutputStream baos = new ByteArrayOutputStream();
      final byte[] buffer = new byte[4096];

      int bytesRead;
      while((bytesRead = stream.read(buffer)) != -1) {
         baos.write(buffer, 0, bytesRead);
      }

      this.data = baos.toByteArray();
      this.size = this.data.length;
      this.position = 0;
   }

   public final byte readByte() throws EOFException {
      if (this.position >= this.size) {
         throw new EOFException(AppUtils.newBuilderOf("Reached EOF, file size=").append(this.size).toString());
      } else {
         return this.data[this.position++];
      }
   }

   public int readUnsignedByte() throws EOFException {
      int b = this.readByte();
      // Adds 256 to negative bytes, so 0xFF read as -1 becomes 255.
      return b < 0 ? b + 256 : b;
   }

   public long readUInt32() throws EOFException {
      long b1 = (long)this.readUnsignedByte();
      long b2 = (long)this.readUnsignedByte();
      long b3 = (long)this.readUnsignedByte();
      long b4 = (long)this.readUnsignedByte();
      // Big-endian over longs, so bytes 01 02 03 04 give 16909060 and values above 2^31 stay
      // positive.
      return b1 << 8 << 8 << 8 | b2 << 8 << 8 | b3 << 8 | b4;
   }

   public int readUInt16() throws EOFException {
      int b1 = this.readUnsignedByte();
      int b2 = this.readUnsignedByte();
      // Big-endian: 0x12 then 0x34 gives 4660.
      return (b1 << 8) + b2;
   }

   public void seek(long offset) throws EOFException {
      // An offset equal to size is allowed and leaves position at the end, so the next read
      // throws.
      if (offset <= (long)this.size && offset >= 0L) {
         this.position = (int)offset;
      } else {
         throw new EOFException(AppUtils.newBuilderOf("Reached EOF, file size=").append(this.size).append(" offset=").append(offset).toString());
      }
   }

   public void skip(long offset) throws EOFException {
      this.seek((long)this.position + offset);
   }
}
