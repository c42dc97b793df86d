package com.example.butterflys.butterflys.adapter;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.http.HttpApi;
import com.example.butterflys.butterflys.mob.QuanUserVo;

import java.util.List;

/**
 * The members and applicants of the user's circle. An applicant's row offers agree (status 1) and
 * refuse (status 2); the change goes to the backend and QuanSettingUserListRecyclerAdapter$4
 * applies it to the row. The handler hears of a failed change.
 */
public class QuanSettingUserListRecyclerAdapter extends RecyclerView.Adapter<QuanSettingUserListRecyclerAdapter.Holder> {

    final Activity activity;
    final Handler handler;
    final List<QuanUserVo> items;

    public QuanSettingUserListRecyclerAdapter(List<QuanUserVo> items, Activity activity, Handler handler) {
        this.items = items;
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_quan_user, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        QuanUserVo vo = items.get(position);
        holder.name.setText(vo.nickname);
        holder.status.setText(vo.apply_to_join_status == 0 ? "申请加入"
                : vo.apply_to_join_status == 1 ? "已同意" : "已拒绝");
        int buttons = vo.apply_to_join_status == 0 ? View.VISIBLE : View.GONE;
        holder.agree.setVisibility(buttons);
        holder.refuse.setVisibility(buttons);
        setStatusOnClick(holder.agree, vo.id, 1);
        setStatusOnClick(holder.refuse, vo.id, 2);
    }

    /** A click sends the user's new join status. */
    private void setStatusOnClick(View button, final long id, final int type) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpApi.setJoinStatus(id, type, new QuanSettingUserListRecyclerAdapter$4(
                        QuanSettingUserListRecyclerAdapter.this, Object.class, activity, "", id, type));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView status;
        final View agree;
        final View refuse;

        Holder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.text_quan_user_name);
            status = (TextView) view.findViewById(R.id.text_quan_user_status);
            agree = view.findViewById(R.id.btn_quan_user_agree);
            refuse = view.findViewById(R.id.btn_quan_user_refuse);
        }
    }
}
