/*
 * Holds a mutable host and port pair that compares equal only when both hosts are non-null and
 * equal and the ports match.
 */
package app.shark;

/** Host and port pair used as an endpoint identifier. */
public class HostPort {
  public String host;
  public int port;

  public HostPort(String host, int port) {
    this.host = host;
    this.port = port;
  }

  @Override
  public boolean equals(Object other) {
    if(other == null) {
      return false;
    }
    HostPort otherHostPort = (HostPort) other;
    if(otherHostPort.host == null || this.host == null || !otherHostPort.host.equals(this.host)) {
      return false;
    }
    return (otherHostPort.port == this.port);
  }

  @Override
  public String toString() {
    // A negative port is left out of the text, so port -1 gives just the host, while port 80 gives
    // "host:80".
    if(this.port >= 0) {
      return this.host + ":" + this.port;
    } else {
      return this.host;
    }
  }
}
