package com.sellerix.bestdownloader.allvideodownloader.activities;

import androidx.appcompat.app.AppCompatActivity;

public class InstagramActivity extends AppCompatActivity {
}
