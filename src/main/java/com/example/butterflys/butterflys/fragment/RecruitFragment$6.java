package com.example.butterflys.butterflys.fragment;

import android.app.Activity;
import android.content.Intent;

import com.example.butterflys.butterflys.http.HttpAppObjectCallBcak;
import com.example.butterflys.butterflys.mob.FreeVo;
import com.example.butterflys.butterflys.ui.PurchaseEquipmentActivity;
import com.example.butterflys.butterflys.ui.PurchaseEquipmentFreeActivity;

/**
 * mflq 1, 2 or 3 opens PurchaseEquipmentActivity with "free" set to that value. mflq 4 opens
 * PurchaseEquipmentFreeActivity, and any other value opens nothing.
 */
class RecruitFragment$6 extends HttpAppObjectCallBcak<FreeVo> {

    final RecruitFragment fragment;

    RecruitFragment$6 (RecruitFragment host, Class clazz, Activity activity, String requestTag)
     {
        super(clazz, activity, requestTag);
        fragment = host;
    }

    /**
     * Failures are ignored, so no screen opens.
     */
    @Override
    public void onFailures(int i, String s) {
    }

    @Override
    public void onSuccess(FreeVo vo) {
        Intent intent = null;
        if (vo.mflq == 1) {
            intent = new Intent(fragment.getActivity(), PurchaseEquipmentActivity.class);
            intent.putExtra("free", 1);
        } else
        if (vo.mflq == 2) {
            intent = new Intent(fragment.getActivity(), PurchaseEquipmentActivity.class);
            intent.putExtra("free", 2);
        } else
        if (vo.mflq == 3) {
            intent = new Intent(fragment.getActivity(), PurchaseEquipmentActivity.class);
            intent.putExtra("free", 3);
        } else
        if (vo.mflq == 4) {
            intent = new Intent(fragment.getActivity(), PurchaseEquipmentFreeActivity.class);
        }
        if (intent != null) {
            fragment.getActivity().startActivity(intent);
        }
    }

}
