package com.example.butterflys.butterflys.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.mob.YuebaVo;
import com.example.butterflys.butterflys.utils.ImageLoadUtils;

import java.util.List;

/**
 * Rows of ball invites or matches: the match's name and picture, or for an invite (which has no
 * name) the inviting user's nickname and avatar, with the time and the venue. Type 0 lays a row
 * out as a grid card, type 1 as a full-width list row.
 */
public class MatchAdapter extends RecyclerView.Adapter<MatchAdapter.Holder> {

    private List<YuebaVo> data;
    private final Context context;
    private final int type;

    public MatchAdapter(List<YuebaVo> data, Context context, int type) {
        this.data = data;
        this.context = context;
        this.type = type;
    }

    /** Shows this list from now on. */
    public void setData(List<YuebaVo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = type == 0 ? R.layout.item_match : R.layout.item_myevent;
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        YuebaVo vo = data.get(position);
        holder.title.setText(vo.name != null ? vo.name : vo.nickname);
        holder.time.setText(vo.time);
        holder.address.setText(vo.address);
        ImageLoadUtils.displayImage(holder.image, vo.image != null ? vo.image : vo.avatar);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView time;
        final TextView address;

        Holder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.img_match);
            title = (TextView) view.findViewById(R.id.txt_match_title);
            time = (TextView) view.findViewById(R.id.txt_match_time);
            address = (TextView) view.findViewById(R.id.txt_match_address);
        }
    }
}
