/*
 * Drives the game-facing calls of NumberDialog and MarketLogic as a player would, by typing into
 * the input dialogs they open. Each test then checks what reached the game through the printed
 * callback text, and what Toast, alert or TalkingData log line the app produced. Every check of
 * gameHeard() follows a call to NumberDialog.onDrawFrame().
 */
package cn.quarovo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import cn.quarovo.android.NumberDialog;
import cn.quarovo.market.MarketLogic;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class BridgeTest extends AppSetup {

	/** Types text into the input dialog that action opens, and taps OK. */
	private void enter(Runnable action, String text) {
		// Kept so the new dialog can be told from one already shown; waitFor compares the two by
		// identity.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		action.run();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(input).getView()).setText(text);
		input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work that the click posted to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void enterAwardCode(String code, String answer) {
		// Buying point 10000 opens the award code input; an award reaches the game as
		// "NativeBillingPointCB 10000 4".
		enter(() -> MarketLogic.getInstance().marketLogic("10000"), code);
		waitFor(() -> answer.equals(lastAlert()));
		NumberDialog.onDrawFrame();
	}

	private int awardsHeard() {
		// A limit of -1 keeps trailing empty parts, so the count of parts minus one is the number
		// of times the text occurs. For example, "aXbX" split on "X" gives "a", "b" and "", which
		// is two hits.
		return gameHeard().split("NativeBillingPointCB 10000 4", -1).length - 1;
	}

	@Test
	public void onlyAGoodNumberReachesTheGame() {
		start("46003");
		// The first number is passed on to the game. The second, ten digits starting with 2, gets
		// the Toast and never reaches the game.
		enter(NumberDialog::getNumber, "13800138000");
		NumberDialog.onDrawFrame();
		assertTrue(gameHeard().contains("NativeGetNumberCallBack 13800138000"));

		enter(NumberDialog::getNumber, "2380013800");
		assertEquals("输入的手机号码不正确，请重新获取", ShadowToast.getTextOfLatestToast());
		NumberDialog.onDrawFrame();
		assertFalse(gameHeard().contains("2380013800"));
	}

	@Test
	public void anAwardCodeIsTakenOnce() {
		start("46003");
		enter(() -> MarketLogic.getInstance().marketLogic("10000"), "KZSG2026A");
		// The award follows a round trip to the lottery, so onDrawFrame is called on every poll
		// until exactly one award callback has been heard.
		waitFor(() -> {
			NumberDialog.onDrawFrame();
			return awardsHeard() == 1;
		});
		assertEquals("兑换成功", lastAlert());

		// The used code and the unknown code each get the lottery's message for their case, and
		// neither gives a second award, as the count of 1 below confirms.
		enterAwardCode("KZSG2026A", "兑换码已使用");
		enterAwardCode("KZSG9999X", "兑换码无效");
		assertEquals(1, awardsHeard());
	}

	@Test
	public void aPropFailShowsItsNotice() {
		start("46003");
		NumberDialog.doGetPropFail();
		waitFor(() -> "获取道具失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void analyticsReachTheStandIn() {
		start("46003");
		// The index picks the analytics call: 1 reports a purchase and 6 an event with its Map
		// pairs, as the log lines checked below show.
		MarketLogic.getInstance().operator("{\"index\":1,\"item\":\"亮银枪\",\"itemNumber\":2,\"priceInVirtualCurrency\":30}", "", "");
		MarketLogic.getInstance().operator("{\"index\":6,\"eventId\":\"boss\",\"Map\":[{\"key\":\"stage\",\"value\":\"3\"}]}", "", "");
		String logged = ShadowLog.getLogsForTag("TalkingData").toString();
		// Logged when the activity resumed during start().
		assertTrue(logged, logged.contains("onResume KooUiActivity"));
		// itemNumber 2 and priceInVirtualCurrency 30 reach TDGAItem.onPurchase as the int 2 and
		// the double 30.0.
		assertTrue(logged, logged.contains("onPurchase 亮银枪 2 30.0"));
		assertTrue(logged, logged.contains("onEvent boss {stage=3}"));
	}
}
