package com.example.butterflys.butterflys.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric tests of when XRecyclerView asks for a refresh or for more rows. The adapter has 30
 * rows of 100-pixel views, and the listener only counts calls. drag sends a down, ten evenly
 * spaced moves 100 ms apart and an up, then idles the looper so posted work runs. The load-more
 * test depends on call order: loadMoreComplete ends a running load, and after setNoMore(true) no
 * further load is asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class XRecyclerViewTest {

    private XRecyclerView list;
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new XRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return 30;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View row = new View(parent.getContext());
                // -1 is MATCH_PARENT for the width. Thirty rows of 100 px make the content long
                // enough that the first drag does not reach the end.
                row.setLayoutParams(new RecyclerView.LayoutParams(-1, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }
        });
        list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drag from fromY to toY, held still before it lifts (no fling). */
    private void drag(float fromY, float toY) {
        long t = 1000;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Step i covers i tenths of the way, so drag(400, 0) passes y = 360, 320 and so on
            // down to 0, a 400 px upward swipe.
            float y = fromY + (toY - fromY) * i / 10;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        // The up comes 4 s after the last move, which was at t + 1000, with no movement in
        // between. The velocity tracker therefore sees no fling, and scrolling stops where the
        // finger lifts.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_UP, 50, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadMoreAtTheEndOnlyWhenNoneRunsAndMoreExists() {
        drag(400, 0);
        assertEquals(0, loads);
        // Keeps dragging until the list cannot scroll further down, at most 20 times.
        for (int i = 0; i < 20 && list.canScrollVertically(1); i++) {
            drag(400, 0);
        }
        assertEquals(1, loads);
        drag(400, 0);
        assertEquals("still running", 1, loads);
        list.loadMoreComplete();
        drag(400, 0);
        assertEquals(2, loads);
        list.refreshComplete();
        list.setNoMore(true);
        drag(400, 0);
        assertEquals("no more", 2, loads);
        assertEquals(0, refreshes);
    }

    @Test
    public void pullAtTheTopAsksForRefresh() {
        // A 70 px pull from the top stays short of the refresh threshold, while the 350 px pull
        // below passes it.
        drag(50, 120);
        assertEquals("short of the threshold", 0, refreshes);
        drag(50, 400);
        assertEquals(1, refreshes);
        assertEquals(0, loads);
    }
}
