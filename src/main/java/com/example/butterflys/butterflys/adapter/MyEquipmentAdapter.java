/*
 * Binds a list of MyEquipmentVo records to RecyclerView rows, one item_my_equipment layout per
 * record. onCreateViewHolder builds each row through createEquipmentHolder. onBindViewHolder casts
 * the holder back to EquipmentViewHolder and fills it through bindEquipment, so every holder it
 * binds must come from this adapter's own create path. setItems replaces the whole list and
 * redraws. Each row gets a status badge and a click listener chosen by the record's
 * facility_status.
 */
package com.example.butterflys.butterflys.adapter;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.mob.MyEquipmentVo;

import java.util.ArrayList;
import java.util.List;

public class MyEquipmentAdapter
        extends RecyclerView.Adapter {
    public Activity activity;
    public Handler handler;
    /**
     * Starts as an empty list, so getItemCount returns 0 before setItems is first called instead
     * of failing on null.
     */
    public List<MyEquipmentVo> items = new ArrayList<>();

    public MyEquipmentAdapter(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Inflates with attachToRoot false so the RecyclerView itself adds the row to the parent;
     * viewType is ignored because every row uses one layout.
     */
    public MyEquipmentAdapter.EquipmentViewHolder createEquipmentHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_equipment, parent, false);
        return new MyEquipmentAdapter.EquipmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns an EquipmentViewHolder.
        bindEquipment((MyEquipmentAdapter.EquipmentViewHolder) holder, position);
    }

    public void bindEquipment(MyEquipmentAdapter.EquipmentViewHolder holder, int position) {
        // A null entry leaves the row untouched, so a recycled holder keeps whatever text and
        // listener its previous record set.
        MyEquipmentVo vo = this.items.get(position);
        if (vo != null) {
            // Left-pads the serial with zeros to six digits: serial 42 gives "000042" and serial 7
            // gives "000007". A serial of six or more digits is shown as it is.
            if (String.valueOf(vo.serial).length() == 1) {
                holder.txtNum.setText("设备编码：" + "00000" + vo.serial);
            } else if (String.valueOf(vo.serial).length() == 2) {
                holder.txtNum.setText("设备编码：" + "0000" + vo.serial);
            } else if (String.valueOf(vo.serial).length() == 3) {
                holder.txtNum.setText("设备编码：" + "000" + vo.serial);
            } else if (String.valueOf(vo.serial).length() == 4) {
                holder.txtNum.setText("设备编码：" + "00" + vo.serial);
            } else if (String.valueOf(vo.serial).length() == 5) {
                holder.txtNum.setText("设备编码：" + "0" + vo.serial);
            } else {
                holder.txtNum.setText("设备编码：" + vo.serial);
            }

            holder.txtName.setText("设备编码：" + vo.facility_code);

            holder.txtTime.setText("绑定日期：" + vo.facility_binding_date);
            // Status 1 gets the rebind label, the in-use text and one badge background. Any other
            // status, 0 included, gets the bind label, the unbound text and another background. A
            // new listener is set on every bind, so a recycled row never keeps its former record's
            // action. The rebind listener receives only the adapter, while the bind listener also
            // receives this row's record.
            if (vo.facility_status == 1) {
                holder.txtType.setText("换绑>>");
                holder.txtEquipmentType.setText("使用中");
                holder.txtEquipmentType.setBackgroundResource(R.drawable.text_backgroud_e44e4e);
                holder.btnIntent.setOnClickListener(new EquipmentRebindClickListener(this));
            } else {
                holder.txtType.setText("绑定>>");
                holder.txtEquipmentType.setText("已解绑");
                holder.txtEquipmentType.setBackgroundResource(R.drawable.text_backgroud_c1c1c1);
                holder.btnIntent.setOnClickListener(new EquipmentBindClickListener(this, vo));
            }
        }
    }

    /**
     * Keeps the caller's list itself rather than a copy, then redraws every row because no finer
     * change is known. The list must not be null, since getItemCount calls size on it.
     */
    public void setItems(List<MyEquipmentVo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createEquipmentHolder(parent, viewType);
    }

    /**
     * Looks up the row's child views once per inflated row, so binding does not search the view
     * tree again.
     */
    public static class EquipmentViewHolder
            extends RecyclerView.ViewHolder {
        LinearLayout btnIntent;
        TextView txtEquipmentType;
        TextView txtName;
        TextView txtTime;
        TextView txtType;
        TextView txtNum;

        public EquipmentViewHolder(View view) {
            super(view);
            this.btnIntent = view.findViewById(R.id.btn_intent);
            this.txtName = view.findViewById(R.id.txt_bd_name);
            this.txtTime = view.findViewById(R.id.txt_bd_time);
            this.txtType = view.findViewById(R.id.txt_bd_type);
            this.txtNum = view.findViewById(R.id.txt_bd_num);
            this.txtEquipmentType = view.findViewById(R.id.txt_equipment_type);
        }
    }
}
