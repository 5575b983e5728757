package app.shark;

/** Base64 decode table: the value of each character, -1 for characters to skip, -2 for '='. */
public class Base64Decoder {
    public static final int[] decodeTable = new int[256];

    static {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        java.util.Arrays.fill(decodeTable, -1);
        for (int i = 0; i < alphabet.length(); i++) {
            decodeTable[alphabet.charAt(i)] = i;
        }
        decodeTable['='] = -2;
    }
}
