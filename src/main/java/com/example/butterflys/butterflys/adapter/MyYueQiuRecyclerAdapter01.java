/*
 * Lists the ball games the user started and starts a check-in for any of them. Each bound row
 * shows venue, time and player count. Its check-in button first shows a new SignDialog, then asks
 * a fresh LocationUtils for a location. The request carries this adapter, the row's YuebaVo and
 * that dialog in a YueQiuSignListener01, which receives the fix.
 */
package com.example.butterflys.butterflys.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.dialog.SignDialog;
import com.example.butterflys.butterflys.mob.YuebaVo;
import com.example.butterflys.butterflys.utils.LocationUtils;

import java.util.List;

/**
 * The rows of the ball games the user started. Each row's check-in button shows the sign dialog and asks for one location
 * fix, which YueQiuSignListener01 checks against the venue.
 */
public class MyYueQiuRecyclerAdapter01 extends RecyclerView.Adapter<MyYueQiuRecyclerAdapter01.Holder> {

    /**
     * These fields are package-private, so YueQiuSignListener01 and other classes in this package
     * that are handed this adapter can read them.
     */
    final Activity activity;
    final List<YuebaVo> items;

    public MyYueQiuRecyclerAdapter01(Activity activity, List<YuebaVo> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_my_yueqiu, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // vo is final so the listener keeps this row's object, not its position. A later rebind of
        // this holder sets a new listener that replaces this one.
        final YuebaVo vo = items.get(position);
        holder.address.setText(vo.address);
        holder.time.setText(vo.time);
        // The name view shows the player count with the 人 suffix, so num 4 shows 4人. The
        // joined-games list puts the starter's nickname there instead.
        holder.name.setText(vo.num + "人");
        holder.sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is up before the location request starts, and the listener gets that
                // same dialog. Each tap makes its own dialog and its own LocationUtils.
                SignDialog dialog = new SignDialog(activity);
                dialog.show();
                new LocationUtils(activity).getLocation(new YueQiuSignListener01(MyYueQiuRecyclerAdapter01.this, vo, dialog));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView address;
        final TextView time;
        final TextView name;
        final View sign;

        Holder(View view) {
            super(view);
            address = (TextView) view.findViewById(R.id.text_yq_address);
            time = (TextView) view.findViewById(R.id.text_yq_time);
            name = (TextView) view.findViewById(R.id.text_yq_name);
            sign = view.findViewById(R.id.btn_sign);
        }
    }
}
