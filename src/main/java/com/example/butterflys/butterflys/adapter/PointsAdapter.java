/*
 * Lists MyPointsVo entries as item_balancesubsidiary rows, each showing a time, a title and an
 * amount. The standard adapter callbacks route through createPointsHolder and bindPoints. In
 * bindPoints the record's type picks the title text, whether the sum gets a plus sign, and its
 * colour. setPoints replaces the backing list and addPoints appends to it, and both redraw every
 * row. The activity is used at bind time to resolve colours, so it must stay non-null while rows
 * are bound.
 */
package com.example.butterflys.butterflys.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.mob.MyPointsVo;

import java.util.List;

public class PointsAdapter
        extends RecyclerView.Adapter {
    public Activity activity;
    public List<MyPointsVo> points;

    public PointsAdapter(Activity activity, List<MyPointsVo> points) {
        this.points = points;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since its size is read on every layout pass.
        return this.points.size();
    }

    public PointsViewHolder createPointsHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_balancesubsidiary, parent, false);
        return new PointsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns PointsViewHolder instances.
        bindPoints((PointsViewHolder) holder, position);
    }

    public void bindPoints(PointsViewHolder pointsViewHolder, int position) {
        // A null entry leaves the recycled row showing the previous record's values.
        MyPointsVo vo = this.points.get(position);
        if (vo != null) {
            pointsViewHolder.timeText.setText(vo.detail_time);
            // Types 1 to 3 prefix the sum with a plus and colour it red, so a sum of 50 reads
            // "+50". Types 4 to 7 print the sum as it stands in top_text_color, so any sign comes
            // from the value itself, and -20 reads "-20". Type 8 prints the bare sum in red. Any
            // other type sets only the time, so the title, amount and colour stay as the recycled
            // row left them.
            if (vo.type == 1) {
                pointsViewHolder.titleText.setText("登录赠送");
                pointsViewHolder.numText.setText("+" + String.valueOf(vo.sum));
                pointsViewHolder.numText.setTextColor(this.activity.getResources().getColor(R.color.red));
            } else if (vo.type == 2) {
                pointsViewHolder.titleText.setText("微信分享");
                pointsViewHolder.numText.setText("+" + String.valueOf(vo.sum));
                pointsViewHolder.numText.setTextColor(this.activity.getResources().getColor(R.color.red));
            } else if (vo.type == 3) {
                pointsViewHolder.titleText.setText("vip登录赠送");
                pointsViewHolder.numText.setText("+" + String.valueOf(vo.sum));
                pointsViewHolder.numText.setTextColor(this.activity.getResources().getColor(R.color.red));
            } else if (vo.type == 4) {
                pointsViewHolder.titleText.setText("自由之战");
                pointsViewHolder.numText.setText(String.valueOf(vo.sum));
                pointsViewHolder.numText.setTextColor(this.activity.getResources().getColor(R.color.top_text_color));
            } else if (vo.type == 5) {
                pointsViewHolder.titleText.setText("三局两胜");
                pointsViewHolder.numText.setText(String.valueOf(vo.sum));
                pointsViewHolder.numText.setTextColor(this.activity.getResources().getColor(R.color.top_text_color));
            } else if (vo.type == 6) {
                pointsViewHolder.titleText.setText("五局三胜");
                pointsViewHolder.numText.setText(String.valueOf(vo.sum));
                pointsViewHolder.numText.setTextColor(this.activity.getResources().getColor(R.color.top_text_color));
            } else if (vo.type == 7) {
                pointsViewHolder.titleText.setText("好友PK赛事");
                pointsViewHolder.numText.setText(String.valueOf(vo.sum));
                pointsViewHolder.numText.setTextColor(this.activity.getResources().getColor(R.color.top_text_color));
            } else if (vo.type == 8) {
                pointsViewHolder.titleText.setText("礼包赠送");
                pointsViewHolder.numText.setText(String.valueOf(vo.sum));
                pointsViewHolder.numText.setTextColor(this.activity.getResources().getColor(R.color.red));
            }
        }
    }

    public void setPoints(List<MyPointsVo> points) {
        this.points = points;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPointsHolder(parent, viewType);
    }

    public void addPoints(List<MyPointsVo> points) {
        // Appends in place to the held list, which is the caller's own list, so it must be
        // modifiable. Every row is redrawn afterwards.
        this.points.addAll(points);
        notifyDataSetChanged();
    }

    /**
     * Caches the amount, time and title views, found once when the row is inflated.
     */
    public static class PointsViewHolder
            extends RecyclerView.ViewHolder {
        TextView numText;
        TextView timeText;
        TextView titleText;

        public PointsViewHolder(View view) {
            super(view);
            this.numText = view.findViewById(R.id.ye_num);
            this.titleText = view.findViewById(R.id.ye_title);
            this.timeText = view.findViewById(R.id.ye_time);
        }
    }
}
