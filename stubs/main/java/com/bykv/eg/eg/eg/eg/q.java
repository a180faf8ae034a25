// Stand-in for the ad SDK's value-set builder (no registry serves it): fills slots by index and builds a
// ValueSet over them; eg is the empty value set and q_3 the default bridge, which answers every call with null.
package com.bykv.eg.eg.eg.eg;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

public final class q {

    public static final ValueSet eg = eg(0).q();

    public static final Bridge q_3 = new Bridge() {
        @Override
        public <T> T call(int function, ValueSet valueSet, Class<T> type) {
            return null;
        }

        @Override
        public ValueSet values() {
            return eg;
        }
    };

    private final Object[] slots;

    private q(int size) {
        slots = new Object[size];
    }

    public static q eg(int size) {
        return new q(size);
    }

    public q eg(int index, Object value) {
        slots[index] = value;
        return this;
    }

    public ValueSet q() {
        final Object[] values = slots.clone();
        return new ValueSet() {
            @Override
            public <T> T objectValue(int index, Class<T> type) {
                Object value = index < values.length ? values[index] : null;
                return type.isInstance(value) ? type.cast(value) : null;
            }

            @Override
            public long longValue(int index) {
                Number value = objectValue(index, Number.class);
                return value == null ? 0L : value.longValue();
            }

            @Override
            public boolean booleanValue(int index) {
                return Boolean.TRUE.equals(objectValue(index, Boolean.class));
            }
        };
    }
}
