/*
 * Two storage places; fromName maps an exact constant name to its value.
 */
package com.brivovia.payment.sdk.log;

public enum StorageLocation {
	INTERNAL, SDCARD;

	public static StorageLocation fromName(String id) {
		return valueOf(StorageLocation.class, id);
	}

}
