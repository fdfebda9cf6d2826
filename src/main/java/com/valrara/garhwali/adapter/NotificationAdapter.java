/*
 * Reuses SearchResultAdapter unchanged to list notification videos, showing each one's title.
 */
package com.valrara.garhwali.adapter;

import android.content.Context;

import com.valrara.garhwali.model.Video;

import java.util.ArrayList;

public class NotificationAdapter extends SearchResultAdapter {

    public NotificationAdapter(Context context, ArrayList<Video> videoArrayList) {
        super(context, videoArrayList);
    }
}
