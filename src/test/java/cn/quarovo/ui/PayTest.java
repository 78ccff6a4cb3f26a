/*
 * Covers each way the app can pay for a point, and what the game, the player and the data server
 * learn of it. The SIM operator given to start() picks the route: 46000 and 46001 pay through
 * GameInterface and Utils without a dialog, while 46003 opens PayDlg with SMS and the other
 * methods. A test sets an SDK's paid flag before paying to make that SDK answer paid. The game's
 * callback ends in 1 for a paid point and 0 for a failed one.
 */
package cn.quarovo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.telephony.SmsManager;

import cn.cmgame.billing.api.GameInterface;
import cn.quarovo.market.MarketLogic;

import com.alipay.android.app.sdk.AliPay;
import com.mokredit.payment.MktPayment;
import com.quarovo.pay.logic.OpCfg;
import com.quarovo.pay.logic.SmsCfg;
import com.quarovo.pay.ui.PayDlg;
import com.unicom.dcLoader.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

import server.StubServer;

public class PayTest extends AppSetup {

	/** The game buys a point; on a SIM of neither carrier the pay dialog opens. */
	private PayDlg buy(String point) {
		MarketLogic.getInstance().marketLogic(point);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayDlg && ShadowDialog.getLatestDialog().isShowing());
		return (PayDlg) ShadowDialog.getLatestDialog();
	}

	private void assertGameHeard(String callback) {
		waitFor(() -> gameHeard().contains(callback));
	}

	private ShadowSmsManager.TextSmsParams paySms() {
		// The shadow SmsManager keeps the last message the app handed it, so the test can read it
		// back.
		buy("4005").findViewById(R.id.koopay_content_smspay).performClick();
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	private void payOther(int choice) {
		buy("4005").findViewById(R.id.koopay_other_text).performClick();
		// Item 0 of the list is Alipay and item 1 is mo9, as alipayPays and payMo9 rely on.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
	}

	private void payMo9() {
		payOther(1);
		// Robolectric does not run the activity that was started, so the test builds MktPayment
		// from the same intent and hands its result back to the app itself.
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		MktPayment mo9 = Robolectric.buildActivity(MktPayment.class, started.intent).setup().get();
		shadowOf(activity).receiveResult(started.intent, shadowOf(mo9).getResultCode(), shadowOf(mo9).getResultIntent());
	}

	@Test
	public void loginKeepsTheServedConfigInPlaceOfTheAsset() {
		start("46003");
		// Both the stored file and OpCfg.Instance() hold the served config: two SMS channels with
		// 10 sends each, and 33 mChinaMobiles entries.
		assertEquals(10, savedConfig().mSmsCfg.mChannelLists.get(0).mLeftNum);
		assertEquals(2, OpCfg.Instance().mSmsCfg.mChannelLists.size());
		assertEquals(33, OpCfg.Instance().mChinaMobileChargingCfg.mChinaMobiles.size());
		assertEquals(10, OpCfg.Instance().mSmsCfg.mChannelLists.get(1).mLeftNum);
	}

	@Test
	public void anUnknownPointFailsAndIsRecorded() {
		start("46003");
		MarketLogic.getInstance().marketLogic("4999");
		assertGameHeard("NativeBillingPointCB 4999 0");
		assertEquals("支付失败", lastAlert());
		waitFor(() -> record("pointInfo", "4999") != null);
		// price 0 and payMethod as the text "null" show that the failure was recorded before any
		// price or method was found.
		assertNotNull(record("pointInfo", "4999", "price", "0", "payResult", "0", "payUse", "koopay1.1", "payMethod", "null"));
	}

	@Test
	public void aCancelledDialogFails() {
		start("46003");
		// Closing PayDlg without choosing a method is reported to the game and to the player as a
		// failure.
		buy("4005").cancel();
		assertGameHeard("NativeBillingPointCB 4005 0");
		assertEquals("五只烧鸡支付失败", lastAlert());
	}

	@Test
	public void smsSendsTheOrderAndSpendsOneSend() throws PendingIntent.CanceledException {
		start("46003");
		ShadowSmsManager.TextSmsParams sms = paySms();
		assertEquals("1066000101", sms.getDestinationAddress());
		// The body joins KZSG1001, the gameId 2001 seen in the login, the IMEI, channel KZ01 and
		// point 4005 with underscores.
		assertEquals("KZSG1001_2001_" + IMEI + "_KZ01_4005", sms.getText());
		// Firing the sent PendingIntent with RESULT_OK plays the radio's report that the SMS went
		// out; the point is only paid after this.
		sms.getSentIntent().send(activity, Activity.RESULT_OK, null);
		assertGameHeard("NativeBillingPointCB 4005 1");
		assertEquals("五只烧鸡支付成功", lastAlert());
		// One send is spent: the first channel's count drops from 10 to 9 in the saved file.
		assertEquals(9, savedConfig().mSmsCfg.mChannelLists.get(0).mLeftNum);
		waitFor(() -> record("pointInfo", "4005") != null);
		assertNotNull(record("pointInfo", "4005", "price", "2", "payResult", "1", "payMethod", "sms"));
	}

	@Test
	public void smsFailsWhenTheSendFailsOrNoSendIsLeft() throws PendingIntent.CanceledException {
		start("46003");
		// A failed send spends nothing, so the count stays at 10.
		paySms().getSentIntent().send(activity, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null);
		assertGameHeard("NativeBillingPointCB 4005 0");
		assertEquals(10, savedConfig().mSmsCfg.mChannelLists.get(0).mLeftNum);

		// Only the in-memory counts are zeroed. The next buy reads them from OpCfg.Instance(), so
		// 4006 fails without sending.
		for (SmsCfg.ChannelListItem channel : OpCfg.Instance().mSmsCfg.mChannelLists) {
			channel.mLeftNum = 0;
		}
		// Cleared so that the assertNull below proves no new SMS was handed over.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		buy("4006").findViewById(R.id.koopay_content_smspay).performClick();
		assertGameHeard("NativeBillingPointCB 4006 0");
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
	}

	@Test
	public void alipayPays() {
		start("46003");
		AliPay.setPaid(true);
		payOther(0);
		assertGameHeard("NativeBillingPointCB 4005 1");
	}

	@Test
	public void mo9PaysOnlyWithResult10() {
		start("46003");
		// With the flag unset, MktPayment finishes with RESULT_CANCELED and the point fails; after
		// setPaid(true) it finishes with 10 and the point is paid.
		payMo9();
		assertGameHeard("NativeBillingPointCB 4005 0");
		MktPayment.setPaid(true);
		payMo9();
		assertGameHeard("NativeBillingPointCB 4005 1");
	}

	@Test
	public void chinaMobilePays() {
		start("46000");
		GameInterface.setPaid(true);
		MarketLogic.getInstance().marketLogic("4005");
		assertGameHeard("NativeBillingPointCB 4005 1");
	}

	@Test
	public void chinaUnicomPays() {
		start("46001");
		Utils.setPaid(true);
		MarketLogic.getInstance().marketLogic("4005");
		assertGameHeard("NativeBillingPointCB 4005 1");
	}
}
