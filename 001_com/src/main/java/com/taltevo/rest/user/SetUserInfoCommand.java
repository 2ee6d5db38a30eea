/*
 * Input carrying profile fields to set: nickname, avatar URI, gender, birthday, status line and
 * occupation.
 */
package com.taltevo.rest.user;

public class SetUserInfoCommand {

    private String nickName;
    private String avatarUri;
    private Byte gender;
    /**
     * birthday is a plain string, so its format is not checked here; gender is a Byte that stays
     * null when unset.
     */
    private String birthday;
    private String statusLine;
    private String occupation;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setAvatarUri(String avatarUri) {
        this.avatarUri = avatarUri;
    }

    public void setGender(Byte gender) {
        this.gender = gender;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setStatusLine(String statusLine) {
        this.statusLine = statusLine;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }
}
