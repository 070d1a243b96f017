/*
 * Starts Crashlytics crash reporting through Fabric, then opens MainActivity and finishes at once,
 * so Back does not return to this screen.
 */
package br.com.brivora.mkmobile.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import br.com.brivora.mkmobile.view.login.MainActivity;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fabric.with(this, new Crashlytics());

        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }

}
