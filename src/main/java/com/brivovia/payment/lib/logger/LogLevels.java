/*
 * Keeps the process-wide bit masks that decide which levels are printed locally and which are sent
 * remotely. The single instance is created lazily under the class lock. resetLevels then
 * overwrites both field initializers using GlobalConfig.debugMode, so a later change to that flag
 * has effect only when resetLevels runs again.
 */
package com.brivovia.payment.lib.logger;

import com.brivovia.payment.lib.global.GlobalConfig;

/**
 * 用来维护日志输出配置的类
 */
class LogLevels {

    static final int LEVEL_NONE = 0;
    static final int LEVEL_TRACE = 1;
    static final int LEVEL_DEBUG = 1 << 1;
    static final int LEVEL_INFO = 1 << 2;
    static final int LEVEL_WARN = 1 << 3;
    static final int LEVEL_ERROR = 1 << 4;
    static final int LEVEL_FATAL = 1 << 5;

    static final int LEVEL_64 = 1 << 6;

    static final int LEVEL_ACTION = 1 << 7;
    static final int LEVEL_ALL = 0xFF;

    // 自定义日志级别
    static final int LEVEL_10 = 10;
    static final int LEVEL_11 = 11;
    static final int LEVEL_12 = 12;
    static final int LEVEL_13 = 13;

    // 这些级别总是允许远程上报
    private static final int REMOTE_MASK = 0xb8;

    private static LogLevels instance = null;

    private int localLevels = LEVEL_ALL;
    private int remoteLevels = LEVEL_ERROR | LEVEL_FATAL | LEVEL_64;

    private LogLevels() {
    }

    static synchronized LogLevels getInstance() {
        if (instance == null) {
            instance = new LogLevels();
            instance.resetLevels();
        }

        return instance;
    }

    static boolean isLocalEnabled(int level) {
        return (getInstance().localLevels & level) > 0;
    }

    static boolean isRemoteEnabled(int level) {
        return (getInstance().remoteLevels & level) > 0;
    }

    static boolean isAllLocalEnabled() {
        return getInstance().localLevels == LEVEL_ALL;
    }

    static boolean isEnabled(int level) {
        if ((level & REMOTE_MASK) > 0) {
            return true;
        }

        return isRemoteEnabled(level);
    }

    void resetLevels() {
        // Outside debug mode the local mask is 48, so only ERROR and FATAL reach logcat.
        localLevels = GlobalConfig.debugMode ? LogLevels.LEVEL_ALL : LogLevels.LEVEL_ERROR | LogLevels.LEVEL_FATAL;

        remoteLevels = LogLevels.LEVEL_ERROR | LogLevels.LEVEL_FATAL | LogLevels.LEVEL_64;
    }
}
