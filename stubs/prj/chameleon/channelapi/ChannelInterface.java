/*
 * Stand-in for the channel framework's facade: it knows the id of the channel the host loaded.
 */
package prj.chameleon.channelapi;

public class ChannelInterface {
    private static String channelID = "";

    public static String getChannelID() {
        return channelID;
    }

    public static void setChannelID(String id) {
        channelID = id;
    }
}
