/*
 * Drives the integration check tool through a series of recorded calls and reads its report from
 * the alert dialog that checkExit raises. One test walks a session in the expected order and wants
 * the role and order details with no error lines, then taps the positive button and wants the
 * report on the clipboard behind a timestamp line. The other makes calls out of order and wants
 * each matching error line. Every test gets its tool from freshTool, so checks recorded by an
 * earlier test are dropped first.
 */
package com.quicksdk.apiadapter.undefined;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import com.quicksdk.QuickSDK;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckToolTest {

    private static CheckTool freshTool() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Destroying the instance before asking again makes getInstance hand back a tool with no
        // recorded calls.
        CheckTool.getInstance(activity).destroy();
        return CheckTool.getInstance(activity);
    }

    private static String report(CheckTool tool) {
        tool.checkExit();
        // The report is only reachable as the message of the dialog checkExit shows.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static GameRoleInfo role(String serverName) {
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("1");
        role.setServerName(serverName);
        return role;
    }

    @Test
    public void sessionReportIsShownAndCopied() {
        // Portrait agrees with Robolectric's default portrait configuration, so no orientation
        // line is expected.
        QuickSDK.getInstance().setIsLandScape(false);
        CheckTool tool = freshTool();
        tool.checkOnCreate();
        tool.checkInit();
        tool.checkOnStart();
        tool.checkLogin();
        tool.checkSetGameRoleInfo(role("S1"), true);
        OrderInfo order = new OrderInfo();
        order.setCpOrderID("cp-1");
        tool.checkPay("order-1", "", order, role("S1"));
        // Calling extend function 102 keeps the "user center interface was not called" line
        // (个人中心接口没有被调用) out of the report; the second test leaves it out and gets that line.
        tool.checkCallFunction(102);
        String report = report(tool);
        assertTrue(report.contains("ServerName:S1"));
        assertTrue(report.contains("orderId:order-1"));
        // 接入错误 (integration error) must not appear when every step came in order.
        assertFalse(report.contains("接入错误"));
        assertFalse(report.contains("个人中心接口没有被调用"));

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the click posted before the clipboard is read.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copy is a yyyy-MM-dd HH:mm:ss stamp, a CRLF, then the same text the dialog showed.
        assertTrue(copied.matches("(?s)\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\r\n.*"));
        assertTrue(copied.endsWith(report));
    }

    @Test
    public void reportNotesIntegrationErrors() {
        // The landscape flag on a portrait configuration must produce the line asking for
        // isLandScape false.
        QuickSDK.getInstance().setIsLandScape(true);
        CheckTool tool = freshTool();
        // onStart with no onCreate before it, then init twice, should give the "init belongs in
        // onCreate" and "initialised more than once" lines; checkCallFunction is never called, so
        // the user center line appears too.
        tool.checkOnStart();
        tool.checkInit();
        tool.checkInit();
        tool.checkLogin();
        // A server name of one space counts as empty.
        tool.checkSetGameRoleInfo(role(" "), false);
        String report = report(tool);
        assertTrue(report.contains("init接口应在游戏的Activity的onCreate方法中被调用"));
        assertTrue(report.contains("初始化被调用了多次"));
        assertTrue(report.contains("isLandScape应设置为false"));
        assertTrue(report.contains("serverName不能为空"));
        assertTrue(report.contains("个人中心接口没有被调用"));

        // Switching the configuration to landscape and the flag to false turns the expectation
        // around: the report must now ask for true.
        RuntimeEnvironment.setQualifiers("+land");
        QuickSDK.getInstance().setIsLandScape(false);
        tool = freshTool();
        tool.checkInit();
        tool.checkLogin();
        assertTrue(report(tool).contains("isLandScape应设置为true"));
    }
}
