/*
 * Asks the backend for the signed-in user's VIP status and end time with a blocking POST that
 * carries the account token.
 */
package app.emoji.data.vip;

import org.json.JSONObject;

import account.AccountManager;
import app.core.context.host.ApiClient;
import core.common.network.response.ServerException;

/** The signed-in user's VIP rights from the backend (vip/rights), called off the main thread. */
public final class VipRepository {
    private VipRepository() {
    }

    /** Status 1 = VIP, 2 = expired, else none; endTime in epoch milliseconds. */
    public static final class Rights {
        public final int status;
        public final long endTime;

        public Rights(int status, long endTime) {
            this.status = status;
            this.endTime = endTime;
        }
    }

    /** The rights, or null when nobody is signed in. */
    public static Rights queryRights() throws Exception {
        String token = AccountManager.token();
        if (token == null) {
            return null;
        }
        JSONObject answer = ApiClient.postSync("vip/rights", new JSONObject(), token);
        // A missing code counts as -1, so only an explicit 0 passes, and anything else becomes a
        // ServerException with the server's code and message.
        if (answer.optInt("code", -1) != 0) {
            throw new ServerException(answer.optInt("code", -1), answer.optString("msg"));
        }
        JSONObject data = answer.getJSONObject("data");
        // Absent fields read as 0, so a missing status counts as none and a missing endTime as 0.
        return new Rights(data.optInt("status"), data.optLong("endTime"));
    }
}
