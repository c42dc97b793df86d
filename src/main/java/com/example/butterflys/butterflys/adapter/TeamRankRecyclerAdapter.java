/*
 * Shows the team ranking in a RowsAdapter, so pages come in through setData and addData. Binding
 * writes rank and score as text, loads the team icon, and labels the button by gzCircle. A tap
 * sends an unfollow or a follow request for the team's id. followReply builds the callback for it:
 * on success it toasts, stores the new gzCircle in the row at the bound position, and redraws
 * every row so the label and the next tap's request flip.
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
import com.example.butterflys.butterflys.mob.TeamRankVo;
import com.example.butterflys.butterflys.utils.ImageLoadUtils;
import com.example.butterflys.butterflys.utils.ToastUtils;

import java.util.List;

/**
 * The team ranking: rank, team and score, with a button that follows the team or, when gzCircle
 * is 1, stops following it.
 */
public class TeamRankRecyclerAdapter extends RowsAdapter<TeamRankVo, TeamRankRecyclerAdapter.Holder> {
    /**
     * The activity is the context for the HTTP callbacks and their toasts.
     */
    Activity activity;

    public TeamRankRecyclerAdapter(List<TeamRankVo> items, Activity activity) {
        super(items);
        this.activity = activity;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_rank, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final TeamRankVo vo = items.get(position);
        // String.valueOf is required, because an int passed straight to setText would be read as a
        // string resource id; rank 3 would look up resource 3.
        holder.rankText.setText(String.valueOf(vo.rank));
        ImageLoadUtils.displayImage(holder.iconView, vo.icon);
        holder.nameText.setText(vo.name);
        holder.scoreText.setText(String.valueOf(vo.score));
        holder.followButton.setText(vo.gzCircle == 1 ? R.string.followed : R.string.follow);
        holder.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is read from vo at tap time. When gzCircle is 1 the tap unfollows and
                // the reply stores 0; any other value follows and the reply stores 1.
                if (vo.gzCircle == 1) {
                    HttpApi.unfollowCircle(vo.id, followReply(position, "已取消关注", 0));
                } else {
                    HttpApi.followCircle(vo.id, followReply(position, "关注成功", 1));
                }
            }
        });
    }

    /**
     * The reply to a follow (gzCircle 1) or an unfollow (gzCircle 0). position must still index the
     * row it was sent for when the reply arrives, or a different row is marked.
     */
    private HttpAppArrayCallBcak<Object> followReply(final int position, final String done, final int gzCircle) {
        return new HttpAppArrayCallBcak<Object>(Object.class, activity, "") {
            @Override
            public void onFailures(int errorNo, String strMsg) {
                // On failure the row keeps its gzCircle and label; only the backend's message is
                // shown.
                ToastUtils.show(activity, strMsg);
            }

            @Override
            public void onSuccess(Object data) {
                ToastUtils.show(activity, done);
                // notifyDataSetChanged rebinds every row. This row then gets the new label and a
                // listener that sends the opposite request.
                items.get(position).gzCircle = gzCircle;
                notifyDataSetChanged();
            }
        };
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView rankText, nameText, scoreText;
        Button followButton;

        Holder(View view) {
            super(view);
            // No casts are needed, because the generic findViewById infers each view type from its
            // field.
            rankText = view.findViewById(R.id.txt_rank);
            iconView = view.findViewById(R.id.img_icon);
            nameText = view.findViewById(R.id.txt_name);
            scoreText = view.findViewById(R.id.txt_score);
            followButton = view.findViewById(R.id.btn_gz);
        }
    }
}
