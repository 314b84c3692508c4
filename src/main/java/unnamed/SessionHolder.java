/*
 * Holds a session id that Gson reads from the JSON key "SessionId". Two holders are equal when
 * their ids are equal, and two holders with null ids are also equal.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class SessionHolder {

    @SerializedName("SessionId")
    public String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is already false for null, so the null check only spells out the empty case.
        // Any object that is not a SessionHolder compares unequal.
        if (obj == null || !(obj instanceof SessionHolder))
            return false;
        // This branch avoids calling equals on a null id, so a null id equals only another null
        // id.
        if (this.getSessionId() == null) {
            return ((SessionHolder) obj).getSessionId() == null;
        } else {
            return this.sessionId.equals(((SessionHolder) obj).getSessionId());
        }
    }
}
