/*
 * Posts a binary body to a list of candidate URLs over HttpURLConnection. It returns 0 on success,
 * the positive HTTP status for a non-200 reply, or a negative code for local failures. sendRequest
 * drives the loop: each attempt opens a connection with openConnection, posts with postBody, then
 * disconnects. The connection, redirect URL and redirect count are instance state shared by those
 * calls, so openConnection must come before postBody, and sendRequest is synchronized. A redirect
 * is followed once; other failures move on to the next host, for at most three attempts.
 */
package app.shark;

import android.annotation.TargetApi;
import android.net.Network;
import android.os.Build;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import app.crash.CommonUtils;
import app.eventbus.NetUtils;
import app.shark.api.SharkEnvironment;

/** HTTP transport layer for the Shark request flow. */
public class HttpSender {
  /**
   * These values are used as per-attempt connect timeouts in milliseconds, indexed by attempt
   * number, not as waits between attempts.
   */
  public static final int[] retryDelays = {4000, 8000, 16000};
  /**
   * Set by openConnection and read by postBody; sendRequest disconnects it and sets it to null
   * after every attempt.
   */
  public HttpURLConnection connection;
  /**
   * Set by postBody from the Location header on a redirect and consumed by the next sendRequest
   * attempt.
   */
  public String redirectUrl;
  /**
   * Counts redirects followed; sendRequest follows a redirect only while this is below 1. It is
   * cleared only by reset, which postBody calls on any non-redirect response.
   */
  public int retryCount = 0;
  public SharkImpl config;

  /**
   * The environment argument is not stored.
   */
  public HttpSender(SharkEnvironment mySharkConfig, SharkImpl sharkImpl) {
    // The config is used only for a null check when sendRequest moves to another host.
    this.config = sharkImpl;
  }

  public final void reset() {
    this.redirectUrl = null;
    this.retryCount = 0;
  }

  /**
   * Yields null instead of throwing if the connection is null or the header cannot be read.
   */
  public final String getRedirectLocation() {
    try {
      return this.connection.getHeaderField("Location");
    } catch(Exception exception) {
      return null;
    }
  }

  @TargetApi(23)
  public final int openConnection(String url, Network network, int timeoutMs) {
    URL urlObj;
    try {
      urlObj = new URL(url);
    } catch(MalformedURLException exception) {
      return -510000;
    }
    try {
      int networkType = NetUtils.getProxyType();
      // A proxy type of 0 aborts with -220000, and only type 3 takes the HTTP proxy path.
      if(networkType == 0) {
        return -220000;
      }
      boolean isUsingProxy = (3 == networkType) ? true : false;
      if(isUsingProxy) {
        Proxy.Type proxyType = Proxy.Type.HTTP;
        String proxyIP = null;
        try {
          // The proxy host may be null; createUnresolved then throws IllegalArgumentException,
          // which maps to -240000, as does a port outside 0 to 65535.
          proxyIP = System.getProperty("http.proxyHost");
        } catch(Exception exception) {
        }

        int proxyPort = NetUtils.getProxyPort();
        InetSocketAddress socketAddress = InetSocketAddress.createUnresolved(proxyIP, proxyPort);
        Proxy proxy = new Proxy(proxyType, socketAddress);
        if(network != null) {
          // Network.openConnection with a Proxy argument exists only from API 23, so older devices
          // open through the network without the proxy.
          if(Build.VERSION.SDK_INT >= 23) {
            this.connection = (HttpURLConnection) network.openConnection(urlObj, proxy);
          } else {
            this.connection = (HttpURLConnection) network.openConnection(urlObj);
          }
        } else {
          this.connection = (HttpURLConnection) urlObj.openConnection(proxy);
        }
      } else if(network != null) {
        this.connection = (HttpURLConnection) network.openConnection(urlObj);
      } else {
        this.connection = (HttpURLConnection) urlObj.openConnection();
      }
      this.connection.setReadTimeout(60000);
      this.connection.setConnectTimeout(timeoutMs);
      this.connection.setUseCaches(false);
      this.connection.setRequestProperty("Pragma", "no-cache");
      this.connection.setRequestProperty("Cache-Control", "no-cache");
      // Redirects are not followed automatically so that postBody can see the 3xx status and hand
      // the Location back to sendRequest.
      this.connection.setInstanceFollowRedirects(false);
      this.connection.setRequestMethod("POST");
      this.connection.setDoOutput(true);
      this.connection.setDoInput(true);
      this.connection.setRequestProperty("Accept", "*/*");
      this.connection.setRequestProperty("Accept-Charset", "utf-8");
      this.connection.setRequestProperty("Content-Type", "application/octet-stream");
      return 0;
    } catch(UnknownHostException exception) {
      return -520000;
    } catch(IllegalArgumentException exception) {
      return -240000;
    } catch(SecurityException exception) {
      return -440000;
    } catch(IOException exception) {
      return -140000;
    } catch(Exception exception) {
      return -150000;
    }
  }

  /**
   * Reads to end of stream in 2048-byte chunks without closing the input stream. An IOException
   * becomes a RuntimeException, which postBody's generic catch turns into -150000.
   */
  public final byte[] readAll(InputStream inStream) {
    int READ_SIZE = 2048;
    byte[] data = new byte[READ_SIZE];
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    int read;
    try {
      while((read = inStream.read(data)) != -1) {
        outputStream.write(data, 0, read);
      }
      return outputStream.toByteArray();
    } catch(IOException e) {
      throw new RuntimeException("get Bytes from inputStream when read buffer: " + e.getMessage());
    } finally {
      try {
        outputStream.close();
      } catch(Exception ex) { /* ignore */ }
    }
  }

