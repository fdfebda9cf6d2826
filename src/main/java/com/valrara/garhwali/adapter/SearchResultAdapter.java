/*
 * Binds a list of Video objects to rows of the platform's simple_list_item_1 layout, each row a
 * single TextView showing the title. The list is read live by getItemCount and onBindViewHolder.
 * add() appends further pages to it and rebinds everything, so row order is the order in which
 * pages arrived.
 */
package com.valrara.garhwali.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrara.garhwali.model.Video;

import java.util.ArrayList;

/* Shows each video's title in a row */
public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder> {
    /**
     * Used only to get a LayoutInflater for new rows.
     */
    Context context;
    /**
     * The constructor stores the list object it was given, so add() grows that same list.
     */
    ArrayList<Video> videoArrayList;

    public SearchResultAdapter(Context context, ArrayList<Video> videoArrayList) {
        this.context = context;
        this.videoArrayList = videoArrayList;
    }

    /* Appends the next page and refreshes the list */
    public void add(ArrayList<Video> videos) {
        // An empty page adds nothing, but still triggers a full rebind of the visible rows.
        videoArrayList.addAll(videos);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed for layout params, with attachToRoot false, because RecyclerView
        // attaches rows itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position indexes the list directly, so appended pages show after the rows already
        // there.
        holder.title.setText(videoArrayList.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return videoArrayList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            // text1 is the id of the TextView in simple_list_item_1.
            title = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }
}
