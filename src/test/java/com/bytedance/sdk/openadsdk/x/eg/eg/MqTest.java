/*
 * Checks a FilterWord round trip. The test wraps a Word in mq, casts that to Bridge and wraps it
 * in a second mq. It expects every read and write on the outer object to land on the original
 * Word, including options added on either side after wrapping.
 */
package com.bytedance.sdk.openadsdk.x.eg.eg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.FilterWord;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MqTest {

    /**
     * In-memory FilterWord whose fields the test reads directly to see writes made through the
     * outer object.
     */
    static class Word implements FilterWord {
        final String id, name;
        boolean selected;
        final List<FilterWord> options = new ArrayList<>();

        Word(String id, String name) { this.id = id; this.name = name; }
        public String getId() { return id; }
        public String getName() { return name; }
        public boolean getIsSelected() { return selected; }
        public boolean hasSecondOptions() { return !options.isEmpty(); }
        /**
         * Valid only while both id and name are non-null.
         */
        public boolean isValid() { return id != null && name != null; }
        public List<FilterWord> getOptions() { return options; }
        public void addOption(FilterWord option) { options.add(option); }
        public void setIsSelected(boolean isSelected) { selected = isSelected; }
    }

    @Test
    public void readsAFilterWordBackThroughItsBridge() {
        Word word = new Word("1", "Not interested");
        word.addOption(new mq(new Word("2", "Too many")));
        FilterWord remote = new mq((Bridge) new mq(word));
        remote.addOption(new Word("3", "Seen it"));
        remote.setIsSelected(true);
        word.addOption(new Word("4", "Offensive"));

        assertEquals("1", remote.getId());
        assertEquals("Not interested", remote.getName());
        // word.selected being true shows that setIsSelected on remote reached the original Word.
        assertTrue(word.selected && remote.getIsSelected() && remote.isValid() && remote.hasSecondOptions());
        // Option index 0 was added before wrapping, 1 through remote and 2 to word afterwards, so
        // reads are expected to see later changes in that order.
        assertEquals("Too many", remote.getOptions().get(0).getName());
        assertEquals("Seen it", word.options.get(1).getName());
        assertEquals("Offensive", remote.getOptions().get(2).getName());
    }
}
