/*
 * Converts a byte array to standard Base64 text using the A–Z, a–z, 0–9, '+', '/' alphabet and '='
 * padding. A static initializer fills both lookup tables once, when the class loads. encode reads
 * the input three bytes at a time and emits four characters per group, then pads a final group of
 * one or two bytes.
 */
package com.pridevio;

// Base64编码器
public final class Base64Encoder {
    static private final int BASELENGTH = 128;
    static private final int LOOKUPLENGTH = 64;
    static private final byte PAD = (byte) '=';
    /**
     * Indexed by ASCII code: alphabet characters map to 0–63 (for example 'a' to 26 and '+' to
     * 62), and every other code below 128 stays -1.
     */
    public static final byte[] DECODE_TABLE = new byte[ BASELENGTH ];
    public static final char[] ENCODE_TABLE = new char[LOOKUPLENGTH];

    static {
        int i;
        int j;
        for (i = 0; i < BASELENGTH; ++i) {
            DECODE_TABLE[i] = -1;
        }
        for (i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        for (i = 0; i <= 25; i++)
            ENCODE_TABLE[i] = (char) ('A' + i);
        for (i = 26, j = 0; i <= 51; i++, j++)
            ENCODE_TABLE[i] = (char) ('a' + j);
        for (i = 52, j = 0; i <= 61; i++, j++)
            ENCODE_TABLE[i] = (char) ('0' + j);
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    static public String encode(byte[] binaryData) {
        if (binaryData == null) {
            return null;
        }
        int lengthDataBits = binaryData.length*8;
        if (lengthDataBits == 0) {
            return "";
        }

        int fewerThan24bits = lengthDataBits%24;
        int numberTriplets = lengthDataBits/24;
        // Output is four characters per started three-byte group: 4 bytes give 32 bits, 32 % 24 =
        // 8 and 32 / 24 = 1, so 2 quartets and 8 characters.
        int numberQuartet = fewerThan24bits != 0 ? numberTriplets+1 : numberTriplets;
        char encodedData[] = null;

        encodedData = new char[numberQuartet*4];

        byte k = 0, l = 0, b1 = 0, b2 = 0, b3 = 0;

        int encodedIndex = 0;
        int dataIndex = 0;
        int i = 0;

        // Example: "Man" (0x4D 0x61 0x6E) gives indexes 19, 6 | (1 << 4) = 22, (1 << 2) | 1 = 5
        // and 0x6E & 0x3f = 46, which is "TWFu".
        for (i = 0; i < numberTriplets; i++) {
            b1 = binaryData[dataIndex++];
            b2 = binaryData[dataIndex++];
            b3 = binaryData[dataIndex++];

            l = (byte)(b2 & 0x0f);
            k = (byte)(b1 & 0x03);

            // 负数右移后清除符号扩展的高位
            byte val1 = ((b1 & 0x80) == 0 ? (byte)(b1 >> 2) : (byte)((b1) >> 2 ^ 0xc0));
            // Byte 0xFF shifts to -1 as an int, and XOR with 0xf0 leaves 0x0F = 15, a valid table
            // index.
            byte val2 = ((b2 & 0x80) == 0 ? (byte)(b2 >> 4) : (byte)((b2) >> 4 ^ 0xf0));
            byte val3 = ((b3 & 0x80) == 0 ? (byte)(b3 >> 6) : (byte)((b3) >> 6 ^ 0xfc));

            encodedData[encodedIndex++] = ENCODE_TABLE[val1];
            encodedData[encodedIndex++] = ENCODE_TABLE[val2 | (k << 4)];
            encodedData[encodedIndex++] = ENCODE_TABLE[(l << 2) | val3];
            encodedData[encodedIndex++] = ENCODE_TABLE[b3 & 0x3f];
        }

        // form integral number of 6-bit groups
        if (fewerThan24bits == 8) {
            // One byte left: its top six bits and its low two bits moved up make two characters,
            // then two pads, so "M" becomes "TQ==".
            b1 = binaryData[dataIndex];
            k = (byte)(b1 &0x03);

            byte val1 = ((b1& 0x80) == 0 ? (byte)(b1 >> 2) : (byte)((b1) >> 2 ^ 0xc0));
            encodedData[encodedIndex++] = ENCODE_TABLE[val1];
            encodedData[encodedIndex++] = ENCODE_TABLE[k << 4];
            encodedData[encodedIndex++] = PAD;
            encodedData[encodedIndex++] = PAD;
        } else if (fewerThan24bits == 16) {
            // Two bytes left: 16 bits fill three characters, the third with its low two bits zero,
            // then one pad, so "Ma" becomes "TWE=".
            b1 = binaryData[dataIndex];
            b2 = binaryData[dataIndex+1];

            k = (byte) ( b1 & 0x03 );
            l = (byte) ( b2 & 0x0f );

            byte val1 = ((b1 & 0x80) == 0 ? (byte)(b1 >> 2) : (byte)((b1) >> 2 ^ 0xc0));
            byte val2 = ((b2 & 0x80) == 0 ? (byte)(b2 >> 4) : (byte)((b2) >> 4 ^ 0xf0));

            encodedData[encodedIndex++] = ENCODE_TABLE[val1];
            encodedData[encodedIndex++] = ENCODE_TABLE[val2 | (k << 4)];
            encodedData[encodedIndex++] = ENCODE_TABLE[l << 2];
            encodedData[encodedIndex++] = PAD;
        }

        return new String(encodedData);
    }
}
