/*
 * Formats a message and passes it to the replaceable static logger at fixed level 4. Strings pass
 * unchanged, throwables become their full stack trace text, other objects use toString, and null
 * stays null.
 */
package app.shark;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class Log2 {
	public static StatusCallback logger = new DefaultLogger();
	public static boolean enabled = false;

	public static void log(String p, Object msg) {
		StatusCallback logger = Log2.logger;
		char logLevel = 4;

		String msgStr= null;
		if(msg == null) {
			msgStr = null;
		} else if(msg instanceof String) {
			msgStr = (String)msg;
		} else if(msg instanceof Throwable) {
			Throwable throwable = (Throwable)msg;
			StringWriter writer = new StringWriter();
			PrintWriter pw = new PrintWriter(writer);
			throwable.printStackTrace(pw);
			pw.flush();
			msgStr = writer.toString();
			pw.close();
		} else {
			msgStr = msg.toString();
		}

		logger.onStatus((int) logLevel, p, msgStr);
	}

}
