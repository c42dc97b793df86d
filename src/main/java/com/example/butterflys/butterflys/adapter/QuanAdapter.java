/*
 * Binds circle rows for a RecyclerView over a list the caller hands in. Each row's icon loads
 * through ImageLoadUtils, the name is set as given, and the member count gets the 人 suffix.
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
import com.example.butterflys.butterflys.mob.QuanVo;
import com.example.butterflys.butterflys.utils.ImageLoadUtils;

import java.util.List;

/**
 * Rows of circles (teams): icon, name and member count.
 */
public class QuanAdapter extends RecyclerView.Adapter<QuanAdapter.Holder> {

    private final Context context;
    /**
     * The list is held by reference and has no setter here. A caller that changes it must call a
     * notify method on this adapter itself.
     */
    private final List<QuanVo> items;

    public QuanAdapter(Context context, List<QuanVo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_quan, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        QuanVo vo = items.get(position);
        ImageLoadUtils.displayImage(holder.icon, vo.icon);
        holder.name.setText(vo.name);
        // Concatenation turns the count into text, so members 12 shows 12人. A bare int passed to
        // setText would be read as a resource id.
        holder.members.setText(vo.members + "人");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView members;

        Holder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.img_quan_icon);
            name = (TextView) view.findViewById(R.id.text_quan_name);
            members = (TextView) view.findViewById(R.id.text_quan_members);
        }
    }
}
