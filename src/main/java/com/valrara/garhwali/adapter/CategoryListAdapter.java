/*
 * Reuses SearchResultAdapter unchanged for a category's video list, one title per row.
 */
package com.valrara.garhwali.adapter;

import android.content.Context;

import com.valrara.garhwali.model.Video;

import java.util.ArrayList;

public class CategoryListAdapter extends SearchResultAdapter {

    public CategoryListAdapter(Context context, ArrayList<Video> videoArrayList) {
        super(context, videoArrayList);
    }
}
