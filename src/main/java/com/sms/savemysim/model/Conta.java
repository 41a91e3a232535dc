package com.sms.savemysim.model;

/**
 * The signed-in user's account on the server.
 */
public class Conta {

    private boolean premium;

    public boolean isPremium() {
        return premium;
    }
}
