/*
 * Stand-in for the channel framework's builder of the login response the game receives.
 */
package prj.chameleon.channelapi;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMaker {
    public static JSONObject makeLoginResponse(String uid, String name, String token, String channel,
                                               boolean isGuest, String others) {
        JSONObject response = new JSONObject();
        try {
            response.put("uid", uid);
            response.put("name", name);
            response.put("token", token);
            response.put("channel", channel);
            response.put("isGuest", isGuest);
            response.put("others", others);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }
}
