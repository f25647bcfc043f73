package com.eu.sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.eu.sdk.platform.EUPlatform;

/**
 * Stand-in for the EU SDK's sign-in screen: one button signs in a guest account; back leaves without signing in.
 */
public class LoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button login = new Button(this);
        login.setText("登录");
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EUPlatform.getInstance().signIn();
                finish();
            }
        });
        setContentView(login);
    }

    @Override
    public void onBackPressed() {
        EUPlatform.getInstance().cancelLogin();
        finish();
    }
}
