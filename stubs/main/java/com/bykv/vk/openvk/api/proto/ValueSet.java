// Stand-in for the ad SDK's ValueSet (no registry serves it): the arguments of a Bridge call, read by slot index.
package com.bykv.vk.openvk.api.proto;

public interface ValueSet {

    <T> T objectValue(int index, Class<T> type);

    long longValue(int index);

    boolean booleanValue(int index);
}
