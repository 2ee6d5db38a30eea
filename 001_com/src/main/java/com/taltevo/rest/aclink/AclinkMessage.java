/*
 * Holds a cmd byte, which has only a getter, and an encrypted string, which can be both set and
 * read.
 */
package com.taltevo.rest.aclink;

public class AclinkMessage {
    private Byte cmd;
    private String encrypted;

    public Byte getCmd() {
        return cmd;
    }

    public String getEncrypted() {
        return encrypted;
    }

    public void setEncrypted(String encrypted) {
        this.encrypted = encrypted;
    }
}
