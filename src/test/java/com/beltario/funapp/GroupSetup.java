package com.beltario.funapp;

import android.content.Context;

import app.model.User;
import app.model.GameModel;

import io.realm.Realm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import parkserver.DocumentStore;

/**
 * Test support for the group and virtual-queue screens: a new visitor registered on the park server
 * and signed in as the login screen leaves it (Realm User, prefs isLogin); tickets validated and the
 * group set through the park server's own endpoints.
 */
public final class GroupSetup {
    private static int visitors;

    private GroupSetup() {
    }

    /** Registers a new visitor, signs in and stores the login answer in Realm; answers the IdContacto. */
    public static String signIn() throws Exception {
        ParkTest.startProcess();
        String email = "visita" + (++visitors) + "." + System.nanoTime() + "@correo.example";
        post("user/register", new JSONObject().put("email", email).put("password", "Clave123")
                .put("name", "Rosa").put("lastName", "Tapia"));
        JSONObject user = post("user/login", new JSONObject().put("type", "1").put("username", email)
                .put("pass", "Clave123")).getJSONObject("data");
        Realm.init(RuntimeEnvironment.getApplication());
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.createOrUpdateAllFromJson(User.class, new JSONArray().put(user));
        realm.commitTransaction();
        realm.close();
        RuntimeEnvironment.getApplication().getSharedPreferences("com.beltario.funapp", Context.MODE_PRIVATE)
                .edit().putBoolean("isLogin", true).apply();
        return user.getString("IdContacto");
    }

    /** Stores the park's points in Realm, as the splash screen does at the start. */
    public static void loadPoints() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(ParkTest.server().baseUrl()
                + "amusement/getAllLocationPoints").openConnection();
        JSONArray points;
        try (InputStream in = connection.getInputStream()) {
            points = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("data");
        }
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.createOrUpdateAllFromJson(GameModel.class, points);
        realm.commitTransaction();
        realm.close();
    }

    /** Reserves the hour block for those members of the group through the park server; answers its reply. */
    public static JSONObject reserve(String leader, String group, String hourBlockUid, String... ticketIds) throws Exception {
        JSONArray members = new JSONArray();
        for (Object member : (List<?>) DocumentStore.get().read("users/" + leader + "/groups/" + group).get("memberList")) {
            if (Arrays.asList(ticketIds).contains(((Map<?, ?>) member).get("ticketId"))) {
                members.put(new JSONObject((Map<?, ?>) member));
            }
        }
        return post("virtualQueue/setGroupReservations", new JSONObject().put("groupLeaderUid", leader)
                .put("groupUid", group).put("hourBlockUid", hourBlockUid).put("memberList", members)
                .put("gameId", Long.parseLong(hourBlockUid.split("-")[0])));
    }

    /** Validates the tickets for the visitor and confirms them as the visitor's group; answers the group's uid. */
    public static String confirmGroup(String leader, String... ticketIds) throws Exception {
        JSONArray members = new JSONArray();
        for (int i = 0; i < ticketIds.length; i++) {
            JSONObject owner = post("ticket/validateTicket/", new JSONObject().put("ticketId", ticketIds[i])
                    .put("userUid", leader)).getJSONObject("data").getJSONObject("ticketOwner");
            members.put(new JSONObject().put("id", i + 1).put("firstName", owner.getString("firstName"))
                    .put("lastName", owner.getString("lastName")).put("ticketId", ticketIds[i]).put("validated", true));
        }
        return post("virtualLine/setGroup/", new JSONObject().put("groupLeaderUid", leader).put("memberList", members))
                .getJSONObject("data").getString("groupUid");
    }

    /** A JSON POST to the park server, as the app sends it; answers the reply. */
    public static JSONObject post(String path, JSONObject body) throws IOException, org.json.JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(ParkTest.server().baseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
