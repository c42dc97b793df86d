/*
 * Shows NewestReportVo entries as item_newest_report rows with an avatar, text, time and type
 * icon. Rows are built by createReportHolder and filled by bindReport through the standard adapter
 * callbacks. setReports swaps in a new list, and addReports appends to the current one. Both
 * redraw every row. The list given to the constructor becomes the backing list, so it must be
 * non-null and, for addReports to work, modifiable.
 */
package com.example.butterflys.butterflys.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.mob.NewestReportVo;
import com.example.butterflys.butterflys.utils.ImageLoadUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class NewestReportAdapter
        extends RecyclerView.Adapter {
    public Activity activity;
    public List<NewestReportVo> reports;

    public NewestReportAdapter(List<NewestReportVo> reports, Activity activity) {
        this.reports = reports;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return this.reports.size();
    }

    public NewestReportViewHolder createReportHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newest_report, parent, false);
        return new NewestReportViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns NewestReportViewHolder instances.
        bindReport((NewestReportViewHolder) holder, position);
    }

    public void bindReport(NewestReportViewHolder newestReportViewHolder, int position) {
        NewestReportVo vo = this.reports.get(position);
        if (vo != null) {
            // Avatar loading is handed to ImageLoadUtils, which receives the record's sex together
            // with its icon address.
            ImageLoadUtils.loadAvatar(newestReportViewHolder.avatarView, vo.userIcon, vo.sex);
            newestReportViewHolder.contentText.setText(vo.content);
            newestReportViewHolder.timeText.setText(vo.time);
            // Type 1 and type 3 each set their own icon. Every other type shows none, so the
            // icon a recycled row held is cleared first.
            newestReportViewHolder.typeIcon.setImageDrawable(null);
            if (vo.type == 1) {
                newestReportViewHolder.typeIcon.setImageResource(R.mipmap.img_zx_gold);
            } else if (vo.type == 3) {
                newestReportViewHolder.typeIcon.setImageResource(R.mipmap.img_zx_hongbao);
            }
            // A fresh listener is attached on each bind. It holds the adapter but no record, so it
            // cannot tell which row was tapped.
            newestReportViewHolder.avatarView.setOnClickListener(new NewestReportClickListener(this));
        }
    }

    public void setReports(List<NewestReportVo> reports) {
        this.reports = reports;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createReportHolder(parent, viewType);
    }

    public void addReports(List<NewestReportVo> reports) {
        // Appends in place to whichever list the adapter holds, which is the caller's own list. A
        // fixed-size or unmodifiable list there makes addAll throw. All rows are redrawn instead
        // of only the inserted range.
        this.reports.addAll(reports);
        notifyDataSetChanged();
    }

    /**
     * Caches the four child views of a report row, found once when the row is inflated.
     */
    public static class NewestReportViewHolder
            extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarView;
        TextView contentText;
        TextView timeText;
        ImageView typeIcon;

        public NewestReportViewHolder(View view) {
            super(view);
            this.contentText = view.findViewById(R.id.txt_content);
            this.typeIcon = view.findViewById(R.id.img_type);
            this.timeText = view.findViewById(R.id.txt_time);
            this.avatarView = view.findViewById(R.id.sdview_zd_img);
        }
    }
}
