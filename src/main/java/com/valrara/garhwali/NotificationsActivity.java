/*
 * Shows a paged list of notification videos for the current user, with pull-to-refresh and more
 * loading as the user scrolls. getRecyclerviewData resets the shared offset and installs a new
 * adapter built from the first page. onMoreAsked requests from the current offset and appends to
 * that adapter. The offset counts the videos received so far and is sent as the paging position
 * with every request. Both requests run asynchronously through Retrofit, and the list is updated
 * only in their callbacks.
 */
package com.valrara.garhwali;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;
import android.widget.Toast;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.valrara.garhwali.adapter.DividerItemDecoration2;
import com.valrara.garhwali.adapter.NotificationAdapter;
import com.valrara.garhwali.model.Video;
import com.valrara.garhwali.services.ApiClient;
import com.valrara.garhwali.services.ApiService;
import com.valrara.garhwali.util.Util;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own refresh listener and load-more listener, so both gestures come back into the
 * methods below.
 */
public class NotificationsActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {
    SuperRecyclerView recyclerView;
    ArrayList<Video> videoArraylist;
    NotificationAdapter adapter;
    /**
     * Created on the first getRecyclerviewData call and reused by later refreshes.
     */
    ApiService apiService = null;
    /**
     * Number of videos already received. A first page of 10 sets it to 10, and the next load-more
     * then asks from 10.
     */
    int offset = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        // A null support action bar throws here and is ignored, so the screen still opens without
        // a title or up arrow.
        try {
            getSupportActionBar().setTitle(R.string.notification);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception er) {

        }

        try {
            recyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setRefreshListener(this);
            // The second argument is how many items from the end of the list trigger onMoreAsked.
            recyclerView.setupMoreListener(this, 1);
            recyclerView.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light, android.R.color.holo_green_light,
                    android.R.color.holo_red_light);
            recyclerView.addItemDecoration(new DividerItemDecoration2(this, LinearLayoutManager.VERTICAL));
        } catch (Exception er) {

        }
        // The first page is requested as soon as the list is set up.
        getRecyclerviewData();
    }

    private void getRecyclerviewData() {
        // Resetting here makes a pull-to-refresh start again from the first page instead of
        // continuing where scrolling stopped.
        offset = 0;
        if (apiService == null)
            apiService = ApiClient.getClient().create(ApiService.class);

        Call<ArrayList<Video>> call = apiService.getNotificationVideos(Util.getUserId(NotificationsActivity.this), offset, getString(R.string.filter_keyword));
        call.enqueue(new Callback<ArrayList<Video>>() {
            @Override
            public void onResponse(Call<ArrayList<Video>> call, Response<ArrayList<Video>> response) {
                videoArraylist = response.body();
                // A null or empty body leaves the current adapter in place, so a refresh that
                // returns nothing keeps the old list on screen.
                if (videoArraylist != null && videoArraylist.size() > 0) {
                    // Because offset was just reset to 0, this leaves it equal to the first page's
                    // size.
                    offset += videoArraylist.size();
                    // A fresh adapter replaces the old one, dropping any pages that onMoreAsked
                    // had appended.
                    adapter = new NotificationAdapter(NotificationsActivity.this, videoArraylist);
                    recyclerView.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Video>> call, Throwable t) {
                // Only a toast is shown, and the current list stays on screen.
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onRefresh() {

        getRecyclerviewData();
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Builds its own service object for each load-more instead of using the field.
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        if (apiService == null)
            apiService = ApiClient.getClient().create(ApiService.class);

        Call<ArrayList<Video>> call = apiService.getNotificationVideos(Util.getUserId(NotificationsActivity.this), offset, getString(R.string.filter_keyword));
        call.enqueue(new Callback<ArrayList<Video>>() {
            @Override
            public void onResponse(Call<ArrayList<Video>> call, Response<ArrayList<Video>> response) {
                // Retrofit gives a null body for unsuccessful responses, so such a response
                // changes nothing and load-more stays active.
                if (response.body() != null) {
                    if (response.body().size() > 0) {
                        // The offset advances before appending. For example, 20 plus a page of 10
                        // gives 30, which is where the next request starts.
                        offset += response.body().size();
                        adapter.add(response.body());
                    } else {
                        // no more pages: stop asking for more
                        recyclerView.removeMoreListener();
                        // Hides the loading indicator at the bottom, which would otherwise stay
                        // visible after the last page.
                        recyclerView.hideMoreProgress();
                    }

                }
            }

            @Override
            public void onFailure(Call<ArrayList<Video>> call, Throwable t) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        // Returns true for every item, so menu events are consumed here and never reach the
        // superclass.
        return true;
    }
}
