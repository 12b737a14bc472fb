/*
 * A mutable record of a user with public fields. saveAccount either stores this user through
 * AccountManager or clears the stored session.
 */
package user;

import android.content.Context;

import account.AccountManager;

/**
 * A signed-in user: the session token, the phone number, the nickname and the VIP flag.
 */
public class UserInfo {
    public String token;
    public String phone;
    public String nickname;
    public boolean vip;
    /** The portrait's URL (null: none). */
    public String avatar;

    public UserInfo(String token, String phone, String nickname, boolean vip) {
        this.token = token;
        this.phone = phone;
        this.nickname = nickname;
        this.vip = vip;
    }

    public String getAvatar() {
        return avatar;
    }

    /** Stores this user as the signed-in one (current) or forgets the session (not current). */
    public void saveAccount(Context context, boolean current) {
        if (current) {
            AccountManager.save(context, this);
        } else {
            // The fields of this object are not used on this branch.
            AccountManager.clearSession(context);
        }
    }
}
