/*
 * Shows recruit posts in a RowsAdapter, so pages come in through setData and addData and the row
 * count is the list size. Binding fills the team icon, team name, post text and time, and labels
 * the button by the row's isGZ. A tap sends an unfollow or a follow request for circleId.
 * followReply builds the callback for it: on success it toasts, writes the new isGZ into the row
 * at the bound position, and redraws every row so the label flips.
 */
package com.example.butterflys.butterflys.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.http.HttpApi;
import com.example.butterflys.butterflys.http.HttpAppArrayCallBcak;
import com.example.butterflys.butterflys.mob.RecruitVo;
import com.example.butterflys.butterflys.utils.ImageLoadUtils;
import com.example.butterflys.butterflys.utils.ToastUtils;

import java.util.List;

/**
 * The recruit posts, each with its team and a button that follows the team or, when isGZ is 1,
 * stops following it.
 */
public class RecruitRecyclerAdapter extends RowsAdapter<RecruitVo, RecruitRecyclerAdapter.Holder> {
    /**
     * The activity is the context for the HTTP callbacks and their toasts.
     */
    Activity activity;

    public RecruitRecyclerAdapter(List<RecruitVo> items, Activity activity) {
        super(items);
        this.activity = activity;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recruit, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // position is final so the click listener, and through it the reply, can use it after
        // binding ends.
        final RecruitVo vo = items.get(position);
        ImageLoadUtils.displayImage(holder.iconView, vo.circleIcon);
        holder.nameText.setText(vo.circleName);
        holder.contentText.setText(vo.content);
        holder.timeText.setText(vo.time);
        holder.followButton.setText(vo.isGZ == 1 ? R.string.followed : R.string.follow);
        holder.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is read from vo at tap time. When isGZ is 1 the tap unfollows and the
                // reply stores 0; any other value follows and the reply stores 1.
                if (vo.isGZ == 1) {
                    HttpApi.unfollowCircle(vo.circleId, followReply(position, "已取消关注", 0));
                } else {
                    HttpApi.followCircle(vo.circleId, followReply(position, "关注成功", 1));
                }
            }
        });
    }

    /**
     * The reply to a follow (isGZ 1) or an unfollow (isGZ 0). position must still index the
     * row it was sent for when the reply arrives, or a different row is marked.
     */
    private HttpAppArrayCallBcak<Object> followReply(final int position, final String done, final int isGZ) {
        return new HttpAppArrayCallBcak<Object>(Object.class, activity, "") {
            @Override
            public void onFailures(int errorNo, String strMsg) {
                // On failure the row keeps its isGZ and label; only the backend's message is
                // shown.
                ToastUtils.show(activity, strMsg);
            }

            @Override
            public void onSuccess(Object data) {
                ToastUtils.show(activity, done);
                // notifyDataSetChanged rebinds every row. This row then gets the new label and a
                // listener that sends the opposite request.
                items.get(position).isGZ = isGZ;
                notifyDataSetChanged();
            }
        };
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameText, contentText, timeText;
        Button followButton;

        Holder(View view) {
            super(view);
            // No casts are needed, because the generic findViewById infers ImageView, TextView or
            // Button from each field.
            iconView = view.findViewById(R.id.img_icon);
            nameText = view.findViewById(R.id.txt_name);
            contentText = view.findViewById(R.id.txt_content);
            timeText = view.findViewById(R.id.txt_time);
            followButton = view.findViewById(R.id.btn_gz);
        }
    }
}