  /**
   * Writes the body on the open connection and stores the response body in responseBodyRef only
   * for status 200. It returns -10000 if openConnection did not succeed first.
   */
  public final int postBody(byte[] body, AtomicReference<byte[]> responseBodyRef) {
    if(this.connection == null) {
      return -10000;
    }
    this.connection.setRequestProperty("Content-length", new StringBuilder().append(body.length).toString());
    int responseCode;
    try {
      OutputStream outputStream = this.connection.getOutputStream();
      outputStream.write(body);
      outputStream.flush();
      outputStream.close();
      responseCode = this.connection.getResponseCode();
      // For example, a 302 with a Location header returns -60000 so sendRequest retries at that
      // URL, while a 302 without one returns -900000.
      boolean isRedirect = ((responseCode >= 300) && (responseCode <= 303)) || (responseCode == 307) || (responseCode == 308);
      if(isRedirect) {
        this.redirectUrl = getRedirectLocation();
        if(TextUtils.isEmpty(this.redirectUrl)) {
          responseCode = -900000;
        } else {
          responseCode = -60000;
        }
        return responseCode;
      }
      reset();
      // A non-200 status such as 500 is returned as is, and responseBodyRef is left unchanged.
      if(responseCode != 200) {
        return responseCode;
      }
        InputStream stream = this.connection.getInputStream();
        byte[] responseBody = readAll(stream);
        responseBodyRef.set(responseBody);
        return 0;
    } catch(UnknownHostException exception) {
      responseCode = -70000;
    } catch(IllegalAccessError exception) {
      responseCode = -80000;
    } catch(IllegalStateException exception) {
      responseCode = -90000;
    } catch(ProtocolException exception) {
      responseCode = -100000;
    } catch(ConnectException exception) {
      // ConnectException extends SocketException, so it must be caught first to get its own base
      // code.
      responseCode = CommonUtils.mapSocketErrorCode(exception.toString(), -500000);
    } catch(SocketException exception) {
      responseCode = CommonUtils.mapSocketErrorCode(exception.toString(), -420000);
    } catch(SecurityException exception) {
      responseCode = CommonUtils.mapSocketErrorCode(exception.toString(), -440000);
    } catch(SocketTimeoutException exception) {
      responseCode = -120000;
    } catch(IOException exception) {
      responseCode = -140000;
    } catch(Exception exception) {
      responseCode = -150000;
    }
    return responseCode;
  }

  /**
   * Returns -10 when the body, request or host list is missing or the list is empty. Otherwise it
   * returns the code of the last attempt, or -1 if the hosts ran out before any attempt was made.
   */
  public synchronized int sendRequest(SharkSession.Request req, byte[] body, AtomicReference<byte[]> responseBodyRef, Network network, List<String> hostList) {
    if(body != null && req != null && hostList != null && hostList.size() != 0) {
      int lastDelay = retryDelays.length;
      int responseCode = -1;
      int hostIndex = 0;
      int retryIndex = 0;
      for(boolean shouldRetry = true; shouldRetry && retryIndex < 3; retryIndex++) {
        // The proxy type and cancellation are checked again before each attempt, so a request
        // cancelled mid-loop returns -17.
        if(NetUtils.getProxyType() == 0) {
          return -220000;
        }
        if(req.isCancelled()) {
          return -17;
        }
        String toOpen = null;
        // A pending redirect is used once. If a second redirect arrives while retryCount is
        // already 1, it is dropped and the next host is tried instead.
        if(!TextUtils.isEmpty(this.redirectUrl)) {
          if(this.retryCount < 1) {
            String tmp = this.redirectUrl;
            this.retryCount++;
            toOpen = tmp;
            this.redirectUrl = null;
          } else {
            this.redirectUrl = null;
            hostIndex++;
          }
        }
        if(TextUtils.isEmpty(toOpen)) {
          // For example, with one host whose first attempt returns 500, hostIndex becomes 1 and
          // the second attempt returns 500 here.
          if(hostIndex > hostList.size() - 1) {
            return responseCode;
          }
          toOpen = hostList.get(hostIndex);
        }
        // retryIndex stays below 3, so the timeouts are 4000, 8000 and 16000 ms for attempts 0, 1
        // and 2.
        int timeout = retryIndex < lastDelay ? retryDelays[retryIndex] : retryDelays[lastDelay - 1];
        responseCode = openConnection(toOpen, network, timeout);
        if(responseCode == 0) {
          req.httpAttempted = true;
          responseCode = postBody(body, responseBodyRef);
        }
        // Each attempt disconnects and clears the connection, so postBody never reuses a stale
        // one.
        if(this.connection != null) {
          try {
            this.connection.disconnect();
              this.connection = null;
          } catch(Throwable exception) {
          }
        }
        // -60000 keeps hostIndex so the redirect URL is used next. 0 and -220000 end the loop, and
        // any other code advances to the next host.
        if(responseCode != -60000) {
          if(responseCode == 0 || responseCode == -220000) {
            shouldRetry = false;
          } else {
            Objects.requireNonNull(this.config.config);
            hostIndex++;
          }
        }
      }
      return responseCode;
    }
    return -10;
  }

  /** Receives the result of an HTTP request. */
  public static interface ResponseListener {
    public void onResponse(int responseCode, byte[] body);
  }
}
