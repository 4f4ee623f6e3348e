/*
 * Keeps one shared helper that asks the system location service for a single position fix and
 * caches it. updateLocation picks an enabled provider, then starts a thread that prepares a
 * Looper, registers a listener on it and arms a 60-second timer. Whichever comes first, the first
 * fix or the timer, removes the listener and quits that Looper. The fix is stored in the location
 * field, which both updateLocation and getLocation return, so callers see a new value only after
 * the background thread has received it.
 */
package com.selroza.tools;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LocationUtils {
	private LocationManager locationManager = null;
	private String provider = null;
	private Context mContext = null;

	private Location location = null;

	/**
	 * Shared between the listener and the timeout task: either one cancels it and sets it to null,
	 * and timeoutLocationManager creates a new one when it finds null.
	 */
	private Timer timerUpdate = new Timer();

	private static final String TAGTEST = "HTTPDNS_TEST";

	private static final Object lock = new Object();
	private static LocationUtils instance;

	private LocationUtils(Context context) {
		mContext = context;
		locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * Double-checked creation under lock; the context passed on the first call is the one kept,
	 * and contexts passed later are ignored.
	 */
	public static LocationUtils newInstance(Context context) {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new LocationUtils(context);
				}
			}
		}

		return instance;
	}

	public Location updateLocation() {
		JDJRLog.i(TAGTEST, "updateLocation");
		try {
			if (locationManager == null ) {
				return null;
			}

			// Sets the provider field before the thread starts, so the thread reads the provider
			// chosen here.
			getProvider();

			new Thread(new Runnable() {
				@Override
				public void run() {
					// 如果定位不成功，一分钟后取消定位；
					if(provider != null){
					    Log.i(TAGTEST, "provider =" + provider);
						// Gives this thread its own message queue, so the listener callbacks bound
						// to Looper.myLooper() below are delivered here while Looper.loop() runs.
						Looper.prepare();
						LocationListener locationListener = new LocationListener() {
							// 提供新的位置信息时调用
							@Override
							public void onLocationChanged(Location newLocation) {
								if (locationManager != null) {
									JDJRLog.i(TAGTEST, "removeUpdate");
									locationManager.removeUpdates(this); // 取消本监听的更新
								}
								if (timerUpdate != null) {
									timerUpdate.cancel();
									timerUpdate.purge();
									timerUpdate = null;
								}
								location = newLocation; // 更新当前位置
								if (Looper.myLooper() != null) {
									Looper.myLooper().quit();
								}
							}

							/*- *
							 * 	Provider被disable时触发此函数，比如GPS被关闭
							 */
							@Override
							public void onProviderDisabled(String providerName) {
							}
							/*- *
							 * 	Provider被enable时触发此函数，比如GPS被打开
							 */
							@Override
							public void onProviderEnabled(String providerName) {
							}

							/*- *
							 * Provider的转态在可用、暂时不可用以及无服务三个状态直接切换时触发此函数
							 */
							@Override
							public void onStatusChanged(String providerName, int status, Bundle extras) {

							}

						};
						// A minimum time and distance of zero ask for updates as soon as they are
						// available; the listener keeps only the first one.
						locationManager.requestLocationUpdates(provider, 0, 0, locationListener, Looper.myLooper()); // 定位信息更新
						timeoutLocationManager(locationManager, locationListener, Looper.myLooper());
						Looper.loop();
					}

				}
			}).start();

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Returns the fix cached by an earlier request, because the thread started above has not
		// delivered a new one at this point.
		return location;

	}

	public Location getLocation() {
		return location;
	}

	private void getProvider() {
		// 查询条件对象
		Criteria criteria = new Criteria();

		// 设置高精度
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		// 设置不需要获取海拔方向数据
		criteria.setAltitudeRequired(false);
		// 设置不需要获取方位信息
		criteria.setBearingRequired(false);
		// 设置允许有费用
		criteria.setCostAllowed(true);
		// 设置低耗电
		criteria.setPowerRequirement(Criteria.POWER_LOW);

		// 获得全部已启用的provider的名字的列表
		List<String> providers = locationManager.getProviders(true);
		// Preference order is network, then GPS, then the best enabled provider matching the
		// criteria, which are consulted only when neither of the first two is enabled.
		// getBestProvider can return null, and then the thread does nothing.
		if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
			provider = LocationManager.NETWORK_PROVIDER;
		} else if (providers.contains(LocationManager.GPS_PROVIDER)) {
			provider = LocationManager.GPS_PROVIDER;
		} else if (locationManager != null) {
			provider = locationManager.getBestProvider(criteria, true);
		}
	}

	private void timeoutLocationManager(final LocationManager lm, final LocationListener ll, final Looper l) {
		if (lm != null && ll != null && l != null) {
			if (timerUpdate == null) {
				timerUpdate = new Timer();
			}
			if (timerUpdate != null) {
				// After 60000 ms with no fix, stops the updates and ends the waiting thread's loop
				// so the thread can finish.
				timerUpdate.schedule(new TimerTask() {
					@Override
					public void run() {
						try {
                            lm.removeUpdates(ll);
                            if (l.getThread().isAlive()) {
                                l.quit();
                            }
                            timerUpdate.cancel();
                            timerUpdate.purge();
                            timerUpdate = null;
						} catch (Exception e) {

						}
					}
				}, 60000);
			}
		}
	}
}
