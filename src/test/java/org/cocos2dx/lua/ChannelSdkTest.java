/*
 * Plays the engine's part against QudaoManager's channel SDK side. Each test signs a user in or
 * fires the QuickSDK notifiers directly, then calls the login, exit, pay and role-report methods.
 * It checks the engine record, toasts, dialogs and what the User and Payment singletons hold.
 * Logins reach the engine from another thread, so those checks poll with awaitCall. The channel
 * type is read on each call, so changing the setting mid-test switches the channel rules at once.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.time.Duration;

import org.cocos2dx.engine.Engine;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ChannelSdkTest extends GameTest {
    // count, goods, description, server ID, server name, role name, role ID, level, VIP, balance, party, created
    private static final String ORDER = "2;Gems;100 gems;5;S5;Hero;r1;10;3;500;Guild;1700000000;";

    @Test
    public void loginHandsTheSignedInUserToTheEngineWithTheChannelId() throws Exception {
        // Channel type 9 has its own login channel ID, which is the first argument of
        // nativeSetQdLogin.
        startGame(9);
        User.getInstance().setLoginUser(user());
        qudao.startQdLogin(0);
        awaitCall("nativeSetQdLogin(\"qsdkuc\", \"u1\", \"t1\", \"Ann\")");
    }

    @Test
    public void loginFailuresGiveLoginFailure() throws Exception {
        // On the unmapped channel type 999 even a signed-in user ends in loginFailure.
        startGame(999);
        User.getInstance().setLoginUser(user());
        qudao.startQdLogin(0);
        awaitCall("loginFailure()");

        Engine.calls.clear();
        qudao.startQdLogin(0);
        assertEquals("登录失败请重试", ShadowToast.getTextOfLatestToast());
        LoginNotifier login = QuickSDK.getInstance().getLoginNotifier();
        login.onSuccess(null);
        login.onCancel();
        // The repeated login, a success with a null user and a cancel together give the three
        // loginFailure calls.
        assertEquals("[loginFailure(), loginFailure(), loginFailure()]", Engine.calls.toString());
    }

    @Test
    public void channel24ForwardsOnlyTheLoginThatStartQdLoginAskedFor() throws Exception {
        startGame(24);
        User.getInstance().setLoginUser(user());
        qudao.startQdLogin(0);
        awaitCall("nativeSetQdLogin(\"qsdkhuawei\", \"u1\", \"t1\", \"Ann\")");
        // On channel 24 a login success that startQdLogin did not ask for is answered with
        // logoutSucess.
        QuickSDK.getInstance().getLoginNotifier().onSuccess(user());
        awaitCall("logoutSucess()");
    }

    @Test
    public void switchAccountAndLogout() {
        startGame(24);
        qudao.startQdLogin(0);
        Engine.calls.clear();
        SwitchAccountNotifier switchAccount = QuickSDK.getInstance().getSwitchAccountNotifier();
        // On channel 24 the first switch after startQdLogin goes on as a login, and later switches
        // go on as logouts.
        switchAccount.onSuccess(user());
        switchAccount.onSuccess(user());
        System.setProperty("quicksdk.channelType", "0");
        // With channel type 0 a switch also gives logoutSucess, and so does the logout notifier.
        switchAccount.onSuccess(user());
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
        assertEquals("[nativeSetQdLogin(\"qsdkhuawei\", \"u1\", \"t1\", \"Ann\"), logoutSucess(), logoutSucess(), "
            + "logoutSucess()]", Engine.calls.toString());
    }

    @Test
    public void exitAsksForConfirmation() {
        startGame(0);
        qudao.onExitGame(false);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        qudao.onExitGame(true);
        // Cancelling keeps the game running and tells the engine nothing.
        clickLatestDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(Engine.calls.isEmpty());
        assertFalse(activity.isFinishing());

        qudao.onExitGame(true);
        // Confirming reports onExitSucess, finishes the activity and calls System.exit, which
        // exits() turns into a true result.
        assertTrue(exits(() -> clickLatestDialog(DialogInterface.BUTTON_POSITIVE)));
        assertEquals("[onExitSucess()]", Engine.calls.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitThroughTheSdkDialog() {
        System.setProperty("quicksdk.showExitDialog", "true");
        startGame(0);
        // With the SDK set to show its own exit dialog, the call exits at once and the manager
        // shows no AlertDialog of its own.
        assertTrue(exits(() -> qudao.onExitGame(true)));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("[onExitSucess()]", Engine.calls.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payTurnsTwelveFieldsIntoAnOrderAndAnswersPaidOrUnpaid() {
        startGame(0);
        // Goods 201 at price 600 becomes an order of amount 6.0, a hundredth of the price, with
        // its count and name taken from the fields.
        qudao.startBuyItems("201", 600, "", ORDER);
        OrderInfo order = Payment.getInstance().getOrderInfo();
        assertTrue(order.getCpOrderID().matches("[0-9a-f]{32}"));
        assertEquals("Gems", order.getGoodsName());
        assertEquals(2, order.getCount());
        assertEquals(6.0, order.getAmount(), 1e-9);
        assertEquals("201", order.getGoodsID());
        // The extras are the server ID, the goods ID and a channel part, here qsdkqsdk.
        assertEquals("5,201,qsdkqsdk", order.getExtrasParams());
        assertEquals("5", Payment.getInstance().getGameRoleInfo().getServerID());
        assertEquals("Hero", Payment.getInstance().getGameRoleInfo().getGameRoleName());
        // An unpaid Payment is answered with 2 at once. After setPaid(true) the answer is 1, and
        // each purchase gets a fresh 32-hex order ID.
        assertEquals("[payMoneyCallBack(2)]", Engine.calls.toString());

        Engine.calls.clear();
        Payment.getInstance().setPaid(true);
        qudao.startBuyItems("201", 600, "", ORDER);
        assertEquals("[payMoneyCallBack(1)]", Engine.calls.toString());
        assertNotEquals(order.getCpOrderID(), Payment.getInstance().getOrderInfo().getCpOrderID());
    }

    @Test
    public void payRules() {
        startGame(0);
        OrderInfo before = Payment.getInstance().getOrderInfo();
        qudao.startBuyItems("201", 600, "", ORDER.replace(";5;S5;", ";0;S5;"));
        qudao.startBuyItems("201", 600, "", ORDER.substring(ORDER.indexOf(';') + 1));
        // A server ID of 0 and a field list missing its first field are both refused. Together
        // they give one payMoneyCallBack(2), and Payment keeps its old order.
        assertEquals("[payMoneyCallBack(2)]", Engine.calls.toString());
        assertSame(before, Payment.getInstance().getOrderInfo());

        System.setProperty("quicksdk.channelType", "9");
        qudao.startBuyItems("201", 600, "", ORDER);
        assertEquals("5,201,qsdkuc", Payment.getInstance().getOrderInfo().getExtrasParams());
        // On channel 9 the extras keep server 5, while the role sent with the order has server ID
        // 0.
        assertEquals("0", Payment.getInstance().getGameRoleInfo().getServerID());

        System.setProperty("quicksdk.channelType", "70");
        // On channel 70, goods 101 gives a count of 1 even though the fields say 2; goods 201
        // keeps the fields' count.
        qudao.startBuyItems("101", 600, "", ORDER);
        assertEquals(1, Payment.getInstance().getOrderInfo().getCount());
        qudao.startBuyItems("201", 600, "", ORDER);
        assertEquals(2, Payment.getInstance().getOrderInfo().getCount());
    }

    @Test
    public void roleReportFillsDefaultsAndMarksCreation() throws InterruptedException {
        startGame(0);
        // Split on ^, only the second field (server ID 5) and the fourth (role ID r1) are filled,
        // so the defaults show.
        String fields = "x^5^^r1^^^^^^^^^^^";
        // Type 2 marks role creation. Empty names become 无, level and VIP default to 1 and 0, and
        // empty friend entries are skipped.
        qudao.sendReportEventForQuDao(2, fields, "", "G", "f1^^f2^");
        GameRoleInfo role = User.getInstance().getGameRoleInfo();
        assertTrue(User.getInstance().isCreateRole());
        assertEquals("5", role.getServerID());
        assertEquals("无", role.getServerName());
        assertEquals("无", role.getGameRoleName());
        assertEquals("1", role.getGameUserLevel());
        assertEquals("0", role.getVipLevel());
        assertEquals("G", role.getPartyName());
        assertEquals("[{\"roleid\":\"f1\",\"intimacy\":0,\"nexusid\":0,\"nexusname\":\"无\"},"
            + "{\"roleid\":\"f2\",\"intimacy\":0,\"nexusid\":0,\"nexusname\":\"无\"}]", role.getFriendlist());

        // Type 1 clears the creation mark and takes the given name.
        qudao.sendReportEventForQuDao(1, fields, "Ann", "G", "");
        assertFalse(User.getInstance().isCreateRole());
        assertEquals("Ann", User.getInstance().getGameRoleInfo().getGameRoleName());

        role = User.getInstance().getGameRoleInfo();
        // Dropping the first field shifts the rest, and the report is ignored: the role object
        // stays the same.
        qudao.sendReportEventForQuDao(1, fields.substring(2), "Ann", "G", "");
        assertSame(role, User.getInstance().getGameRoleInfo());

        // Two reports from the engine's thread before the UI thread runs either.
        GameRoleInfo[] first = new GameRoleInfo[1];
        Thread engine = new Thread(() -> {
            qudao.sendReportEventForQuDao(2, fields, "Bea", "G", "");
            new Handler(Looper.getMainLooper()).post(() -> first[0] = User.getInstance().getGameRoleInfo());
            qudao.sendReportEventForQuDao(1, fields, "Cy", "G", "");
        });
        engine.start();
        engine.join();
        idle(Duration.ZERO);
        // The check posted between the two reports still sees Bea. So each report keeps its own
        // values until the UI thread applies it, and the reports are applied in order.
        assertEquals("Bea", first[0].getGameRoleName());
        assertEquals("Cy", User.getInstance().getGameRoleInfo().getGameRoleName());
        assertFalse(User.getInstance().isCreateRole());
    }

    private static UserInfo user() {
        UserInfo user = new UserInfo();
        user.setUID("u1");
        user.setToken("t1");
        user.setUserName("Ann");
        return user;
    }

    private static void clickLatestDialog(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        // The button's listener runs through the main looper, so idling lets it act before the
        // caller checks.
        idle(Duration.ZERO);
    }
}
