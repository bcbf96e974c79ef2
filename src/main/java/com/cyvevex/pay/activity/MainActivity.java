package com.cyvevex.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvevex.pay.Local;
import com.cyvevex.pay.R;

/**
 * First screen shown after the splash screen
 * Has two buttons:
 * Get Started: Navigates to {@link RegisterActivity}
 * Login : Navigates to {@link LoginActivity}
 */
public class MainActivity extends AppCompatActivity {

    Button btnGetStarted;
    Button btnLogin;
    private boolean exit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        btnGetStarted = findViewById(R.id.btn_get_started);
        btnGetStarted.setOnClickListener(view -> {
            Intent intent = new Intent(getApplicationContext(), RegisterActivity.class);
            startActivity(intent);
        });


        btnLogin = findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(view -> {
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            startActivity(intent);
        });

        //Check if token, then skip to home
        if (!(Local.getInstance().getToken(this).equals(""))) {
            Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Asks the user to press back button again to exit
     */
    @Override
    public void onBackPressed() {
        // A second press within 3 seconds opens the launcher's home screen. The task is not
        // finished.
        if (exit) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Toast.makeText(getApplicationContext(), "Press back again to exit", Toast.LENGTH_SHORT).show();
            exit = true;
            // The Handler is tied to the main thread's looper, so the flag resets there after 3000
            // ms.
            new Handler().postDelayed(() -> exit = false, 3 * 1000);
        }

    }

}
