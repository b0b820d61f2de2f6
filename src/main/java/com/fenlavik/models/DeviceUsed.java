package com.fenlavik.models;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenlavik.R;
import com.fenlavik.utils.SessionManager;
import com.fenlavik.utils.Logger;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.json.JSONObject;

/**
 * This is a process-wide singleton. Each call to with() replaces the shared static context, so
 * every caller uses the context passed most recently.
 */
public class DeviceUsed {

	private String deviceType;
	private String deviceMake;
	private String deviceModel;
	private String osVersion;
	private String deviceId;
	
	private String IMEINumber;
	private String deviceClient;
	private String deviceNumber;
	
	private JSONObject userDevice;
	
	private static Context context;

	private static DeviceUsed singleton;
	
	
	private DeviceUsed() {
		
	}

	/**
	 * @param context
	 *            : context of the Activity
	 * @return singleton of class
	 */
	public static DeviceUsed with(Context context) {
		// The context is replaced even when the singleton already exists.
		DeviceUsed.context = context;
		if (singleton == null) {
			singleton = new DeviceUsed();
		}
		return singleton;
	}
	
	
	
	
	/**
	 * Builds a JSON string of device details. An exception reading the device identifier leaves it
	 * null; any other exception during the steps returns null, not partial JSON.
	 */
	public String getUserDeviceDetails() {
		JSONObject object = new JSONObject();
		try {
			deviceType = context.getString(R.string.DeviceType);
			deviceMake = Build.MANUFACTURER;
			deviceModel = Build.MODEL;
			
			// If getSystemService returns null here, reading the identifier throws and it is left
			// null.
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			
			try {
				IMEINumber = telephonyManager.getDeviceId();
			} catch (Exception e) {
				e.printStackTrace();
				IMEINumber = null;
			}
			
			
			// Creates a WebView only to read the default user-agent string.
			WebView webView = new WebView(context);
			webView.setWebViewClient(new WebViewClient());
			WebSettings settings = webView.getSettings();
			deviceClient = settings.getUserAgentString();
			
			deviceNumber = getMacAddr();

			object.put("deviceType", deviceType);
			object.put("deviceMake", deviceMake);
			object.put("deviceModel", deviceModel);
			object.put("IMEINumber", IMEINumber);
			object.put("deviceClient", deviceClient);
			object.put("deviceNumber", deviceNumber);
			object.put("deviceId", SessionManager.getDeviceId(context));

			return object.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Returns the first non-loopback address found, as its textual host address. If no such
	 * address exists or enumeration fails, it returns "0:0:0:0".
	 */
	public String getMacAddr() {
		String ip = "0:0:0:0";
		try {
			try {
				for (Enumeration<NetworkInterface> en = NetworkInterface
						.getNetworkInterfaces(); en.hasMoreElements();) {
					NetworkInterface intf = en.nextElement();
					for (Enumeration<InetAddress> enumIpAddr = intf
							.getInetAddresses(); enumIpAddr.hasMoreElements();) {
						InetAddress inetAddress = enumIpAddr.nextElement();
						if (!inetAddress.isLoopbackAddress()) {
							// getHostAddress gives the address in its standard textual form.
							ip = inetAddress.getHostAddress();

							Logger.d("local ip", "***** IP=" + ip);
							return ip;
						}
					}
				}
				
				
			} catch (SocketException ex) {
				Logger.e("exception", ex.toString());
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		
		return ip;
	}

}
