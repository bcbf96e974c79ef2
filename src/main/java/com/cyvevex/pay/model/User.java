package com.cyvevex.pay.model;

import android.content.Context;
import android.content.Intent;

import com.cyvevex.pay.Local;
import com.cyvevex.pay.activity.MainActivity;
import com.cyvevex.pay.request.WebApi;

/**
 * The sign-up and log-in details sent to the server.
 */
public class User {

    private final String name;
    private final String email;
    private final String password;

    public User(String email, String password) {
        this("", email, password);
    }

    public User(String name, String email, String password) {
        this.name = name;
        this.email = email;
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Ends the session on the server, forgets the token and user id, and opens MainActivity as a
     * new task, so Back cannot return into the account.
     */
    public static void logout(Context context) {
        new WebApi().logout(Local.getInstance().getToken(context));
        Local.getInstance().setToken(context, "");
        Local.getInstance().setUserId(context, "");
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
