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

/**
 * Lists the user's bound devices. The handler is only stored here; nothing in this class sends to
 * it.
 */
public class MyEquipmentAdapter
        extends RecyclerView.Adapter {
    public Activity activity;
    public Handler handler;
    public List<MyEquipmentVo> items = new ArrayList<>();

    public MyEquipmentAdapter(Activity paramActivity, Handler paramHandler) {
        this.activity = paramActivity;
        this.handler = paramHandler;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public MyEquipmentAdapter.EquipmentViewHolder createEquipmentHolder(ViewGroup paramViewGroup, int paramInt) {
        View view = LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.item_my_equipment, paramViewGroup, false);
        return new MyEquipmentAdapter.EquipmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt) {
        bindEquipment((MyEquipmentAdapter.EquipmentViewHolder) paramViewHolder, paramInt);
    }

    /**
     * Null entries in items are skipped and leave the recycled row showing whatever it held
     * before.
     */
    public void bindEquipment(MyEquipmentAdapter.EquipmentViewHolder paramEquipmentViewHolder, int paramInt) {
        MyEquipmentVo vo = this.items.get(paramInt);
        if (vo != null) {
            // Left-pads the serial with zeros to six digits: serial 42 gives "000042" and serial 7
            // gives "000007". A serial of six or more digits is shown as it is.
            if (String.valueOf(vo.serial).length() == 1) {
                paramEquipmentViewHolder.txtNum.setText("设备编码：" + "00000" + vo.serial);
            } else if (String.valueOf(vo.serial).length() == 2) {
                paramEquipmentViewHolder.txtNum.setText("设备编码：" + "0000" + vo.serial);
            } else if (String.valueOf(vo.serial).length() == 3) {
                paramEquipmentViewHolder.txtNum.setText("设备编码：" + "000" + vo.serial);
            } else if (String.valueOf(vo.serial).length() == 4) {
                paramEquipmentViewHolder.txtNum.setText("设备编码：" + "00" + vo.serial);
            } else if (String.valueOf(vo.serial).length() == 5) {
                paramEquipmentViewHolder.txtNum.setText("设备编码：" + "0" + vo.serial);
            } else {
                paramEquipmentViewHolder.txtNum.setText("设备编码：" + vo.serial);
            }

            // This shows facility_code as it is stored, with no padding.
            paramEquipmentViewHolder.txtName.setText("设备编码：" + vo.facility_code);

            paramEquipmentViewHolder.txtTime.setText("绑定日期：" + vo.facility_binding_date);
            // Only status 1 counts as in use and gets the rebind action. Every other value,
            // including 0, is shown as unbound and gets the bind action with this row's vo.
            if (vo.facility_status == 1) {
                paramEquipmentViewHolder.txtType.setText("换绑>>");
                paramEquipmentViewHolder.txtEquipmentType.setText("使用中");
                paramEquipmentViewHolder.txtEquipmentType.setBackgroundResource(R.drawable.text_backgroud_e44e4e);
                paramEquipmentViewHolder.btnIntent.setOnClickListener(new EquipmentRebindClickListener(this));
            } else {
                paramEquipmentViewHolder.txtType.setText("绑定>>");
                paramEquipmentViewHolder.txtEquipmentType.setText("已解绑");
                paramEquipmentViewHolder.txtEquipmentType.setBackgroundResource(R.drawable.text_backgroud_c1c1c1);
                paramEquipmentViewHolder.btnIntent.setOnClickListener(new EquipmentBindClickListener(this, vo));
            }
        }
    }

    /**
     * Keeps the caller's list reference rather than copying it. Later changes to that list show up
     * at the next redraw.
     */
    public void setItems(List<MyEquipmentVo> paramList) {
        this.items = paramList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt) {
        return createEquipmentHolder(paramViewGroup, paramInt);
    }

    /**
     * Every view is looked up once per inflated row, so the layout must contain all of these ids.
     */
    public static class EquipmentViewHolder
            extends RecyclerView.ViewHolder {
        LinearLayout btnIntent;
        TextView txtEquipmentType;
        TextView txtName;
        TextView txtTime;
        TextView txtType;
        TextView txtNum;

        public EquipmentViewHolder(View paramView) {
            super(paramView);
            this.btnIntent = paramView.findViewById(R.id.btn_intent);
            this.txtName = paramView.findViewById(R.id.txt_bd_name);
            this.txtTime = paramView.findViewById(R.id.txt_bd_time);
            this.txtType = paramView.findViewById(R.id.txt_bd_type);
            this.txtNum = paramView.findViewById(R.id.txt_bd_num);
            this.txtEquipmentType = paramView.findViewById(R.id.txt_equipment_type);
        }
    }
}
