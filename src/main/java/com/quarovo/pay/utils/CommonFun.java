/*
 * Holds the xor transform used for the stored config file and builds the order string that the pay
 * SDKs send.
 */
package com.quarovo.pay.utils;

import android.content.Context;

import com.quarovo.pay.logic.OpCfg;

public class CommonFun {

	/**
	 * kgop.cfg is stored with each byte xor-ed with the key's bytes in turn.
	 */
	public static byte[] encrypt(byte[] data, String key) {
		// getBytes uses the platform charset. Byte i is xor-ed with key byte i mod the key length,
		// so with a 3-byte key, byte 4 uses key byte 1. Applying the transform twice restores the
		// data, which is why decrypt calls encrypt.
		byte[] keyBytes = key.getBytes();
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			out[i] = (byte) (data[i] ^ keyBytes[i % keyBytes.length]);
		}
		return out;
	}

	public static byte[] decrypt(byte[] data, String key) {
		return encrypt(data, key);
	}

	/**
	 * The order as the pay channels pass it on: channel, game, IMEI, tag and point id.
	 */
	public static String formatOrderInfo(Context context, String tag, String pointId) {
		OpCfg cfg = OpCfg.Instance();
		// With channel c1, game g1, tag alipay and point p1, this gives c1_g1_<IMEI>_alipay_p1.
		return cfg.mChannelID + "_" + cfg.mGameID + "_" + KooPaySysInfo.getIMEI(context) + "_" + tag + "_" + pointId;
	}
}
