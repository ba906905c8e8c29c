/*
 * Stand-in for the channel framework's listener for account changes made on the store's side.
 */
package prj.chameleon.channelapi;

public interface IAccountActionListener {
    void onAccountLogout();
}
