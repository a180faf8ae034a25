/*
 * Encrypts a byte array with an RSA public key using PKCS#1 padding, one chunk at a time, and
 * concatenates the encrypted blocks.
 */
package com.pridevio;

import java.io.ByteArrayOutputStream;
import java.security.PublicKey;

import javax.crypto.Cipher;

public class RsaEncryptor {
    // 密钥大小（字节）
    public static int keySize = 128;

    // 加密块大小 = 密钥字节数 - 11
    public static int maxBlockSize = 117;

    /**
     * Example: 300 bytes give 300/117 = 2 with remainder 66, so 3 blocks of 117, 117 and 66 bytes.
     * Each block encrypts to one modulus-sized output, which is 384 bytes in total for a 1024-bit
     * key. Empty input skips the loop and returns an empty array.
     */
    public static byte[] encryptWithPublicKey(byte[] data, String publicKeyStr) throws Exception {
        // 计算需要分成多少块加密
        int blocks = data.length / maxBlockSize;
        if (data.length % maxBlockSize != 0) {
            blocks += 1;
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream(blocks * maxBlockSize);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // 加载公钥
        PublicKey pubKey = RsaKeyHolder.getInstance().loadPublicKey(publicKeyStr);
        cipher.init(Cipher.ENCRYPT_MODE, pubKey);
        for (int i = 0; i < data.length; i += maxBlockSize) {
            // 每次最多加密maxBlockSize大小的一段数据
            int length = data.length - i > maxBlockSize ? maxBlockSize : data.length - i;
            byte[] tempData = cipher.doFinal(data, i, length);
            bos.write(tempData);
        }
        bos.close();
        return bos.toByteArray();
    }
}
