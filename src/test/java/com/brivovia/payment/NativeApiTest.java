package com.brivovia.payment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import com.brivovia.payment.sdk.NativeApi;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class NativeApiTest {
    private static final byte[] DATA = "[\"entry\"]".getBytes(StandardCharsets.UTF_8);

    @Test
    public void sealedDataOpensOnlyWithItsNonceFlagAndWholeFrame() {
        byte[] sealed = NativeApi.signData(4711, DATA, 1);
        assertArrayEquals(DATA, NativeApi.vaildData(4711, sealed, 1));

        assertNull(NativeApi.vaildData(4712, sealed, 1));
        assertNull(NativeApi.vaildData(4711, sealed, 0));

        byte[] broken = sealed.clone();
        broken[broken.length / 2] = (byte) (broken[broken.length / 2] == 'A' ? 'B' : 'A');
        assertNull(NativeApi.vaildData(4711, broken, 1));
        assertNull(NativeApi.vaildData(4711, "not a frame".getBytes(StandardCharsets.UTF_8), 1));
    }
}
