/*
 * Runs a reader thread over a TcpConnection. Each frame is a 4-byte length read with readInt,
 * followed by that many bytes, and each complete frame is passed to postCallback. The loop ends on
 * the first exception. Unless the user closed the connection, it reports the error and a
 * disconnect to the ConnectionState listener with code 10 for socket errors, 11 for end of stream
 * and 12 for anything else.
 */
package app.shark;

import java.io.EOFException;
import java.io.InputStream;
import java.net.SocketException;
import java.util.Objects;

/** Reads length-prefixed frames from a connected TcpConnection socket. */
public class ResponseReader extends Thread {
  public final TcpConnection connection; // only used in run

  public ResponseReader(TcpConnection connection, String name) {
    super(name);
    this.connection = connection;
  }

  @Override
  public void run() {
    TcpConnection sourceConnection = this.connection;
    while(!sourceConnection.stopped) {
      try {
        int length = sourceConnection.inputStream.readInt();
        Objects.requireNonNull(sourceConnection.owner.impl.config);
        // Lengths of 10485760 or more throw here and are handled as code 12; a negative length
        // fails in the array allocation and is handled the same way.
        if(length >= 10485760) {
          Objects.requireNonNull(sourceConnection.owner.impl.config);
          throw new RuntimeException("Resp data must not be large than 10485760, size: " + Integer.toString(length));
        }
        InputStream stream = sourceConnection.inputStream;
        byte[] buffer = new byte[length];
        int totalRead = 0;
        int offset = 0;
        int amountRead;
        // Reads until the frame is full or read returns 0 or less. A zero length skips the loop
        // and posts an empty array.
        for(int howMuchMore = length; totalRead < length && howMuchMore > 0; howMuchMore -= amountRead) {
          amountRead = stream.read(buffer, offset, howMuchMore);
          if(amountRead <= 0) {
            break;
          }
          totalRead += amountRead;
          offset += amountRead;
        }
        // A short frame is dropped and the loop goes on; the next readInt then usually hits end of
        // stream.
        if(totalRead != length) {
          buffer = null;
        }
        if(buffer == null) {
          continue;
        }
        sourceConnection.postCallback(buffer);
        continue;
      } catch(SocketException exception) {
        // On a user close the thread just stops; otherwise the error is reported, the connection
        // closed with true, and then the disconnect reported.
        if(!sourceConnection.userClosed) {
          ((ConnectionState) sourceConnection.listener).onReadError(10, exception);
          sourceConnection.close(true);
          ((ConnectionState) sourceConnection.listener).onDisconnected(10, exception);
        } else {
          sourceConnection.stopped = true;
        }
      } catch(EOFException exception) {
        if(!sourceConnection.userClosed) {
          ((ConnectionState) sourceConnection.listener).onReadError(11, exception);
          sourceConnection.close(true);
          ((ConnectionState) sourceConnection.listener).onDisconnected(11, exception);
        } else {
          sourceConnection.stopped = true;
        }
      } catch(Throwable exception) {
        if(!sourceConnection.userClosed) {
          ((ConnectionState) sourceConnection.listener).onReadError(12, exception);
          sourceConnection.close(true);
          ((ConnectionState) sourceConnection.listener).onDisconnected(12, exception);
        } else {
          sourceConnection.stopped = true;
        }
      }
      break;
    }
    // Reached after any exit from the loop; closes with false unless the user closed the
    // connection.
    if(!sourceConnection.userClosed) {
      sourceConnection.close(false);
    }
  }
}
