/*
 * Stand-in for the channel framework's callback to the game: a status code and its JSON.
 */
package prj.chameleon.channelapi;

import org.json.JSONObject;

public interface IDispatcherCb {
    void onFinished(int retCode, JSONObject data);
}
