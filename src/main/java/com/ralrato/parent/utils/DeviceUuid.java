/*
 * Produces one UUID per install and keeps it in a static volatile field shared by every instance.
 * The first construction loads it from the device_id preferences file, or derives it from
 * ANDROID_ID, then the telephony device ID, then a random value, and saves it; later instances
 * reuse the cached value.
 */
package com.ralrato.parent.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class DeviceUuid {
	protected static final String prefKey = "device_id";
	protected static final String prefFileName = "device_id.xml";
	protected static volatile UUID uuid;

	public DeviceUuid(Context context) {
		if (uuid == null) {
			// Double-checked locking lets only one thread read or create and store the value,
			// while later calls skip the lock.
			synchronized (DeviceUuid.class) {
				if (uuid == null) {
					SharedPreferences prefs = context.getSharedPreferences(prefFileName, 0);
					String id = prefs.getString(prefKey, null);
					if (id != null) {
						uuid = UUID.fromString(id);
					} else {
						final String anandroid_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
						try {
							// 该值在部分设备上重复，不能作为唯一标识
							if (anandroid_id != null && !"9774d56d682e549c".equals(anandroid_id)) {
								// nameUUIDFromBytes is deterministic, so the same ANDROID_ID
								// always maps to the same UUID even if the preferences file is
								// lost.
								uuid = UUID.nameUUIDFromBytes(anandroid_id.getBytes("utf8"));
							} else {
								final String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
								uuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")) : UUID.randomUUID();
							}
						} catch (Exception e) {
							throw new RuntimeException(e);
						}
						// commit writes synchronously, so the value is on disk before the
						// constructor returns.
						prefs.edit().putString(prefKey, uuid.toString()).commit();
					}
				}
			}
		}
	}

	public UUID getUuid() {
		return uuid;
	}

	public String getUuidString() {
		return uuid.toString();
	}
}
