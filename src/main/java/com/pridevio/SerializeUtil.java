/*
 * Converts Serializable objects to Base64 text with Java object serialization, and back again.
 * serialize returns an empty string when the object is not Serializable or writing fails.
 * deserialize maps null, empty text and any decoding or reading failure to null, so a failed round
 * trip ends in null.
 */
package com.pridevio;

import android.util.Base64;

import com.fenmevel.core.model.UserBean;
import com.pridevio.sdk.utils.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 用于序列化和反序列化
 */
public class SerializeUtil {
    /**
     * 序列化对象
     */
    public static String serialize(Object object) {
        String serStr = "";
        if (object instanceof Serializable) {
            try {
                // 序列化操作
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
                objectOutputStream.writeObject(object);
                // 将序列化的数据转为字符串
                serStr = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));

                objectOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            LogUtil.e("the object must implement Serializble");
        }

        return serStr;
    }

    /**
     * 反序列化对象
     */
    public static Object deserialize(String str) {
        try {
            // Empty text is what serialize returns on failure, so it maps to null without
            // decoding.
            if (str != null && !str.equals("")) {
                // Base64解码
                byte[] mByte = Base64.decode(str.getBytes(), Base64.DEFAULT);

                // 读取对象
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(mByte);
                ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
                return objectInputStream.readObject();
            }

            return null;
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
    }

    public static void ignoreUser(final SerializeUtil util, final UserBean user) {
    }

    public static void skipUser(final SerializeUtil util, final UserBean user) {
    }
}
