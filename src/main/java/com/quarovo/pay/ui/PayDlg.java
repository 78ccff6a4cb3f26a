/*
 * Shows the game name and the point's price in yuan, then reports the player's choice through
 * SelectListener without dismissing itself; the caller closes it with close(). SMS is picked with
 * one tap, and the other SDKs from a second list dialog.
 */
package com.quarovo.pay.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import cn.quarovo.ui.R;

import com.quarovo.pay.logic.ChargingCfg;
import com.quarovo.pay.logic.OpCfg;
import com.quarovo.pay.sdks.PayFactory;

/**
 * Lets the player pick how to pay for one charging point: SMS, or Alipay or mo9; cancelling picks
 * PAYTYPE_ERR, which fails the pay.
 */
public class PayDlg extends Dialog {
	/**
	 * Parallel to OTHER_PAY_SDKS: the name at index i selects the SDK at index i, so both arrays
	 * must keep the same order and length.
	 */
	private final static String[] OTHER_PAY_NAMES = { "支付宝", "mo9" };
	private final static PayFactory.PaySdk[] OTHER_PAY_SDKS = { PayFactory.PaySdk.PAYTYPE_ALIPY,
			PayFactory.PaySdk.PAYTYPE_MO9 };

	public interface SelectListener {
		public void onSelect(PayFactory.PaySdk sdk);
	}

	public PayDlg(Context context, final SelectListener listener, ChargingCfg.ChargingItem ci) {
		super(context, R.style.pay_dlg);
		setContentView(R.layout.koopay_dlg);
		((TextView) findViewById(R.id.koopay_content_gamename)).setText(OpCfg.Instance().mGameName);
		((TextView) findViewById(R.id.koopay_content_payinfo)).setText(ci.mMoney + "元");
		findViewById(R.id.koopay_content_smspay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onSelect(PayFactory.PaySdk.PAYTYPE_KOOSMS);
			}
		});
		findViewById(R.id.koopay_other_text).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list is a separate dialog; picking an item reports the SDK but leaves PayDlg
				// open.
				new AlertDialog.Builder(getContext()).setItems(OTHER_PAY_NAMES,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								listener.onSelect(OTHER_PAY_SDKS[which]);
							}
						}).show();
			}
		});
		// Only a cancel, such as the back key, reports PAYTYPE_ERR. close() dismisses without
		// cancelling, so it reports nothing.
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				listener.onSelect(PayFactory.PaySdk.PAYTYPE_ERR);
			}
		});
	}

	public void close() {
		dismiss();
	}
}
