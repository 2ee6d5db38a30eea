/*
 * Enumerates the ten field kinds a form may hold, from text and number inputs to dates, drop
 * boxes, images, files, subforms and contacts, each coded by its own name.
 */
package com.taltevo.rest.general_approval;

public enum GeneralFormFieldType {
    SINGLE_LINE_TEXT("SINGLE_LINE_TEXT"), MULTI_LINE_TEXT("MULTI_LINE_TEXT"), INTEGER_TEXT("INTEGER_TEXT"), NUMBER_TEXT("NUMBER_TEXT"), DATE("DATE"), DROP_BOX("DROP_BOX"), IMAGE("IMAGE"), FILE("FILE"), SUBFORM("SUBFORM"), CONTACT("CONTACT");

    private String code;

    private GeneralFormFieldType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Linear, case-sensitive lookup: "SUBFORM" yields SUBFORM, while null or an unlisted code such
     * as "CHECKBOX" yields null, so callers must handle a null result.
     */
    public static GeneralFormFieldType fromCode(String code) {
        if (code == null)
            return null;

        for (GeneralFormFieldType val : GeneralFormFieldType.values()) {
            if (code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
