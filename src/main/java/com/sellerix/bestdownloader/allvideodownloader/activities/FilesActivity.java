package com.sellerix.bestdownloader.allvideodownloader.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellerix.bestdownloader.allvideodownloader.R;
import com.sellerix.bestdownloader.allvideodownloader.adapters.FileAdapter;
import com.sellerix.bestdownloader.allvideodownloader.listener.FileClickInterface;
import com.sellerix.bestdownloader.allvideodownloader.utils.Utils;

import java.io.File;
import java.util.List;

/**
 * A screen listing a folder's files, newest first, or a line saying there are none; a tap on a
 * file goes to getPosition.
 */
public abstract class FilesActivity extends AppCompatActivity implements FileClickInterface {

    private final int layout;
    private final int title;

    FilesActivity(int layout, int title) {
        this.layout = layout;
        this.title = title;
    }

    abstract File folder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPreferences preferences = getSharedPreferences("push", MODE_PRIVATE);
        if (preferences.getBoolean("dark", false)) {
            setTheme(R.style.AppThemeDark);
        } else {
            setTheme(R.style.AppThem_NoActionBar);
        }
        super.onCreate(savedInstanceState);
        setContentView(layout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Utils.createFile();
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<File> files = FileAdapter.listFiles(folder());
        findViewById(R.id.textViewEmpty).setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView recyclerViewFiles = findViewById(R.id.recyclerViewFiles);
        recyclerViewFiles.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewFiles.setAdapter(new FileAdapter(files, this));
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
