package com.example.butterflys.butterflys.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView with pull-to-refresh and load-more. It wraps the adapter it is given, so the
 * rows are: a refresh header, the added header views, the adapter's rows, then a footer.
 * <p>
 * A drag down while the list is at its top pulls the refresh header open; let go past 50dp and
 * the LoadingListener is asked to refresh. When a scroll comes to rest with the last row in view,
 * it is asked to load more, unless setNoMore(true) was called or a refresh or load is still
 * running (until refreshComplete or loadMoreComplete); a refresh starts with setNoMore(false),
 * so a short page after it may set it again. The footer shows while more is loading,
 * and a footer set with setFootView also shows once there is no more.
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_REFRESH = -1;
    private static final int TYPE_FOOT = -2;
    private static final int TYPE_HEADER = -100;

    private final List<View> headers = new ArrayList<>();
    private final LinearLayout refreshHeader;
    private final ImageView arrow;
    private final ProgressBar refreshBar;
    private final FrameLayout footHolder;
    private final int refreshHeight;
    private View footView;
    private boolean customFoot;
    private LoadingListener listener;
    private boolean loadingMoreEnabled = true;
    private boolean noMore;
    private boolean loadingMore;
    private boolean refreshing;
    private float lastY = -1;
    private float pull;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = (int) (50 * getResources().getDisplayMetrics().density);
        refreshHeader = new LinearLayout(context);
        refreshHeader.setGravity(Gravity.CENTER);
        refreshHeader.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        arrow = new ImageView(context);
        refreshBar = new ProgressBar(context);
        refreshBar.setVisibility(GONE);
        refreshHeader.addView(arrow);
        refreshHeader.addView(refreshBar);
        footHolder = new FrameLayout(context);
        footHolder.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setFoot(new ProgressBar(context));
    }

    public void setLoadingListener(LoadingListener listener) {
        this.listener = listener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(new WrapAdapter(adapter));
    }

    public void addHeaderView(View view) {
        headers.add(view);
        notifyWrapper();
    }

    /** Puts the screen's own view in place of the footer's progress bar. */
    public void setFootView(View view) {
        customFoot = true;
        setFoot(view);
        notifyWrapper();
    }

    /** The one progress look of this list; the style numbers of the callers change nothing. */
    public void setRefreshProgressStyle(int style) {
    }

    /** The one progress look of this list; the style numbers of the callers change nothing. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    /** The image shown in the refresh header while it is pulled. */
    public void setArrowImageView(int resId) {
        arrow.setImageResource(resId);
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    /** With true, no more loads are asked for until it is set back to false. */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        updateFoot();
    }

    /** Ends a refresh (and a load-more): the header closes. */
    public void refreshComplete() {
        refreshing = false;
        loadingMore = false;
        arrow.setVisibility(VISIBLE);
        refreshBar.setVisibility(GONE);
        setRefreshHeight(0);
        updateFoot();
    }

    public void loadMoreComplete() {
        loadingMore = false;
        updateFoot();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || lastY < 0) {
            lastY = e.getY();
        }
        if (action == MotionEvent.ACTION_MOVE) {
            float dy = e.getY() - lastY;
            lastY = e.getY();
            if (canPull() && (pull > 0 || dy > 0)) {
                pull = Math.max(0, pull + dy / 2);
                setRefreshHeight((int) pull);
                return true;
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            lastY = -1;
            if (canPull() && pull > 0) {
                if (pull > refreshHeight) {
                    setNoMore(false);
                    refreshing = true;
                    arrow.setVisibility(GONE);
                    refreshBar.setVisibility(VISIBLE);
                    setRefreshHeight(refreshHeight);
                    listener.onRefresh();
                } else {
                    setRefreshHeight(0);
                }
                pull = 0;
                return true;
            }
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || listener == null || !loadingMoreEnabled || noMore
                || loadingMore || refreshing || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        // The last adapter row or the footer after it is in view.
        if (manager.findLastVisibleItemPosition() >= manager.getItemCount() - 2) {
            loadingMore = true;
            updateFoot();
            listener.onLoadMore();
        }
    }

    /** The list is at its top when the refresh header is in place above the first row. */
    private boolean canPull() {
        return listener != null && !refreshing && refreshHeader.getParent() == this && refreshHeader.getTop() >= 0;
    }

    private void setRefreshHeight(int height) {
        refreshHeader.getLayoutParams().height = height;
        refreshHeader.requestLayout();
    }

    private void setFoot(View view) {
        footHolder.removeAllViews();
        footHolder.addView(view);
        footView = view;
        updateFoot();
    }

    private void updateFoot() {
        footView.setVisibility(loadingMore || (customFoot && noMore) ? VISIBLE : GONE);
    }

    private void notifyWrapper() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    /** Puts the refresh header, the header views and the footer around the user's adapter. */
    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter<ViewHolder> inner;

        @SuppressWarnings("unchecked")
        WrapAdapter(Adapter adapter) {
            inner = adapter;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        private int offset() {
            return 1 + headers.size();
        }

        private boolean isInner(int position) {
            return position >= offset() && position < offset() + inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            return offset() + inner.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH;
            } else if (position < offset()) {
                return TYPE_HEADER - position;
            } else if (!isInner(position)) {
                return TYPE_FOOT;
            }
            return inner.getItemViewType(position - offset());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            if (type == TYPE_REFRESH) {
                return new ViewHolder(refreshHeader) { };
            } else if (type == TYPE_FOOT) {
                return new ViewHolder(footHolder) { };
            } else if (type <= TYPE_HEADER) {
                return new ViewHolder(headers.get(TYPE_HEADER - type - 1)) { };
            }
            return inner.onCreateViewHolder(parent, type);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (isInner(position)) {
                inner.onBindViewHolder(holder, position - offset());
            }
        }

        /** In a grid the header and footer rows take the whole width. */
        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return isInner(position) ? 1 : grid.getSpanCount();
                    }
                });
            }
        }
    }
}
