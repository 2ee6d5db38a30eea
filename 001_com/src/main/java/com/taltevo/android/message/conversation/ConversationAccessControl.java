/*
 * Decides, from a conversation's session and read-only flag, which Access level applies and which
 * entity id the screen targets. check sorts user sessions into an ordinary user or the service
 * assistant by the peer's uid. For every other session type it takes the first participant's
 * channel token as the group id. The chosen Access constant then carries the detail and input
 * flags and the string resource of the detail entry.
 */
package com.taltevo.android.message.conversation;

import android.app.Activity;

import com.taltevo.android.R;
import com.taltevo.android.message.client.MessageSessionType;
import com.taltevo.android.preferences.LocalPreferences;

/**
 * What the user may do in a conversation: open its details, type in it. The target is the peer
 * user or the group.
 */
public class ConversationAccessControl {

    public enum Access {
        UNKNOWN(0, false, false, 0),
        USER(1, true, true, R.string.conversation_detail),
        GROUP(2, true, true, R.string.conversation_detail),
        CUSTOMER_SERVICE(3, false, true, 0);

        private int code;
        private boolean detailAccess;
        private boolean inputAccess;
        private int detailResId;

        /**
         * code is the integer lookup key used by fromCode. detailResId is 0 where there is no
         * detail entry.
         */
        private Access(int code, boolean detailAccess, boolean inputAccess, int detailResId) {
            this.code = code;
            this.detailAccess = detailAccess;
            this.inputAccess = inputAccess;
            this.detailResId = detailResId;
        }

        public int getCode() {
            return code;
        }

        public boolean isDetailAccess() {
            return detailAccess;
        }

        public boolean isInputAccess() {
            return inputAccess;
        }

        public int getDetailResId() {
            return detailResId;
        }

        /**
         * Any code with no matching constant, such as 7, gives UNKNOWN rather than null.
         */
        public static Access fromCode(int code) {
            for (Access val : Access.values()) {
                if (val.code == code) {
                    return val;
                }
            }
            return UNKNOWN;
        }
    }

    /** The service assistant: it can be written to, it has no details. */
    private static final long CUSTOMER_SERVICE_UID = 2L;

    public Access access;
    public long targetEntityId;

    public static ConversationAccessControl check(Activity activity, ConversationConfig config) {
        ConversationAccessControl cac = new ConversationAccessControl();
        // With no session the result is UNKNOWN, and targetEntityId is left at 0.
        if (config.messageSession == null) {
            cac.access = Access.UNKNOWN;
            return cac;
        }
        MessageSessionType type = config.messageSession.getSessionType();
        if (type == MessageSessionType.U2U_SESSION || type == MessageSessionType.U2U_CONTEXT_SESSION) {
            // The peer is the member other than the logged-on uid, and uid 2 marks the service
            // assistant.
            cac.targetEntityId = config.messageSession.getSessionPeerMemberId(LocalPreferences.getUid(activity));
            cac.access = cac.targetEntityId == CUSTOMER_SERVICE_UID ? Access.CUSTOMER_SERVICE : Access.USER;
        } else {
            // The group is the first participant. Long.valueOf throws on a token that is not a
            // number.
            cac.targetEntityId = Long.valueOf(config.messageSession.getParticipants().get(0).getChannelToken());
            cac.access = Access.GROUP;
        }
        // Read-only overrides everything: access becomes UNKNOWN, which allows neither details nor
        // input, but targetEntityId keeps the id found above. A null readOnly counts as false.
        if (Boolean.TRUE.equals(config.readOnly)) {
            cac.access = Access.UNKNOWN;
        }
        return cac;
    }
}
