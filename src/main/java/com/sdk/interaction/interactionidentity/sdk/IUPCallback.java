package com.sdk.interaction.interactionidentity.sdk;

/**
 * Result of an identity SDK call: exactly one of the methods is called.
 */
public interface IUPCallback {
    void onSuccess(String result);

    void onError(String code, String msg);
}
