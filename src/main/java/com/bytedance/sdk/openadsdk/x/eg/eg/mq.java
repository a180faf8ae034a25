/*
 * Adapts a FilterWord across a Bridge in both directions, using function codes 241101 to 241108.
 * Wrapping a local FilterWord gives an object whose call() answers those codes from it. Wrapping a
 * Bridge gives a proxy whose FilterWord methods each send the matching code through that bridge.
 * Option lists are rewrapped at each crossing, so getOptions() returns proxies and call(241108)
 * returns bridges.
 */
package com.bytedance.sdk.openadsdk.x.eg.eg;

import com.bykv.eg.eg.eg.eg.q;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.FilterWord;

import java.util.ArrayList;
import java.util.List;

public final class mq implements Bridge, FilterWord {

    private final Bridge bridge;
    /**
     * Set only by the FilterWord constructor; it stays null in proxies, where call() ignores every
     * code.
     */
    private FilterWord filterWord;

    public mq(final FilterWord filterWord) {
        this.filterWord = filterWord;
        // A local wrapper's own getters and setters go to this default bridge, not to filterWord.
        this.bridge = q.q_3;
    }

    /**
     * This wraps a remote Bridge and leaves filterWord null, so call() on this instance always
     * returns null. A null bridge is replaced with the default one.
     */
    public mq(final Bridge bridge) {
        this.bridge = (bridge == null) ? q.q_3 : bridge;
    }

    @Override
    public String getId() {
        // Getters pass an argument set with no values, so the code alone selects the field on the
        // far side; case 241103 in call() is the counterpart of this one.
        return bridge.call(241103, q.eg(0).q(), String.class);
    }

    @Override
    public String getName() {
        return bridge.call(241104, q.eg(0).q(), String.class);
    }

    @Override
    public boolean getIsSelected() {
        return bridge.call(241105, q.eg(0).q(), boolean.class);
    }

    @Override
    public boolean hasSecondOptions() {
        return bridge.call(241106, q.eg(0).q(), boolean.class);
    }

    @Override
    public boolean isValid() {
        return bridge.call(241107, q.eg(0).q(), boolean.class);
    }

    @Override
    public List<FilterWord> getOptions() {
        List<Bridge> result = (List<Bridge>) bridge.call(241108, q.eg(0).q(), List.class);
        // A null reply becomes an empty list, so callers never get null, and each returned option
        // is a fresh proxy over its bridge.
        final List<Bridge> bridges = (result == null) ? new ArrayList<Bridge>(0) : result;
        final List<FilterWord> options = new ArrayList<>();
        for (Bridge option : bridges) {
            options.add(new mq(option));
        }
        return options;
    }

    @Override
    public ValueSet values() {
        return q.eg;
    }

    @Override
    public <T> T call(int function, ValueSet valueSet, Class<T> type) {
        if (filterWord == null) {
            return null;
        }

        switch (function) {
            case 241108:
                // Plain options are wrapped so the far side reads each one as a bridge, as getOptions() expects.
                final List<FilterWord> options = filterWord.getOptions();
                if (options == null) {
                    return null;
                }
                final List<Bridge> bridges = new ArrayList<>();
                for (FilterWord option : options) {
                    // Options that already are bridges pass through as they are, so they are not
                    // wrapped a second time.
                    bridges.add(option instanceof Bridge ? (Bridge) option : new mq(option));
                }
                return (T) bridges;
            case 241107:
                return (T) Boolean.valueOf(filterWord.isValid());
            case 241106:
                return (T) Boolean.valueOf(filterWord.hasSecondOptions());
            case 241105:
                return (T) Boolean.valueOf(filterWord.getIsSelected());
            case 241104:
                return (T) filterWord.getName();
            case 241103:
                return (T) filterWord.getId();
            case 241102:
                // Reads the flag at index 0, where setIsSelected() puts it.
                filterWord.setIsSelected(valueSet.booleanValue(0));
                break;
            case 241101:
                // The incoming bridge is wrapped as a proxy before it is added, so the local
                // FilterWord keeps talking to the far side through it.
                filterWord.addOption(new mq(valueSet.objectValue(0, Bridge.class)));
                break;
        }
        // Only the setter codes and unknown codes reach this no-op hook, because every getter case
        // returns first.
        eg(function, valueSet, type);
        return null;
    }

    protected void eg(int function, ValueSet valueSet, Class type) {}

    @Override
    public void addOption(FilterWord filterWord) {
        final q builder = q.eg(1);
        // The new option is wrapped as a local adapter at index 0, matching case 241101, so the
        // far side can call back into it.
        builder.eg(0, new mq(filterWord));
        bridge.call(241101, builder.q(), Void.class);
    }

    @Override
    public void setIsSelected(boolean isSelected) {
        final q builder = q.eg(1);
        builder.eg(0, isSelected);
        bridge.call(241102, builder.q(), Void.class);
    }
}
