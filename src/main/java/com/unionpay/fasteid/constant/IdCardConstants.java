package com.unionpay.fasteid.constant;

/**
 * Settings of the eID card reader.
 */
public class IdCardConstants {

    public static class Config {
        /**
         * Key number the reader uses with the eID server.
         */
        public static final int keynum = 1;
    }
}
