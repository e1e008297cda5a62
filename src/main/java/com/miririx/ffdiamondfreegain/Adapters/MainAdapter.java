/*
 * Feeds a GridView of grid_item cells: cell N shows names[N] as text and the image at urls[N]
 * through Glide. An inflated cell is reused when the GridView hands one back.
 */
package com.miririx.ffdiamondfreegain.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miririx.ffdiamondfreegain.R;

import java.util.ArrayList;

/**
 * GridView adapter for wallpapers and categories: position indexes both lists, which the callers
 * fill together.
 */
public class MainAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> names, urls;

    public MainAdapter(Context context, ArrayList<String> names, ArrayList<String> urls) {
        this.context = context;
        this.names = names;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        // The count comes from urls, so names must hold at least as many entries.
        return urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, because the lists carry no ids of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate only when no recycled view is offered; a reused cell gets both its text and its
        // image overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.grid_name)).setText(names.get(position));
        Glide.with(context).load(urls.get(position)).into((ImageView) convertView.findViewById(R.id.grid_image));
        return convertView;
    }
}
