/*
 * Dead-end screen for a blocked user. It offers only the terms page and logout, and it ignores the
 * back button so the user can't leave any other way.
 */
package com.cyvevex.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cyvevex.pay.R;
import com.cyvevex.pay.model.User;

public class BlockedActivity extends AppCompatActivity {

    Button btnTerms;
    Button btnLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blocked);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        btnTerms = findViewById(R.id.btn_terms);
        // The terms screen opens on top of this one, so leaving it returns here.
        btnTerms.setOnClickListener(e -> {
            startActivity(new Intent(getApplicationContext(), TOSActivity.class));
        });

        btnLogout = findViewById(R.id.btn_logout);
        // Logout is delegated to User.logout with the application context, not the activity.
        btnLogout.setOnClickListener(e -> User.logout(getApplicationContext()));

    }

    // Back navigation is disabled for blocked users
    @Override
    public void onBackPressed() {
        return;
    }


}
