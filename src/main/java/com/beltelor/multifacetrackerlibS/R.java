package com.beltelor.multifacetrackerlibS;

public final class R {

    public static final class raw {
        public static final int seeta_fd_frontal = 2131623936;
    }
}
