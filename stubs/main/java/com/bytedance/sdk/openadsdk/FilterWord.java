// Stand-in for the ad SDK's FilterWord (no registry serves it): a dislike reason with an id, a name and sub-options.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface FilterWord {

    String getId();

    String getName();

    boolean getIsSelected();

    boolean hasSecondOptions();

    boolean isValid();

    List<FilterWord> getOptions();

    void addOption(FilterWord filterWord);

    void setIsSelected(boolean isSelected);
}
