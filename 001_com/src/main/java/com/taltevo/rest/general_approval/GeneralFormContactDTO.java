/*
 * Holds one nullable byte flag, unAuthFlag, exposed through a getter only.
 */
package com.taltevo.rest.general_approval;

public class GeneralFormContactDTO {

    private Byte unAuthFlag;

    public Byte getUnAuthFlag() {
        return unAuthFlag;
    }
}
