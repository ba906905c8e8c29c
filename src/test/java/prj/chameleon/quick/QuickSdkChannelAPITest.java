/*
 * Tests the quick channel end to end. Each test starts from a configured, initialised channel,
 * makes one call, reads the intent that call sent to Matrix and answers it with Matrix.finish,
 * then checks the status and JSON its callback got. Matrix keeps only one pending request, so each
 * finish answers the latest call alone. The status codes checked are 0 for success, 4 for failure,
 * 11 and 12 for failed pay replies, 22 for logout and 25 for exit.
 */
package prj.chameleon.quick;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.quicksdk.Extend;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import prj.chameleon.channelapi.ChannelInterface;
import prj.chameleon.channelapi.IDispatcherCb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QuickSdkChannelAPITest {

    /** Keeps the last status and JSON a callback was given. */
    static class Result implements IDispatcherCb {
        /**
         * Stays null until a callback arrives, so tests can assert that none did.
         */
        Integer code;
        JSONObject data;

        @Override
        public void onFinished(int retCode, JSONObject json) {
            code = retCode;
            data = json;
        }
    }

    private Activity activity;
    private QuickSdkChannelAPI channel;
    /**
     * JUnit builds a new test instance for each method, so these callbacks start empty every time.
     */
    private final Result initCb = new Result();
    private final Result loginCb = new Result();
    /**
     * Counts calls to the account-logout runnable passed to login; a switch of account must raise
     * it by exactly one.
     */
    private int accountLogouts;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelInterface.setChannelID("qh");
        channel = new QuickSdkChannelAPI();
        // RATE and PRODUCT_NAME shape charge's count and every product name; APPID ends the notify
        // URI.
        channel.setConfigJson(new JSONObject().put("APPID", "10086").put("APPKEY", "k3y")
                .put("LANDSCAPE", false).put("RATE", "10").put("PRODUCT_NAME", "元宝"));
        channel.initCfg();
        channel.init(activity, false, initCb);
    }

    /**
     * Requests the sign-in screen and answers it at once, so loginCb then holds the outcome of
     * this reply.
     */
    private void login(String reply) {
        channel.login(activity, loginCb, () -> accountLogouts++);
        Matrix.finish(reply);
    }

    private static String token(String token) {
        // For example, token("T") gives {"errno":0,"data":{"access_token":"T"}}.
        return "{\"errno\":0,\"data\":{\"access_token\":\"" + token + "\"}}";
    }

    private Result buy(int productCount, int realPayMoney) {
        Result cb = new Result();
        // Only the count and realPayMoney (in fen) vary between tests; the callback is returned so
        // a test can read the pay result after finish.
        channel.buy(activity, "cp-7", "r1", "Hero", "1", "desc", "p1", "", productCount, realPayMoney, "", cb);
        return cb;
    }

    private static Intent screen() {
        return Matrix.getLastIntent();
    }

    private static String extra(String key) {
        return screen().getStringExtra(key);
    }

    @Test
    public void initReportsSuccessOrFailure() {
        assertEquals(Integer.valueOf(0), initCb.code);

        Result failed = new Result();
        // A null activity makes init report status 4.
        channel.init(null, false, failed);
        assertEquals(Integer.valueOf(4), failed.code);
    }

    @Test
    public void loginGivesUidTokenAndChannel() throws Exception {
        channel.login(activity, loginCb, () -> accountLogouts++);
        // The sign-in request carries function code 257; the token comes back Base64-encoded with
        // DEFAULT flags, which add a trailing newline.
        assertEquals(257, screen().getIntExtra("function_code", 0));
        Matrix.finish(token("T"));

        assertEquals(Integer.valueOf(0), loginCb.code);
        assertNotEquals("0", loginCb.data.getString("uid"));
        assertEquals(Base64.encodeToString("T".getBytes(), Base64.DEFAULT), loginCb.data.getString("token"));
        assertEquals("qh", loginCb.data.getString("channel"));
    }

    @Test
    public void loginClosedSignedInOrWithoutToken() {
        // An empty reply fails with 4, a token signs in with 0, and errno 0 with no data also
        // fails with 4.
        login("{}");
        assertEquals(Integer.valueOf(4), loginCb.code);
        login(token("T"));
        assertEquals(Integer.valueOf(0), loginCb.code);
        login("{\"errno\":0}");
        assertEquals(Integer.valueOf(4), loginCb.code);
    }

    @Test
    public void switchAccountLogsOutOldUserAndLogsInNewOne() throws Exception {
        assertTrue(channel.isSupportSwitchAccount());
        login(token("T"));
        String oldUid = loginCb.data.getString("uid");

        // The switch opens screen 258; the new sign-in must run the logout runnable once, then
        // report a different uid to loginCb, not to the callback passed here.
        assertTrue(channel.switchAccount(activity, new Result()));
        assertEquals(258, screen().getIntExtra("function_code", 0));
        Matrix.finish(token("T-other"));

        assertEquals(1, accountLogouts);
        assertEquals(Integer.valueOf(0), loginCb.code);
        assertNotEquals(oldUid, loginCb.data.getString("uid"));
    }

    @Test
    public void logoutReportsOnceThenNothingWithNobodyLoggedIn() {
        login(token("T"));
        Result cb = new Result();
        // Logout opens screen 265 and reports 22 once its reply comes.
        channel.logout(activity, cb);
        assertEquals(265, screen().getIntExtra("function_code", 0));
        Matrix.finish("{}");
        assertEquals(Integer.valueOf(22), cb.code);

        Intent last = screen();
        Result again = new Result();
        channel.logout(activity, again);
        // With nobody signed in, a second logout sends no request and answers nothing: the last
        // intent is the same object and the code stays null.
        assertSame(last, screen());
        assertNull(again.code);
    }

    @Test
    public void uploadedRoleReachesAdapterAndPayScreen() throws Exception {
        login(token("T"));
        // The upload must reach the qh user adapter, which logs setGameRoleInfo under this tag.
        channel.uploadUserData(activity, new JSONObject().put("serverID", "1").put("serverName", "S1")
                .put("roleName", "Mage").put("roleID", "r9").put("action", 2));
        boolean reached = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("quicksdk apiadapter.360")) {
            reached |= item.msg.equals("setGameRoleInfo");
        }
        assertTrue(reached);

        // The uploaded role name and id then appear on the pay screen as app_user_name and
        // app_user_id.
        buy(1, 1000);
        assertEquals("Mage", extra("app_user_name"));
        assertEquals("r9", extra("app_user_id"));
    }

    @Test
    public void buyOpensPayScreenWithOrder() {
        login(token("T"));
        channel.uploadUserData(activity, new JSONObject());
        Result cb = buy(3, 1050);
        // Pay screen code 1025. Traced: count 3 and 1050 fen give amount 1050, product name "3"
        // plus PRODUCT_NAME, product_id 1050, the login token, and a notify URI ending in APPID
        // 10086.
        assertEquals(1025, screen().getIntExtra("function_code", 0));
        assertEquals("1050", extra("amount"));
        assertEquals("3元宝", extra("product_name"));
        assertEquals("1050", extra("product_id"));
        assertEquals("T", extra("access_token"));
        assertEquals("http://callback.sdk.quicksdk.net/callback/12/10086", extra("notify_uri"));
        Matrix.finish("{\"error_code\":0}");
        assertEquals(Integer.valueOf(0), cb.code);

        // 19.99 yuan is not exact in binary, and the pay screen must still get every fen.
        buy(1, 1999);
        // 19.99 * 100 in double is just under 1999, so truncating it would give 1998.
        assertEquals("1999", extra("amount"));
    }

    @Test
    public void payRepliesAndScreenFields() {
        login(token("T"));
        channel.uploadUserData(activity, new JSONObject());
        // Each pair is the error_code sent, then the status expected: 0 gives 0, 1 gives 12, -1
        // gives 11.
        int[][] replies = {{0, 0}, {1, 12}, {-1, 11}};
        for (int[] reply : replies) {
            Result cb = buy(1, 1000);
            Matrix.finish("{\"error_code\":" + reply[0] + "}");
            assertEquals(Integer.valueOf(reply[1]), cb.code);
        }

        // A count of 1 drops the prefix; each pay gets its own platform order id.
        buy(1, 10);
        assertEquals("元宝", extra("product_name"));
        String firstOrder = extra("app_order_id");
        assertFalse(firstOrder.isEmpty());
        // The order id is the one Payment generates, not the game's cp-7.
        assertNotEquals("cp-7", firstOrder);
        buy(1, 10);
        assertNotEquals(firstOrder, extra("app_order_id"));
    }

    @Test
    public void chargeBuysCountFromRate() {
        login(token("T"));
        channel.uploadUserData(activity, new JSONObject());
        Result cb = new Result();
        // 1000 fen is 10 yuan; at RATE 10 that buys 100 units, hence "100元宝".
        channel.charge(activity, "cp-8", "r1", "Hero", "1", "元宝", "", 10, 1000, false, "", cb);
        assertEquals("100元宝", extra("product_name"));
        assertEquals("1000", extra("amount"));
        Matrix.finish("{\"error_code\":0}");
        assertEquals(Integer.valueOf(0), cb.code);
    }

    @Test
    public void exitReportsOnlyWhenPlayerLeaves() throws Exception {
        Result cb = new Result();
        channel.exit(activity, cb);
        // Exit screen code 2050; which 0 keeps the player in the game and answers nothing, while
        // which 2 answers 25 with content 32.
        assertEquals(2050, screen().getExtras().getInt("function_code"));
        Matrix.finish("{\"which\":0}");
        assertNull(cb.code);

        channel.exit(activity, cb);
        Matrix.finish("{\"which\":2}");
        assertEquals(Integer.valueOf(25), cb.code);
        assertEquals(32, cb.data.getInt("content"));
    }

    @Test
    public void lifecycleReachesActivityAdapterAndDestroyDropsRequest() {
        channel.onCreate(activity);
        channel.onRestart(activity);
        channel.onPause(activity);
        channel.onResume(activity, null);
        channel.onStop(activity);
        channel.onNewIntent(activity, new Intent());
        channel.onActivityResult(activity, 1, 0, null);
        // This login is still pending when onDestroy runs, so the reply sent afterwards must reach
        // no callback.
        channel.login(activity, loginCb, null);
        channel.onDestroy(activity);
        Matrix.finish(token("T"));

        assertNull(loginCb.code);
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("quicksdk apiadapter.360")) {
            events.add(item.msg);
        }
        // The qh activity adapter must log each forwarded lifecycle call under the same tag.
        assertTrue(events.containsAll(java.util.Arrays.asList("onCreate", "onRestart", "onPause",
                "onResume", "onStop", "onNewIntent", "onActivityResult", "onDestroy")));
    }

    @Test
    public void antiAddictionQueryToastsOrOpensUserCenter() throws Exception {
        login(token("T-anti"));
        String uid = loginCb.data.getString("uid");

        // Function 102 opens screen 2052 with the login token and the uid that login reported.
        Extend.getInstance().callFunction(activity, 102);
        assertEquals(2052, screen().getExtras().getInt("function_code"));
        assertEquals("T-anti", extra("access_token"));
        assertEquals(uid, extra("qihoo_user_id"));
        Matrix.finish("{\"error_code\":0,\"content\":{\"ret\":[{\"status\":1}]}}");
        // Status 1 in the first ret entry shows a toast asking the player to plan play time
        // sensibly (合理安排游戏时间).
        assertEquals("合理安排游戏时间", ShadowToast.getTextOfLatestToast());

        Extend.getInstance().callFunction(activity, 102);
        Matrix.finish("{\"error_code\":0,\"content\":{\"ret\":[{\"status\":0}]}}");
        // Status 0 instead opens screen 260, the user center, for the same uid.
        assertEquals(260, screen().getExtras().getInt("function_code"));
        assertEquals(uid, extra("qihoo_user_id"));
    }
}
