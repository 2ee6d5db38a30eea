/*
 * Pairs an evaluation item from the server with the user's input on it: whether it is evaluated, a
 * float rating and free text. Content starts as an empty string rather than null, so it can be
 * read before it is set; the rating starts at 0.
 */
package com.taltevo.android.vendor.modual.workflow.model;

import com.taltevo.rest.flow.FlowEvaluateResultDTO;

public class FlowEvaluateResultCheck {
    private FlowEvaluateResultDTO dto;
    private boolean evaluate;
    private float rating;
    private String content = "";

    public FlowEvaluateResultDTO getDto() {
        return dto;
    }

    public void setDto(FlowEvaluateResultDTO dto) {
        this.dto = dto;
    }

    public boolean isEvaluate() {
        return evaluate;
    }

    public void setEvaluate(boolean evaluate) {
        this.evaluate = evaluate;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
