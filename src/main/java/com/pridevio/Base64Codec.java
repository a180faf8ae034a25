/*
 * Decodes standard Base64 text (A-Z, a-z, 0-9, + and /, with = padding) into bytes, and returns
 * null for malformed input. The static block fills DECODE_TABLE, indexed by ASCII code with -1 for
 * characters outside the alphabet, and fills ENCODE_TABLE as its inverse. decode first compacts
 * whitespace out of the char array in place. It then converts every full four-character group and
 * handles the last group separately, so that group alone may carry one or two padding characters.
 */
package com.pridevio;

/**
 * Base64解码
 */
public final class Base64Codec {
    public static final char[] ENCODE_TABLE;

    /**
     * The decode table.
     */
    public static final byte[] DECODE_TABLE;
    private static final char PAD_CHAR = '=';
    public static boolean isBase64Char(char ch) {
        // The ch < 128 test keeps the table index in range. '=' maps to -1, so padding never
        // counts as an alphabet character.
        return ch < 128 && DECODE_TABLE[ch] != -1;
    }


    public static byte[] decode(String base64Str) {
        if (base64Str == null) {
            return null;
        }
        char[] base64Array = base64Str.toCharArray();
        int numberOfBase64Char = stripWhitespace(base64Array);
        // Only the length left after whitespace removal must be a multiple of four. The trailing
        // slots of the array still hold old chars, but they are never read.
        if (numberOfBase64Char % 4 != 0) {
            // wrong length
            return null;
        }

        int numberOfGroup = numberOfBase64Char / 4;
        if (numberOfGroup == 0) {
            return new byte[0];
        }

        byte[] plainTextBytes = new byte[numberOfGroup * 3];

        int index = 0;
        int i = 0;
        // The loop stops one group short, leaving i at numberOfGroup - 1, so the last group is
        // decoded below with its padding rules.
        for (; i < numberOfGroup - 1; i++) {
            char char1 = base64Array[index++];
            char char2 = base64Array[index++];
            char char3 = base64Array[index++];
            char char4 = base64Array[index++];

            if (!isBase64Char(char1) || !isBase64Char(char2) || !isBase64Char(char3) || !isBase64Char(char4)) {
                // wrong format
                return null;
            }

            byte byte1 = DECODE_TABLE[char1];
            byte byte2 = DECODE_TABLE[char2];
            byte byte3 = DECODE_TABLE[char3];
            byte byte4 = DECODE_TABLE[char4];

            // Four 6-bit values give three bytes. The first byte is all six bits of byte1 plus the
            // top two of byte2. The second is the low four of byte2 plus the top four of byte3.
            // The third is the low two of byte3 plus all of byte4.
            plainTextBytes[i * 3 + 0] = (byte) ((byte1 << 2) | (byte2 >> 4));
            plainTextBytes[i * 3 + 1] = (byte) (((byte2 & 0xf) << 4) | ((byte3 >> 2) & 0xf));
            plainTextBytes[i * 3 + 2] = (byte) ((byte3 << 6) | byte4);
        }

        char char1 = base64Array[index++];
        char char2 = base64Array[index++];
        if (!isBase64Char(char1) || !isBase64Char(char2)) {
            // wrong data
            return null;
        }

        byte byte1 = DECODE_TABLE[char1];
        byte byte2 = DECODE_TABLE[char2];

        char char3 = base64Array[index++];
        char char4 = base64Array[index++];

        if (!isBase64Char(char3) || !isBase64Char(char4)) {
            // Two pad characters mean the group carries a single byte, built from byte1 and the
            // top two bits of byte2.
            if (isPadding(char3) && isPadding(char4)) {
                if ((byte2 & 0xf) != 0) {
                    // last 4 bits should be 0
                    return null;
                }

                // two padding characters
                byte[] oriBytes = new byte[i * 3 + 1];
                System.arraycopy(plainTextBytes, 0, oriBytes, 0, i * 3);
                oriBytes[i * 3] = (byte) ((byte1 << 2) | (byte2 >> 4));
                return oriBytes;
            } else if (isBase64Char(char3) && isPadding(char4)) {
                byte byte3 = DECODE_TABLE[char3];

                if ((byte3 & 0x3) != 0) {
                    //last 2 bits should be 0
                    return null;
                }

                // one padding character
                byte[] oriBytes = new byte[i * 3 + 2];
                System.arraycopy(plainTextBytes, 0, oriBytes, 0, i * 3);
                oriBytes[i * 3] = (byte) ((byte1 << 2) | (byte2 >> 4));
                oriBytes[i * 3 + 1] = (byte) (((byte2 & 0xf) << 4) | ((byte3 >> 2) & 0xf));
                return oriBytes;
            } else {
                // A pad followed by a non-pad, or any other character outside the alphabet,
                // rejects the input.
                return null;
            }
        }

        byte byte3 = DECODE_TABLE[char3];
        byte byte4 = DECODE_TABLE[char4];
        plainTextBytes[i * 3 + 0] = (byte) ((byte1 << 2) | (byte2 >> 4));
        plainTextBytes[i * 3 + 1] = (byte) (((byte2 & 0xf) << 4) | ((byte3 >> 2) & 0xf));
        plainTextBytes[i * 3 + 2] = (byte) ((byte3 << 6) | byte4);

        return plainTextBytes;
    }
    public static int stripWhitespace(char[] base64String) {
        // Removes only space, CR, LF and tab by shifting the kept chars left in place. It returns
        // how many were kept, which is the only valid length afterward.
        if (base64String == null) {
            return 0;
        }

        int newLength = 0;
        for (int i = 0, length = base64String.length; i < length; i++) {
            if (isWhitespace(base64String[i])) {
                continue;
            }
            base64String[newLength++] = base64String[i];
        }
        return newLength;
    }

    public static boolean isPadding(char pad) {
        return pad == PAD_CHAR;
    }

    public static boolean isWhitespace(char ch) {
        return (ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t');
    }

    static {
        DECODE_TABLE = new byte[128];
        for (int i = 0; i < 128; i++) {
            DECODE_TABLE[i] = -1;
        }
        for (int i = (int) 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (int i = (int) 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (int i = (int) '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = (byte) 62;
        DECODE_TABLE['/'] = (byte) 63;
        ENCODE_TABLE = new char[64];
        for (int i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }
        for (int i = 0, j = 26; i + j <= 51; i++) {
            ENCODE_TABLE[i + j] = (char) ('a' + i);
        }
        for (int i = 0, j = 52; i + j <= 61; i++) {
            ENCODE_TABLE[i + j] = (char) ('0' + i);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

}
