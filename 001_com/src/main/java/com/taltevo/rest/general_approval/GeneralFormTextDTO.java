/*
 * Text field setting holding a nullable word limit, exposed by a getter only.
 */
package com.taltevo.rest.general_approval;

public class GeneralFormTextDTO {

    private Integer limitWord;

    public Integer getLimitWord() {
        return limitWord;
    }
}
