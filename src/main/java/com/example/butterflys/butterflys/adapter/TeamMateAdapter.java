/*
 * Binds teammates for a RecyclerView over a list the caller hands in, reusing the circle row
 * layout item_quan. Only the icon and name views of that layout are filled: the avatar, loaded
 * with the user's sex, and the nickname.
 */
package com.example.butterflys.butterflys.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.mob.QuanUserVo;
import com.example.butterflys.butterflys.utils.ImageLoadUtils;

import java.util.List;

/**
 * Rows of teammates: avatar and nickname.
 */
public class TeamMateAdapter extends RecyclerView.Adapter<TeamMateAdapter.Holder> {

    private final Context context;
    private final List<QuanUserVo> items;

    public TeamMateAdapter(Context context, List<QuanUserVo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This is the same layout QuanAdapter inflates, so any change to item_quan changes both
        // lists.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_quan, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        QuanUserVo vo = items.get(position);
        ImageLoadUtils.loadAvatar(holder.avatar, vo.avatar, vo.sex);
        holder.name.setText(vo.nickname);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;

        Holder(View view) {
            super(view);
            // The circle icon's view id holds the teammate's avatar here.
            avatar = (ImageView) view.findViewById(R.id.img_quan_icon);
            name = (TextView) view.findViewById(R.id.text_quan_name);
        }
    }
}
