/*
 * Names where logs are stored. fromName throws IllegalArgumentException for unknown names.
 */
package com.brivovia.payment.lib.logger;

public enum StorageLocation {
    INTERNAL, SDCARD;

    public static StorageLocation fromName(String name) {
        return Enum.valueOf(StorageLocation.class, name);
    }
}
