/*
 * Holds one shared payment configuration read from the file kgop.cfg. loadLocal first tries the
 * app's private storage and then the bundled assets, decrypts the bytes with CommonFun.decrypt,
 * drops any text before the first '{', parses the JSON and passes it to load. load takes the
 * version, channel and game fields from the package info and manifest meta-data, then reads
 * protocolVersion and has each sub-config read itself from the same root node. saveLocal does the
 * reverse, and the file it writes is preferred over the asset on later loads. load reads through
 * mContext, so loadLocal must run first; every failure is logged and swallowed.
 */
package com.quarovo.pay.logic;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.quarovo.pay.sdks.chinamobile.ChinaMobileChargingCfg;
import com.quarovo.pay.sdks.chinaunicom.ChinaUnicomChargingCfg;
import com.quarovo.pay.utils.CommonFun;
import com.quarovo.pay.utils.KLog;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.json.JSONObject;

/*
 * 运营配置文件,加密存放在本地, kgop.cfg
 *
 */
public class OpCfg implements CfgSerialize
{
	private static final String TAG=OpCfg.class.getSimpleName();
	public static final String PROTOCOL_VERSION="protocolVersion";
	public static final String CHANNEL_ID="channelID";
	public static final String GAME_ID="gameID";
	public static final String GAME_NAME="gameName";
	public static final String GAME_VERSION="gameVersion";
	public static final String SMS_CFG="smsCfg";
	
	private static OpCfg mIns=null;
	
	/**
	 * Creates the instance on the first call and returns the same object after that, so every
	 * caller sees the fields that loadLocal filled.
	 */
	public static OpCfg Instance()
	{
		if(mIns == null)
		{
			mIns = new OpCfg();
		}
		
		return mIns;
	}
	
	///协议版本
	public String mProtocolVersion=null;
	///渠道ID
	public String mChannelID=null;
	///游戏ID
	public String mGameID=null;
	///游戏名称
	public String mGameName=null;
	///游戏版本
	public String mGameVersion=null;
	///短代支付计费点配置
	public ChargingCfg mChargingCfg = new ChargingCfg();
	///中移动计费点配置
	public ChinaMobileChargingCfg mChinaMobileChargingCfg = new ChinaMobileChargingCfg();
	///中国联通计费点配置
	public ChinaUnicomChargingCfg mChinaUnicomChargingCfg = new ChinaUnicomChargingCfg();
	///短信配置
	public SmsCfg mSmsCfg = new SmsCfg();
	///mo9配置
	public Mo9Cfg mMo9Cfg = new Mo9Cfg();
	/// UniPay中心配置
	public UniPayCfg mUniPayCfg = new UniPayCfg();
	
	/**
	 * Read by PayFactory to choose the SDKs it offers. load and save never touch these flags, so
	 * they stay true unless set from outside.
	 */
	public boolean SUPPORT_SDK_TYPE_KOOSMS = true;
	public boolean SUPPORT_SDK_TYPE_ALIPY = true;
	public boolean SUPPORT_SDK_TYPE_MO9 = true;

	
	private static final String mKey="quarovo";
	private static final String mCfgName="kgop.cfg";
	
	//读取加密文件的时候不指定编码会有乱码, 因此必须指定utf-8
	private static final String BUFFER_ENCODE="utf-8";
	/**
	 * Set by loadLocal and needed by load. If it is null, load throws inside its try, logs the
	 * error and leaves every field unchanged.
	 */
	private Context  mContext = null;
	
	public OpCfg(){}
	
	public void loadLocal(Context aContext)
	{
		mContext = aContext;
		String strData = null;
		try
		{
			strData = loadCfgData(aContext);
			//跳过{前面的多余字符
			int nPos = strData.indexOf('{');
			if(nPos > 0)
			{
				strData=strData.substring(nPos);
			}

			JSONObject nodeObj = new JSONObject( strData );
			
			load(nodeObj);
		}
		catch( Exception e )
		{
			KLog.e(TAG, e.getMessage());
		}
	}
	
