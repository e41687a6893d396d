/*
 * Backend stand-in (not the real service): the member records and the profile they answer with.
 */
package mallapp.server;

import com.google.gson.JsonObject;

class Users {

    /** The member as the app's User bean reads it; the password stays on the server. */
    static JsonObject profile(JsonObject user) {
        JsonObject profile = user.deepCopy();
        profile.remove("password");
        profile.remove("pay_password");
        String account = user.get("account").getAsString();
        profile.addProperty("account_format", account.length() == 11 ? account.substring(0, 3) + "****" + account.substring(7) : account);
        profile.addProperty("is_pay_pass", user.has("pay_password") && !user.get("pay_password").isJsonNull() ? "1" : "0");
        return profile;
    }
}
