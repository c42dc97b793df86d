/*
 * Shows NewsVo messages as item_my_news rows with a title, content, shortened send time and a type
 * icon. The standard adapter callbacks route through createNewsHolder and bindNews. setNews
 * replaces the backing list and addNews appends to it, and both redraw every row. Each row's whole
 * layout carries a click listener bound to that row's record.
 */
package com.example.butterflys.butterflys.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.mob.NewsVo;

import java.util.List;

public class NewsAdapter
        extends RecyclerView.Adapter {
    public Activity activity;
    public List<NewsVo> news;

    public NewsAdapter(List<NewsVo> news, Activity activity) {
        this.news = news;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return this.news.size();
    }

    public NewsViewHolder createNewsHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_news, parent, false);
        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns NewsViewHolder instances.
        bindNews((NewsViewHolder) holder, position);
    }

    public void bindNews(NewsViewHolder newsViewHolder, int position) {
        NewsVo vo = this.news.get(position);
        if (vo != null) {
            newsViewHolder.contentText.setText(vo.content);
            newsViewHolder.titleText.setText(vo.title);
            // Keeps characters 5 through 15. For a timestamp laid out as a four-digit year, dash,
            // month, dash, day, space, hours, colon, minutes, this drops the year and its dash and
            // shows month-day and hours:minutes. A sendTime shorter than 16 characters throws
            // StringIndexOutOfBoundsException, and a null one throws NullPointerException.
            newsViewHolder.timeText.setText(vo.sendTime.substring(5, 16));
            // Types 1 to 4 share one icon and types 15 to 18 share another. Any other type shows
            // none, so the icon a recycled row held is cleared first.
            newsViewHolder.typeIcon.setImageDrawable(null);
            if (vo.type != 1 && vo.type != 2 && vo.type != 3 && vo.type != 4) {
                if (vo.type == 15 || vo.type == 16 || vo.type == 18 || vo.type == 17) {
                    newsViewHolder.typeIcon.setImageResource(R.mipmap.img_my_news_03);
                }
            } else {
                newsViewHolder.typeIcon.setImageResource(R.mipmap.img_my_news_02);
            }
            // The listener receives this row's record, so a tap acts on the message shown. It is
            // replaced on every rebind.
            newsViewHolder.layout.setOnClickListener(new NewsItemClickListener(this, vo));
        }
    }

    public void setNews(List<NewsVo> news) {
        this.news = news;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createNewsHolder(parent, viewType);
    }

    public void addNews(List<NewsVo> news) {
        // Appends in place to the held list, which is the caller's own list, so that list must be
        // modifiable. Every row is redrawn afterwards.
        this.news.addAll(news);
        notifyDataSetChanged();
    }

    /**
     * Caches the row's text views, icon and clickable layout, found once when the row is inflated.
     */
    public static class NewsViewHolder
            extends RecyclerView.ViewHolder {
        TextView contentText;
        LinearLayout layout;
        TextView timeText;
        TextView titleText;
        ImageView typeIcon;

        public NewsViewHolder(View view) {
            super(view);
            this.contentText = view.findViewById(R.id.txt_newcontent);
            this.titleText = view.findViewById(R.id.txt_newtitle);
            this.timeText = view.findViewById(R.id.txt_newtime);
            this.typeIcon = view.findViewById(R.id.img_qufen);
            this.layout = view.findViewById(R.id.layout_my_news);
        }
    }
}
