/*
 * Event object that carries the chosen topic filter unchanged to whoever handles the selection.
 */
package com.taltevo.android.vendor.main;

import com.taltevo.rest.ui.forum.TopicFilterDTO;

/** A scope was chosen in the information-flow filter. */
public class TopicFilterItemClickEvent {
    private final TopicFilterDTO topicFilterDTO;

    public TopicFilterItemClickEvent(TopicFilterDTO topicFilterDTO) {
        this.topicFilterDTO = topicFilterDTO;
    }

    public TopicFilterDTO getTopicFilterDTO() {
        return topicFilterDTO;
    }
}
