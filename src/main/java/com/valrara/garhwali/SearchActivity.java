/*
 * Shows paged search results for text passed in the launching intent, with pull-to-refresh and
 * more loading on scroll. setUpRecyclerview resets the offset and installs a new adapter holding
 * the first page. onMoreAsked fetches from the offset and appends to that adapter. Each request
 * carries the user id, the search text and the offset, which counts the results received so far.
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
import com.valrara.garhwali.adapter.SearchResultAdapter;
import com.valrara.garhwali.model.Video;
import com.valrara.garhwali.services.ApiClient;
import com.valrara.garhwali.services.ApiService;
import com.valrara.garhwali.util.Util;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {

    SuperRecyclerView recyclerView;
    ArrayList<Video> videoArraylist;
    SearchResultAdapter adapter;
    /**
     * Read from the "searchtext" extra. It stays null when the intent has no extras and is then
     * sent as-is with the request.
     */
    String searchText;
    /**
     * Count of results already received, used as the start position of the next page.
     */
    int offset = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        try {
            getSupportActionBar().setTitle(R.string.searchResult);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception er) {

        }
        // If reading the extras throws, a toast is shown and finish is called. finish only
        // schedules closing, so the setup below still runs.
        try {
            if (getIntent().getExtras() != null) {
                searchText = getIntent().getStringExtra("searchtext");
            }
        } catch (Exception er) {
            Toast.makeText(getApplicationContext(), "Search not found", Toast.LENGTH_SHORT).show();
            finish();
        }
        recyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setRefreshListener(this);
        // onMoreAsked fires when the list is scrolled to within one item of its end.
        recyclerView.setupMoreListener(this, 1);
        recyclerView.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light, android.R.color.holo_green_light,
                android.R.color.holo_red_light);
        recyclerView.addItemDecoration(new DividerItemDecoration2(this, LinearLayoutManager.VERTICAL));
        // The first page is requested once the list view is configured.
        setUpRecyclerview();
    }

    private void setUpRecyclerview() {
        try {
            // Starting from 0 makes a refresh reload the results from the beginning.
            offset = 0;
            ApiService apiService = ApiClient.getClient().create(ApiService.class);
            Call<ArrayList<Video>> call = apiService.getSearchVideos(Util.getUserId(SearchActivity.this), searchText, offset);
            call.enqueue(new Callback<ArrayList<Video>>() {
                @Override
                public void onResponse(Call<ArrayList<Video>> call, Response<ArrayList<Video>> response) {
                    // Unlike the empty check on notifications, an empty list is still installed
                    // here, so a refresh with no matches clears the screen.
                    if (response.body() != null) {
                        videoArraylist = response.body();
                        try {
                            // offset was reset to 0, so a first page of 10 results leaves it at
                            // 10.
                            offset += videoArraylist.size();
                            adapter = new SearchResultAdapter(SearchActivity.this, videoArraylist);
                            recyclerView.setAdapter(adapter);
                        } catch (Exception er) {
                            // Errors while installing the adapter are only printed, and the
                            // previous list stays on screen.
                            er.printStackTrace();
                        }

                    }
                }

                // A failed first load shows nothing to the user.
                @Override
                public void onFailure(Call<ArrayList<Video>> call, Throwable t) {

                }
            });

        } catch (Exception er) {

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        // Any item other than up is handed to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        setUpRecyclerview();
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Each load-more builds its own service object.
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        if (apiService == null)
            apiService = ApiClient.getClient().create(ApiService.class);

        Call<ArrayList<Video>> call = apiService.getSearchVideos(Util.getUserId(this), searchText, offset);
        call.enqueue(new Callback<ArrayList<Video>>() {
            @Override
            public void onResponse(Call<ArrayList<Video>> call, Response<ArrayList<Video>> response) {
                if (response.body() != null) {
                    if (response.body().size() > 0) {
                        // For example, offset 10 plus a page of 10 gives 20, the position of the
                        // next request.
                        offset += response.body().size();
                        adapter.add(response.body());
                        // The adapter is explicitly told that its data changed after the append.
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty page ends paging. setUpRecyclerview does not register the
                        // listener again, so a later refresh loads only its first page.
                        recyclerView.removeMoreListener();
                        recyclerView.hideMoreProgress();
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Video>> call, Throwable t) {
                // A failed page leaves the listener registered, so scrolling again can retry.
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
