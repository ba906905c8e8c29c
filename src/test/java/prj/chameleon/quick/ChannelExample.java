/*
 * The host's part, as the channel framework plays it: it loads the quick channel, hands it the
 * channel's settings and walks one session, answering each store screen as the player would
 * through Matrix.finish. It ends with the integration check report. Run it with
 * mvn -B test -Dtest=ChannelExample
 */
package prj.chameleon.quick;

import android.app.Activity;

import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.quicksdk.apiadapter.undefined.CheckTool;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import prj.chameleon.channelapi.ChannelInterface;
import prj.chameleon.channelapi.IDispatcherCb;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChannelExample {

    @Test
    public void session() throws Exception {
        // A started Robolectric activity plays the game's screen.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The login result carries this ID back as its channel field.
        ChannelInterface.setChannelID("qh");
        QuickSdkChannelAPI channel = new QuickSdkChannelAPI();
        // Settings as the framework passes them: app id and key, portrait, RATE 10 and the
        // currency name used in product names; initCfg reads them before init.
        channel.setConfigJson(new JSONObject().put("APPID", "10086").put("APPKEY", "k3y")
                .put("LANDSCAPE", false).put("RATE", "10").put("PRODUCT_NAME", "元宝"));
        channel.initCfg();
        channel.init(activity, false, print("init"));

        channel.login(activity, print("login"), () -> System.out.println("account logout"));
        // Answers the sign-in screen login just requested: errno 0 with an access token signs the
        // player in.
        Matrix.finish("{\"errno\":0,\"data\":{\"access_token\":\"T\"}}");

        channel.uploadUserData(activity, new JSONObject().put("serverID", "1").put("serverName", "S1")
                .put("roleName", "Hero").put("roleID", "r1").put("roleLevel", 5).put("action", 2));
        // realPayMoney is in fen, so 1050 reaches the pay screen as amount 1050; the screen's
        // extras are printed before the player's reply.
        channel.buy(activity, "cp-1", "r1", "Hero", "1", "105元宝", "p1", "", 1, 1050, "", print("buy"));
        System.out.println("pay screen " + Matrix.getLastIntent().getExtras());
        // error_code 0 is the success reply; the buy callback then prints status 0.
        Matrix.finish("{\"error_code\":0}");

        channel.exit(activity, print("exit"));
        // which 2 is the answer that leaves the game; the exit callback gets status 25, as
        // QuickSdkChannelAPITest expects.
        Matrix.finish("{\"which\":2}");

        // The session is replayed into the check tool by hand, in the order CheckToolTest treats
        // as correct, so the printed report should hold no error lines.
        CheckTool check = CheckTool.getInstance(activity);
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("1");
        role.setServerName("S1");
        OrderInfo order = new OrderInfo();
        order.setCpOrderID("cp-1");
        // The amount here is in yuan: 10.5 matches the 1050 fen paid above.
        order.setAmount(10.5);
        check.checkOnCreate();
        check.checkInit();
        check.checkOnStart();
        check.checkLogin();
        check.checkSetGameRoleInfo(role, true);
        check.checkPay("order-1", "", order, role);
        check.checkCallFunction(102);
        check.checkExit();
        System.out.println("report\n" + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /**
     * Each callback only prints the call name, status code and JSON.
     */
    private static IDispatcherCb print(String call) {
        return (code, data) -> System.out.println(call + " " + code + " " + data);
    }
}
