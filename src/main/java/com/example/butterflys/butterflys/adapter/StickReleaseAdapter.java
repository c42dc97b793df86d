/*
 * Shows posts in a RowsAdapter that starts with an empty ArrayList, so rows appear only after
 * setData or addData. For each row it compares the author id with the session's user id. On a
 * match it shows the name and head given to the constructor instead of the post's own nickname and
 * avatar.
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
import com.example.butterflys.butterflys.mob.StickReleaseVo;
import com.example.butterflys.butterflys.prefs.UserSession;
import com.example.butterflys.butterflys.utils.ImageLoadUtils;

import java.util.ArrayList;

/**
 * Posts with their author, text, picture and time. The signed-in user's own posts show name and
 * head, the user's current nickname and avatar. type names the list (1 the square); every list
 * shows alike.
 */
public class StickReleaseAdapter extends RowsAdapter<StickReleaseVo, StickReleaseAdapter.Holder> {
    private final Context context;
    private final String name;
    private final String head;

    public StickReleaseAdapter(Context context, String name, String head, int type) {
        // The list starts empty but can grow, so addData can append to it before any setData.
        super(new ArrayList<StickReleaseVo>());
        this.context = context;
        this.name = name;
        this.head = head;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_stick_release, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        StickReleaseVo vo = items.get(position);
        // userId becomes a string before the comparison, so userId 42 matches only a session id of
        // "42". equals gives false when the session id is null.
        boolean mine = String.valueOf(vo.userId).equals(UserSession.getUserId());
        // loadAvatar gets the post's sex whether the head comes from the constructor or from the
        // post.
        ImageLoadUtils.loadAvatar(holder.avatarView, mine ? head : vo.avatar, vo.sex);
        holder.nameText.setText(mine ? name : vo.nickname);
        holder.contentText.setText(vo.content);
        ImageLoadUtils.displayImage(holder.imageView, vo.image);
        holder.timeText.setText(vo.time);
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView avatarView, imageView;
        TextView nameText, contentText, timeText;

        Holder(View view) {
            super(view);
            avatarView = view.findViewById(R.id.img_head);
            nameText = view.findViewById(R.id.txt_name);
            contentText = view.findViewById(R.id.txt_content);
            imageView = view.findViewById(R.id.img_stick);
            timeText = view.findViewById(R.id.txt_time);
        }
    }
}
