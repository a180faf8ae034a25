package com.bytedance.sdk.openadsdk.x.eg.eg;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.FilterWord;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-way adapter. Built from a FilterWord, it answers incoming call() requests by function ID.
 * Built from a Bridge, it turns each FilterWord method into a call() with the matching ID. The IDs
 * used in the methods and in the switch must stay paired.
 */
public final class mq implements Bridge, FilterWord {

    private final Bridge eg;
    private FilterWord q_3;

    public mq(final FilterWord filterWord) {
        this.q_3 = filterWord;
        this.eg = com.bykv.eg.eg.eg.eg.q.q_3;
    }

    /**
     * This wraps a remote Bridge and leaves q_3 null, so call() on this instance always returns
     * null. A null bridge is replaced with the default one.
     */
    public mq(final Bridge bridge) {
        this.eg = (bridge == null) ?  com.bykv.eg.eg.eg.eg.q.q_3 : bridge;
    }

    @Override
    public String getId() {
        final com.bykv.eg.eg.eg.eg.q valueSet =  com.bykv.eg.eg.eg.eg.q.eg(0);
        String funcRet = (String) eg.call(241103, valueSet.q(), String.class);
        return funcRet;
    }

    @Override
    public String getName() {
        final com.bykv.eg.eg.eg.eg.q valueSet =  com.bykv.eg.eg.eg.eg.q.eg(0);
        String funcRet = (String) eg.call(241104, valueSet.q(), String.class);
        return funcRet;
    }

    @Override
    public boolean getIsSelected() {
        final com.bykv.eg.eg.eg.eg.q valueSet =  com.bykv.eg.eg.eg.eg.q.eg(0);
        boolean funcRet = (boolean) eg.call(241105, valueSet.q(), boolean.class);
        return funcRet;
    }

    @Override
    public boolean hasSecondOptions() {
        final com.bykv.eg.eg.eg.eg.q valueSet =  com.bykv.eg.eg.eg.eg.q.eg(0);
        boolean funcRet = (boolean) eg.call(241106, valueSet.q(), boolean.class);
        return funcRet;
    }

    @Override
    public boolean isValid() {
        final com.bykv.eg.eg.eg.eg.q valueSet =  com.bykv.eg.eg.eg.eg.q.eg(0);
        boolean funcRet = (boolean) eg.call(241107, valueSet.q(), boolean.class);
        return funcRet;
    }

    @Override
    public List<FilterWord> getOptions() {
        final com.bykv.eg.eg.eg.eg.q valueSet =  com.bykv.eg.eg.eg.eg.q.eg(0);
        List<Bridge> funcRet = (List<Bridge>) eg.call(241108, valueSet.q(), List.class);
        // A null result becomes an empty list. Each element is wrapped so the caller gets
        // FilterWord objects.
        final List<Bridge> funcRet_fix = (funcRet == null) ? new ArrayList<Bridge>(0) : funcRet;
        final List<FilterWord> funcRet_x = new ArrayList<>();
        for (Bridge valueItem: funcRet_fix) {
            funcRet_x.add(new mq(valueItem));
        }
        return funcRet_x;
    }

    @Override
    public ValueSet values() {
        return com.bykv.eg.eg.eg.eg.q.eg;
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        // With no local FilterWord there is nothing to answer, and eg() is not reached.
        if (q_3 ==  null) {
            return null;
        }

        switch (i) {
            case 241108:
                // Plain options are wrapped so the far side reads each one as a bridge, as getOptions() expects.
                final List<FilterWord> getOptions_list = q_3.getOptions();
                if (getOptions_list == null) {
                    return null;
                }
                final List<Bridge> getOptions_ret = new ArrayList<>();
                for (FilterWord option : getOptions_list) {
                    getOptions_ret.add(option instanceof Bridge ? (Bridge) option : new mq(option));
                }
                return (T) getOptions_ret;
            case 241107:
                return (T) Boolean.class.cast(q_3.isValid());
            case 241106:
                return (T) Boolean.class.cast(q_3.hasSecondOptions());
            case 241105:
                return (T) Boolean.class.cast(q_3.getIsSelected());
            case 241104:
                return (T) q_3.getName();
            case 241103:
                return (T) q_3.getId();
            case 241102:
                // Setters read their argument from slot 0 and then fall through to eg(). Getters
                // return at once, so eg() only sees setters and unknown IDs.
                boolean setIsSelected_isSelected = valueSet.booleanValue(0);
                q_3.setIsSelected(setIsSelected_isSelected);
                break;
            case 241101:
                mq addOption_option = new mq(valueSet.objectValue(0, Bridge.class));
                q_3.addOption(addOption_option);
                break;
        }
        eg(i, valueSet, cls);
        return null;
    }

    /**
     * Subclass hook, run after every call() that does not return a value, including unknown IDs.
     */
    protected void eg(int i, ValueSet valueSet, Class cls) {}

    @Override
    public void addOption(FilterWord filterWord) {
        final com.bykv.eg.eg.eg.eg.q valueSet =  com.bykv.eg.eg.eg.eg.q.eg(1);
        // The option is wrapped so the far side can reach it through call().
        valueSet.eg(0, new mq(filterWord));
        eg.call(241101, valueSet.q(), Void.class);
    }

    @Override
    public void setIsSelected(boolean isSelected) {
        final com.bykv.eg.eg.eg.eg.q valueSet =  com.bykv.eg.eg.eg.eg.q.eg(1);
        valueSet.eg(0, isSelected);
        eg.call(241102, valueSet.q(), Void.class);
    }
}
