/*
 * Pull-to-refresh for the equipment list sets loading to 2 and calls HttpBdList with no page
 * reset. Load-more does nothing.
 */
package com.example.butterflys.butterflys.ui;

import com.example.butterflys.butterflys.widget.XRecyclerView;

class MyEquipmentRefreshListener implements XRecyclerView.LoadingListener {

    final MyEquipmentActivity activity;

    MyEquipmentRefreshListener(MyEquipmentActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public void onRefresh() {
        activity.loading = 2;
        activity.HttpBdList();
    }

    @Override
    public void onLoadMore() {

    }
}
