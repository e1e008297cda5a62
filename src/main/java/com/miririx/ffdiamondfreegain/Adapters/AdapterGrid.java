/*
 * Binds guide rows for a RecyclerView: row N shows titles[N], a lock label when lockedItems[N] is
 * true, and images[N] loaded by Glide. A click on any row goes to the ItemClickListener with the
 * row's adapter position. The row count comes from IDs, so every other list needs at least that
 * many entries.
 */
package com.miririx.ffdiamondfreegain.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.miririx.ffdiamondfreegain.R;

import java.util.ArrayList;

/**
 * Guide list rows: image, title and a lock label. The lists are the caller's own, so a change to
 * lockedItems shows after notifyItemChanged.
 */
public class AdapterGrid extends RecyclerView.Adapter<AdapterGrid.ViewHolder> {
    private final Context context;
    /**
     * Parallel lists read by adapter position on every bind.
     */
    private final ArrayList<String> images, titles;
    private final ArrayList<Boolean> lockedItems;
    private final ArrayList<Integer> IDs;
    private ItemClickListener mClickListener;

    public AdapterGrid(Context context, ArrayList<String> images, ArrayList<String> titles,
                       ArrayList<Boolean> lockedItems, ArrayList<Integer> IDs) {
        this.context = context;
        this.images = images;
        this.titles = titles;
        this.lockedItems = lockedItems;
        this.IDs = IDs;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.guide_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.title.setText(titles.get(position));
        // GONE rather than INVISIBLE, so an unlocked row keeps no empty space for the label.
        holder.lock.setVisibility(lockedItems.get(position) ? View.VISIBLE : View.GONE);
        // Glide loads the image asynchronously, and a new request into a recycled ImageView
        // replaces the earlier one.
        Glide.with(context).load(images.get(position)).into(holder.image);
    }

    @Override
    public int getItemCount() {
        // Only IDs sets the count, so a shorter titles, images or lockedItems list fails in get()
        // during bind.
        return IDs.size();
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title, lock;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_image);
            title = itemView.findViewById(R.id.item_title);
            lock = itemView.findViewById(R.id.item_lock);
            // mClickListener is read at click time, so a listener set after the rows are created
            // still gets clicks, and a null listener ignores them.
            itemView.setOnClickListener(v -> {
                // getAdapterPosition can be RecyclerView.NO_POSITION while the row is being
                // removed or re-laid out.
                if (mClickListener != null) mClickListener.onItemClick(v, getAdapterPosition());
            });
        }
    }
}
