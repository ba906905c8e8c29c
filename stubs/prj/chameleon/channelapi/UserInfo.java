/*
 * Stand-in for the channel framework's record of the logged-in user and the role. One is made at
 * each login, so it counts as logged in until told otherwise.
 */
package prj.chameleon.channelapi;

public class UserInfo {
    public String uid;
    public String name;
    public String sessionID;
    public String serverID;
    public String serverName;
    public String roleName;
    public String roleId;
    public String roleLevel;
    public int vipLevel;

    private boolean logined = true;

    public boolean isLogined() {
        return logined;
    }

    public void setIsLogined(boolean logined) {
        this.logined = logined;
    }
}