	private String loadCfgData( Context aContext)
	{
		InputStream fis =null;
		String cfgData = null;
		try
		{
			// Swallowing the open failure lets a missing private file fall back to the asset copy.
			try
			{
				fis = aContext.openFileInput( mCfgName);
			}
			catch(Exception ex){}
			
			if( fis == null )
			{
				fis = aContext.getAssets().open(mCfgName);
			}
			
			if( fis == null )
			{
				return null ;
			}
			
			// available() is used as the whole length, and one read fills the buffer. An empty
			// stream returns null, which loadLocal then meets as an exception.
			int fileLen = fis.available();
			if( fileLen <= 0 )
			{
				return null;
			}
			
			byte[] btmpEcrypt = new byte[fileLen];
			fis.read(btmpEcrypt);
			byte[] btmpDecrypt=CommonFun.decrypt(btmpEcrypt, mKey);
			
			// The decrypted bytes are decoded as UTF-8 to match the encoding that saveLocal uses.
			cfgData= new String(btmpDecrypt, BUFFER_ENCODE);
			Log.v("Tobin", "cfgData="+cfgData);
		}
		catch( Exception e )
		{
			KLog.e(TAG, e.getMessage());
		}
		finally
		{
			closeStream( fis );
		}
		
		return cfgData;
	}
	
	/**
	 * MODE_PRIVATE replaces any earlier file. Only protocolVersion and the sub-configs are
	 * written, because load always takes the game and channel fields from the manifest.
	 */
	public void saveLocal(Context aContext)
	{
		FileOutputStream fos = null;
		
		try
		{
			JSONObject nodeObj = new JSONObject();
			save(nodeObj);
			String strData = nodeObj.toString(); 
			fos = aContext.openFileOutput(mCfgName, Context.MODE_PRIVATE); 
			byte[] btEncrypt=CommonFun.encrypt(strData.getBytes(BUFFER_ENCODE), mKey);
			fos.write(btEncrypt);
		}
		catch( Exception e )
		{
			KLog.e(TAG, e.getMessage());
		}
		finally
		{
			closeStream(fos);
		}
	}
	
	/**
	 * Accepts null, so the finally blocks can call it even when opening the stream failed.
	 */
	private void closeStream(  Closeable stream )
	{
		if( stream != null )
		{
			try
			{
				stream.close();
			}
			catch( Exception e )
			{
				KLog.e( TAG, e.getMessage() );
			}
		}
	}

	/**
	 * The steps run in order inside one try. If a meta-data key is absent, metaData is null or
	 * protocolVersion is missing, the throw skips every later step, so the sub-configs are not
	 * loaded.
	 */
	@Override
	public void load(JSONObject parentNode) 
	{
		try
		{
			PackageManager manager;
	        PackageInfo info = null;
	        manager = mContext.getPackageManager(); 
	        info = manager.getPackageInfo( mContext.getPackageName(), 0);
	        
	        mGameVersion = info.versionName;
			
			ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);	
			// Bundle.getInt gives 0 for a missing key, so 1001 becomes "1001" and an absent key
			// becomes "0".
			mChannelID=""+appInfo.metaData.getInt("TD_CHANNEL_ID"); 
			mGameID=""+appInfo.metaData.getInt("GAME_ID");
			mGameName=appInfo.metaData.getString("GAME_NAME");
			mUniPayCfg.mGameName = appInfo.metaData.getString("GameName");
			
			mProtocolVersion=parentNode.getString(PROTOCOL_VERSION);
			
			mChargingCfg.load(parentNode);
			mChinaMobileChargingCfg.load(parentNode);
			mChinaUnicomChargingCfg.load(parentNode);
			mSmsCfg.load(parentNode);
			mMo9Cfg.load(parentNode);
			mUniPayCfg.load(parentNode);
		}
		catch(Exception e )
		{
			KLog.e(TAG, e.getMessage());
		}
	}

	/**
	 * Any put failure stops the remaining sub-config saves, and saveLocal then writes whatever
	 * nodes were already filled.
	 */
	@Override
	public void save(JSONObject parentNode) 
	{
		try
		{
			parentNode.put(PROTOCOL_VERSION, mProtocolVersion );
			
			mChargingCfg.save(parentNode);
			mChinaMobileChargingCfg.save(parentNode);
			mChinaUnicomChargingCfg.save(parentNode);
			mSmsCfg.save(parentNode);
			mMo9Cfg.save(parentNode);
			mUniPayCfg.save(parentNode);
		}
		catch(Exception e )
		{
			KLog.e(TAG, e.getMessage());
		}
	}
}
