package com.beltario.funapp.utils;

import com.google.firebase.messaging.FirebaseMessagingService;

import messages.RemoteMessage;

import runtime.Intrinsics;

public final class FCMService extends FirebaseMessagingService {
    @Override
    public void d(String token) {
        // The token is only checked for null; nothing here keeps it.
        Intrinsics.checkNotNullParameter(token, "token");
    }

    @Override
    public void c(RemoteMessage message) {
    }
}
