package com.sellerix.bestdownloader.allvideodownloader.activities;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellerix.bestdownloader.allvideodownloader.R;
import com.sellerix.bestdownloader.allvideodownloader.adapters.FileAdapter;
import com.sellerix.bestdownloader.allvideodownloader.listener.FileClickInterface;

import java.io.File;
import java.util.List;

/**
 * A screen listing a folder's files, newest first, or a line saying there are none; a tap on a
 * file goes to getPosition.
 */
public abstract class FilesActivity extends ScreenActivity implements FileClickInterface {

    FilesActivity(int layout, int title) {
        super(layout, title);
    }

    abstract File folder();

    @Override
    protected void onResume() {
        super.onResume();
        List<File> files = FileAdapter.listFiles(folder());
        findViewById(R.id.textViewEmpty).setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView recyclerViewFiles = findViewById(R.id.recyclerViewFiles);
        recyclerViewFiles.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewFiles.setAdapter(new FileAdapter(files, this));
    }
}
