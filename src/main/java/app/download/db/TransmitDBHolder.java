/*
 * Holds a HashMap from string keys to TransmitDB instances and a currentUin string, both public
 * fields.
 */
package app.download.db;

import com.tencent.teamgallery.transmit.database.TransmitDB;

import java.util.HashMap;

public final class TransmitDBHolder {

    public String currentUin;

    public final HashMap<String, TransmitDB> dbMap = new HashMap<>();

}
