/*
 * Records one user blocking another: the blocking user's id, the blocked user's id and a free-text
 * reason. Each is a String with its own getter and setter, and each stays null until set.
 */
package fendaren.fendaren.data.model;

public class BlockUser {
    public String Blocking_UserId;
    public String Blocked_UserId;
    public String Reason;

    public void setBlocking_UserId(String blocking_userId) {
        Blocking_UserId = blocking_userId;
    }

    public String getBlocking_UserId() {
        return Blocking_UserId;
    }

    public void setBlocked_UserId(String blocked_userId) {
        Blocked_UserId = blocked_userId;
    }

    public String getBlocked_UserId() {
        return Blocked_UserId;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public String getReason() {
        return Reason;
    }
}
