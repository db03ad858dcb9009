/*
 * Builds and shows file lists. listFiles collects a folder's regular files except ".nomedia" and
 * sorts them newest first by last modified time. The adapter shows one TextView row per file and
 * passes each tap, with its position and file, to the FileClickInterface the screen supplied.
 */
package com.sellerix.bestdownloader.allvideodownloader.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellerix.bestdownloader.allvideodownloader.R;
import com.sellerix.bestdownloader.allvideodownloader.listener.FileClickInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The rows of a file list, each with the file's name; a tap reports its position and file.
 */
public class FileAdapter extends RecyclerView.Adapter<FileAdapter.ViewHolder> {

    /**
     * Used as given; rows index into it by adapter position.
     */
    private final List<File> files;
    private final FileClickInterface fileClickInterface;

    public FileAdapter(List<File> files, FileClickInterface fileClickInterface) {
        this.files = files;
        this.fileClickInterface = fileClickInterface;
    }

    /**
     * The files in folder, newest first, without ".nomedia".
     */
    public static List<File> listFiles(File folder) {
        List<File> files = new ArrayList<>();
        // listFiles returns null when the folder is missing or cannot be read, and then the result
        // stays empty.
        File[] found = folder.listFiles();
        if (found != null) {
            for (File file : found) {
                // Folders are skipped, as is the ".nomedia" marker file.
                if (file.isFile() && !file.getName().equals(".nomedia")) {
                    files.add(file);
                }
            }
        }
        // Comparing b to a reverses the natural order. For a.jpg at 1000000 and b.mp4 at 2000000,
        // compare(a.jpg, b.mp4) gives 1, so b.mp4 comes first.
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return files;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The root of item_file must be a TextView, since it is cast here and used as the name
        // view.
        return new ViewHolder((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.textViewName.setText(files.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewName;

        ViewHolder(TextView itemView) {
            super(itemView);
            textViewName = itemView;
            // The position is read at tap time, so the file reported is the one bound to that row
            // now.
            itemView.setOnClickListener(v -> fileClickInterface.getPosition(getAdapterPosition(), files.get(getAdapterPosition())));
        }
    }
}
