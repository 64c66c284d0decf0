package com.obmebex.rmfmaxxx.activities;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.obmebex.rmfmaxxx.R;

/**
 * Shows the photo material named by the FILE extra (a path or a file:// address) full screen.
 */
public class ShowImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_show_image);

        ImageView image = findViewById(R.id.show_image);
        Glide.with(getApplicationContext()).load(getIntent().getStringExtra("FILE")).into(image);
    }
}
