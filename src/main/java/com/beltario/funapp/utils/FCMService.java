/*
 * Handles messaging callbacks: a new token is only null-checked, and incoming messages are
 * ignored.
 */
package com.beltario.funapp.utils;

import com.google.firebase.messaging.FirebaseMessagingService;

import com.google.firebase.messaging.RemoteMessage;

import kotlin.jvm.internal.Intrinsics;

public final class FCMService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String token) {
        // Throws on a null token, and nothing is stored otherwise.
        Intrinsics.checkNotNullParameter(token, "token");
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
    }
}
