// Stand-in for the ad SDK's Bridge (no registry serves it): an object reached through numbered calls carrying a ValueSet.
package com.bykv.vk.openvk.api.proto;

public interface Bridge {

    <T> T call(int function, ValueSet valueSet, Class<T> type);

    ValueSet values();
}
