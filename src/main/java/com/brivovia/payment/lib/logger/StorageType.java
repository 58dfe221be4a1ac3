/*
 * Names the log storage kind. fromName throws IllegalArgumentException for unknown names.
 */
package com.brivovia.payment.lib.logger;

public enum StorageType {
    FILE, DATABASE;

    public static StorageType fromName(String name) {
        return Enum.valueOf(StorageType.class, name);
    }
}
