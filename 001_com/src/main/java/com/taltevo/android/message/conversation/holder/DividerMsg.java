package com.taltevo.android.message.conversation.holder;

/**
 * A divider row, e.g. the time between messages; null background and colour give plain grey text.
 */
public class DividerMsg {
    private final String text;
    private final Integer backgroundId;
    private final Integer textColor;

    public DividerMsg(String text, Integer backgroundId, Integer textColor) {
        this.text = text;
        this.backgroundId = backgroundId;
        this.textColor = textColor;
    }

    public String getText() {
        return text;
    }

    public Integer getBackgroundId() {
        return backgroundId;
    }

    public Integer getTextColor() {
        return textColor;
    }
}
