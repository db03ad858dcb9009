/*
 * Drawer menu rows. Each MenuItemModel is bound to an icon and a title in item_menu, and a tap
 * calls the listener set through setClickListener with the row view and its position.
 */
package com.sellerix.bestdownloader.allvideodownloader.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellerix.bestdownloader.allvideodownloader.R;
import com.sellerix.bestdownloader.allvideodownloader.api.data.MenuItemModel;
import com.sellerix.bestdownloader.allvideodownloader.listener.MenuItemClickListener;

import java.util.List;

/**
 * The drawer's rows, each with its icon and title; a tap reports the row's position.
 */
public class MenuItemAdapter extends RecyclerView.Adapter<MenuItemAdapter.ViewHolder> {

    private final Context context;
    private final List<MenuItemModel> items;
    /**
     * Optional and not final. It may be set at any time after construction, and taps that come
     * before it is set are ignored.
     */
    private MenuItemClickListener clickListener;

    public MenuItemAdapter(Context context, List<MenuItemModel> items) {
        this.context = context;
        this.items = items;
    }

    public void setClickListener(MenuItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context passed to the constructor rather than the parent's context.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // getIcon holds a drawable resource id, not a URL or a bitmap.
        holder.imageViewIcon.setImageResource(items.get(position).getIcon());
        holder.textViewTitle.setText(items.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageViewIcon;
        TextView textViewTitle;

        ViewHolder(View itemView) {
            super(itemView);
            imageViewIcon = itemView.findViewById(R.id.imageViewIcon);
            textViewTitle = itemView.findViewById(R.id.textViewTitle);
            // The holder itself is the click handler, so each row reports through onClick below.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Checked on every tap, so the listener used is whichever one was set last.
            if (clickListener != null) {
                // getAdapterPosition gives the row's current index into items.
                clickListener.itemClicked(view, getAdapterPosition());
            }
        }
    }
}
