package com.brivovia.payment.sdk.log.util;

import java.security.SecureRandom;

public class XorStreamCipher {

    public static final int HEADER_SIZE = 10;
    public static final int KEY_SIZE = 8;

    /* return results */
    public static final int RESULT_OK = 0;
    public static final int ERROR_GENERIC = -1;
    public static final int ERROR_BAD_HEADER = -2;
    public static final int ERROR_CHECKSUM = -3;
    public static final int ERROR_NULL_INPUT = -1;

    /**
     * Decrypts the payload of {cipher} in place and verifies its trailing
     * checksum bytes.
     *
     * @param cipher the array of cipher bytes, decrypted in place
     * @param key the encryption key
     * @return {RESULT_OK}, {ERROR_NULL_INPUT}, {ERROR_BAD_HEADER} or
     *  {ERROR_CHECKSUM}
     */

    public static final int decryptInPlace(byte[] cipher, int[] key)
    {
        if(cipher == null)
            return ERROR_NULL_INPUT;
        int cipher_data_len = cipher.length;
        if(cipher_data_len < HEADER_SIZE || cipher[0] != 'm' || cipher[1] != '9' || cipher[2] != '0')
            return ERROR_BAD_HEADER;

        // Grab 8-byte half of {key}
        int xor_key[] = new int[KEY_SIZE];
        System.arraycopy(key, 0, xor_key, 0, KEY_SIZE);

        // Grab other 8-byte half of {key}
        int xor_offset[] = new int[KEY_SIZE];
        System.arraycopy(key, KEY_SIZE, xor_offset, 0, KEY_SIZE);

        // Set up the seed for the initial serialization vector
        byte siv[] = new byte[KEY_SIZE];
        siv[0] = cipher[4];
        siv[1] = cipher[5];
        siv[2] = cipher[6];
        siv[3] = cipher[7];
        siv[4] = (byte)((siv[0] + 0x57) % 0x100);
        siv[5] = (byte)((siv[1] + 0x1d) % 0x100);
        siv[6] = (byte)((siv[2] + 0xab) % 0x100);
        siv[7] = (byte)((siv[3] + 0x94) % 0x100);

        int data_cs = 0;
        for(int i = 8; i < cipher_data_len - 2; i++)
        {
            if((i % KEY_SIZE) == 0)
            {
                // Advance {xor_key} one step using the offset and {siv}
                xor_key[0] = (xor_key[0] + xor_offset[0] + siv[0]) % 0x100;
                xor_key[1] = (xor_key[1] + xor_offset[1] + siv[1]) % 0x100;
                xor_key[2] = (xor_key[2] + xor_offset[2] + siv[2]) % 0x100;
                xor_key[3] = (xor_key[3] + xor_offset[3] + siv[3]) % 0x100;
                xor_key[4] = (xor_key[4] + xor_offset[4] + siv[4]) % 0x100;
                xor_key[5] = (xor_key[5] + xor_offset[5] + siv[5]) % 0x100;
                xor_key[6] = (xor_key[6] + xor_offset[6] + siv[6]) % 0x100;
                xor_key[7] = (xor_key[7] + xor_offset[7] + siv[7]) % 0x100;
            }
            int c = cipher[i] ^ xor_key[i % KEY_SIZE];
            cipher[i] = (byte)(c & 0xFF);
            data_cs ^= c;
        }

        if( (cipher[cipher_data_len - 2] != (byte) ((xor_key[0] ^ data_cs) & 0xff)) ||
            (cipher[cipher_data_len - 1] != (byte) ((data_cs ^ xor_key[1]) & 0xff)) )
        {
            return ERROR_CHECKSUM;
        }

        return RESULT_OK;
    }

    /**
     * Outputs an encrypted byte array representing {x} and {data}
     */
    public static final byte[] encrypt(int x, byte[] data, int[] key)
    {
        // Grab 8-byte half of {key}
        int xor_key[] = new int[KEY_SIZE];
        System.arraycopy(key, 0, xor_key, 0, KEY_SIZE);

        // Grab other 8-byte half of {key}
        int xor_offset[] = new int[KEY_SIZE];
        System.arraycopy(key, KEY_SIZE, xor_offset, 0, KEY_SIZE);

        // Generate seed for serialization vector
        byte siv[] = new byte[KEY_SIZE];
        int seed = new SecureRandom().nextInt();
        siv[0] = (byte)((seed >> 24) & 0xFF);
        siv[1] = (byte)((seed >> 16) & 0xFF);
        siv[2] = (byte)((seed >> 8) & 0xFF);
        siv[3] = (byte)(seed & 0xFF);
        siv[4] = (byte)((siv[0] + 0x57) % 0x100);
        siv[5] = (byte)((siv[1] + 0x1d) % 0x100);
        siv[6] = (byte)((siv[2] + 0xab) % 0x100);
        siv[7] = (byte)((siv[3] + 0x94) % 0x100);

        // Result buffer -- 8 header bytes plus 2 checksum bytes
        int data_len = data.length;
        byte ret[] = new byte[data_len + HEADER_SIZE];

        // Magic bytes followed by {x}
        ret[0] = 'm';
        ret[1] = '9';
        ret[2] = '0';
        ret[3] = (byte)x;

        // Place siv seed values in cipher bytes 4-7
        ret[4] = siv[0];
        ret[5] = siv[1];
        ret[6] = siv[2];
        ret[7] = siv[3];

        // Encrypt byte array data, beginning at character 8 in result array
        int data_cs = 0;
        for(int i = 0; i < data_len; i++)
        {
            if((i % KEY_SIZE) == 0)
            {
                xor_key[0] = (xor_key[0] + xor_offset[0] + siv[0]) % 0x100;
                xor_key[1] = (xor_key[1] + xor_offset[1] + siv[1]) % 0x100;
                xor_key[2] = (xor_key[2] + xor_offset[2] + siv[2]) % 0x100;
                xor_key[3] = (xor_key[3] + xor_offset[3] + siv[3]) % 0x100;
                xor_key[4] = (xor_key[4] + xor_offset[4] + siv[4]) % 0x100;
                xor_key[5] = (xor_key[5] + xor_offset[5] + siv[5]) % 0x100;
                xor_key[6] = (xor_key[6] + xor_offset[6] + siv[6]) % 0x100;
                xor_key[7] = (xor_key[7] + xor_offset[7] + siv[7]) % 0x100;
            }
            int b = data[i] & 0xFF;
            int c = xor_key[i % KEY_SIZE] ^ b;
            ret[i + 8] = (byte)(c & 0xFF);
            data_cs ^= b;
        }
        ret[data_len + 8] = (byte)((xor_key[0] ^ data_cs) & 0xFF);
        ret[data_len + 8 + 1] = (byte)((data_cs ^ xor_key[1]) & 0xFF);

        return ret;
    }
}
