/*
 * The home tab fragment. It wires three click areas to small listener classes that hold this
 * fragment, fills the DianDian block with the latest sender, and listens on the local broadcast
 * bus for message-related actions while its view exists. The receiver is registered in
 * onCreateView and removed in onDestroyView, so it follows the view's lifetime, not the
 * fragment's. refreshTab lets callers rebuild another main-screen tab in place.
 */
package com.example.butterflys.butterflys.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.base.BaseFragment;
import com.example.butterflys.butterflys.prefs.CommentUserInfo;
import com.example.butterflys.butterflys.prefs.PushSender;
import com.example.butterflys.butterflys.prefs.ReplyUserInfo;
import com.example.butterflys.butterflys.ui.MainActivity;
import com.example.butterflys.butterflys.utils.ImageLoadUtils;

import java.util.List;

/**
 * The home tab: the newest DianDian commenter (opens DianDianActivity), founding a circle, and
 * the messages entry with its dot (switches to the message tab).
 */
public class MainTab01 extends BaseFragment {

    /**
     * Package-visible with no modifier, unlike the other views, so classes in this package can
     * reach it.
     */
    ImageView messageDot;
    private ImageView headImage;
    private TextView nameText;
    private BroadcastReceiver messageReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.main_tab_01, container, false);
        messageDot = (ImageView) rootView.findViewById(R.id.img_tab_message_dot);
        headImage = (ImageView) rootView.findViewById(R.id.img_diandian_head);
        nameText = (TextView) rootView.findViewById(R.id.txt_diandian_name);
        // Each listener gets this fragment, so it can reach its methods and package-visible
        // fields.
        rootView.findViewById(R.id.layout_diandian).setOnClickListener(new MainTab01DianDianClickListener(this));
        rootView.findViewById(R.id.btn_establish_quan).setOnClickListener(new MainTab01EstablishQuanClickListener(this));
        rootView.findViewById(R.id.layout_message).setOnClickListener(new MainTab01MessageClickListener(this));
        // Called once here so the block is filled before any broadcast arrives.
        updateDianDianMessage();
        messageReceiver = new MainTab01MessageReceiver(this);
        IntentFilter filter = new IntentFilter();
        // A single receiver handles all seven actions.
        for (String action : new String[]{"comments_message", "yueqiu_message", "shenqing_message",
                "comments_message_diandian", "shenqing_yes", "zd_jiesan", "zd_yichu_hy"}) {
            filter.addAction(action);
        }
        // LocalBroadcastManager delivers only broadcasts sent inside this app.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(messageReceiver, filter);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Paired with the registration in onCreateView; without it each view rebuild would add
        // another live receiver.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(messageReceiver);
        super.onDestroyView();
    }

    /** Shows whichever of the newest comment and the newest reply came last. */
    public void updateDianDianMessage() {
        // The comparison is strict, so when both times are equal the comment wins.
        boolean reply = ReplyUserInfo.SENDER.getTime() > CommentUserInfo.SENDER.getTime();
        PushSender sender = reply ? ReplyUserInfo.SENDER : CommentUserInfo.SENDER;
        // With no name the method returns early and leaves the name and head views as they were.
        if (TextUtils.isEmpty(sender.getName())) {
            return;
        }
        nameText.setText(getString(reply ? R.string.diandian_replied : R.string.diandian_commented, sender.getName()));
        // Sex "0" maps to 0; any other value, including null, maps to 1.
        ImageLoadUtils.loadAvatar(headImage, sender.getIcon(), "0".equals(sender.getSex()) ? 0 : 1);
    }

    /** Rebuilds the view of the main screen's tab at this pager position, when that tab is shown. */
    public void refreshTab(int index) {
        // Throws ClassCastException unless the host is MainActivity.
        List<Fragment> tabs = ((MainActivity) getActivity()).tabs;
        // The size check guards a bad index, and isAdded skips a tab that has no view to rebuild.
        if (index < tabs.size() && tabs.get(index).isAdded()) {
            // Detaching and then attaching the same fragment recreates its view.
            // commitAllowingStateLoss lets this run even after the activity has saved its state.
            getFragmentManager().beginTransaction().detach(tabs.get(index)).attach(tabs.get(index))
                    .commitAllowingStateLoss();
        }
    }
}
