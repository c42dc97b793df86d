/*
 * Shows the people of a circle and lets the user rule on join requests row by row. The adapter
 * keeps the caller's list and edits it in place when the backend accepts a change, so the caller
 * sees the new statuses too. A click changes nothing by itself; only a successful reply updates
 * the matching rows, raises the shared RefreshState flag and rebinds the list.
 */
package com.example.butterflys.butterflys.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.http.HttpApi;
import com.example.butterflys.butterflys.http.HttpAppObjectCallBcak;
import com.example.butterflys.butterflys.mob.QuanUserVo;
import com.example.butterflys.butterflys.store.RefreshState;
import com.example.butterflys.butterflys.utils.ToastUtils;

import java.util.List;

/**
 * The members and applicants of the user's circle. An applicant's row offers agree (status 1) and
 * refuse (status 2); the change goes to the backend and its reply applies it to the row. The
 * handler hears of a failed change.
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
        // Status 0 reads as applying, 1 as agreed, and any other value as refused; for example, 2
        // shows "已拒绝".
        holder.status.setText(vo.apply_to_join_status == 0 ? "申请加入"
                : vo.apply_to_join_status == 1 ? "已同意" : "已拒绝");
        // Holders are reused, so visibility is set on every bind; otherwise a recycled pending row
        // could leave its buttons showing on a decided row.
        int buttons = vo.apply_to_join_status == 0 ? View.VISIBLE : View.GONE;
        holder.agree.setVisibility(buttons);
        holder.refuse.setVisibility(buttons);
        // Listeners are set again on each bind so that a reused holder sends the id of the row it
        // now shows.
        setStatusOnClick(holder.agree, vo.id, 1);
        setStatusOnClick(holder.refuse, vo.id, 2);
    }

    /** A click sends the user's new join status. */
    private void setStatusOnClick(View button, final long id, final int type) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpApi.setJoinStatus(id, type, new HttpAppObjectCallBcak<Object>(Object.class, activity, "") {
                    @Override
                    public void onFailures(int errorNo, String strMsg) {
                        ToastUtils.show(activity, strMsg);
                        // The message carries no data, so the handler learns only that some change
                        // failed, not which one.
                        handler.sendMessage(new Message());
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // The loop updates every row with this id, not just the first; if no row
                        // matches, nothing changes.
                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i).id == id) {
                                items.get(i).apply_to_join_status = type;
                            }
                        }
                        // Marks for whatever reads RefreshState that circle data has changed.
                        RefreshState.setNeedsRefresh(true);
                        // A full rebind relabels the decided row and hides its buttons.
                        notifyDataSetChanged();
                    }
                });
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
