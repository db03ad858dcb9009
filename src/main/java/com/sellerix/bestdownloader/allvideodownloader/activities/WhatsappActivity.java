package com.sellerix.bestdownloader.allvideodownloader.activities;

import androidx.appcompat.app.AppCompatActivity;

public class WhatsappActivity extends AppCompatActivity {
}
