/*
 * Shows the competition tab: a three-page ViewPager chosen through a radio group, plus a video
 * with a play button. onCreateView finds the views and calls initView, which builds the pages,
 * sets the tab and button listeners, and starts the video if it is not playing. The video's tag is
 * set to true when playback starts and false when it pauses, and the play button's background
 * matches it: img_begin while playing, img_stop when paused.
 */
package com.example.butterflys.butterflys.fragment;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.adapter.TabFragmentAdapter;
import com.example.butterflys.butterflys.base.BaseFragment;
import com.example.butterflys.butterflys.utils.ActivityHelper;
import com.example.butterflys.butterflys.utils.ScreenUtils;
import com.example.butterflys.butterflys.widget.CustomVideoView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class MainTab05 extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private View rootView;
    private ViewPager viewPager;
    RadioButton firstRadioButton, secondRadioButton, thirdRadioButton;
    private LinearLayout backLayout;
    private TextView titleText;
    private ImageView moreButton;
    private RadioGroup tabGroup;
    public CustomVideoView videoView;
    public Button playButton,gameButton;
    ActivityHelper activityHelper;
    public MediaController mediaController;

    private void initView() {
        //初始化activity帮助类
        activityHelper = new ActivityHelper(getActivity());
        backLayout.setVisibility(View.GONE);
        titleText.setText("竞技");
        tabGroup.setOnCheckedChangeListener(this);
        //初始化切换的界面
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new NewestReportFragment());
        fragments.add(new PiazzaFragment());
        fragments.add(new TeamRankFragment());
        TabFragmentAdapter fragmentAdapter = new TabFragmentAdapter(this.getChildFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);
        // The offscreen limit equals the page count (3), so all three pages stay alive.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
        gameButton.setOnClickListener(new GameButtonClickListener(this));
        moreButton.setOnClickListener(new MoreButtonClickListener(this));

        // The controller is attached but kept invisible, so no playback controls appear.
        mediaController = new MediaController(getActivity());
        mediaController.setVisibility(View.INVISIBLE);
        videoView.setTag(true);
        videoView.setMediaController(mediaController);
        videoView.setOnErrorListener(new VideoErrorListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(MainTab05.this));
        // On devices with a navigation bar, bottom padding equal to its height is added to the
        // video view.
        if (ScreenUtils.hasNavigationBar(getActivity())) {
            int bottom = ScreenUtils.getNavigationBarHeight(getActivity());
            videoView.setPadding(0, 0, 0, bottom);
        }
        playButton.setOnClickListener(new PlayButtonClickListener(MainTab05.this));
        if (!videoView.isPlaying()) {
            // Plays a resource of this app addressed by its numeric id in an android.resource URI,
            // then marks the view as playing.
            videoView.setVideoURI(Uri.parse("android.resource://" + getActivity().getPackageName() + "/2131165185"));
            videoView.start();
            videoView.setTag(true);
            playButton.setBackgroundResource(R.mipmap.img_begin);
        }
    }

    /**
     * Pauses only while playing, then sets the tag and button to the paused state.
     */
    public void pauseVideo() {
        if (videoView.isPlaying()) {
            videoView.pause();
            videoView.setTag(false);
            playButton.setBackgroundResource(R.mipmap.img_stop);
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps radio_button01, 02 and 03 to pages 0, 1 and 2, using the group's checked id.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.radio_button01:
                viewPager.setCurrentItem(0);
                break;
            case R.id.radio_button02:
                viewPager.setCurrentItem(1);
                break;
            case R.id.radio_button03:
                viewPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // No id is handled; the switch only sits between the trace enter and exit calls.
        switch (v.getId()) {
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //初始化fresco
        Fresco.initialize(getActivity());
        //获得视图资源
        rootView = inflater.inflate(R.layout.main_tab_05, container, false);
        //初始化布局资源
        viewPager = (ViewPager) rootView.findViewById(R.id.id_content);
        backLayout = (LinearLayout) rootView.findViewById(R.id.img_btn_back);
        titleText = (TextView) rootView.findViewById(R.id.text_topname);

        moreButton = (ImageView) rootView.findViewById(R.id.img_btn);
        firstRadioButton = (RadioButton) rootView.findViewById(R.id.radio_button01);
        secondRadioButton = (RadioButton) rootView.findViewById(R.id.radio_button02);
        thirdRadioButton = (RadioButton) rootView.findViewById(R.id.radio_button03);

        tabGroup = (RadioGroup) rootView.findViewById(R.id.radio_group);

        videoView = (CustomVideoView) rootView.findViewById(R.id.video);
        playButton = (Button) rootView.findViewById(R.id.btn_pler);
        gameButton = (Button) rootView.findViewById(R.id.btn_game);
        //初始化ViewPager
        initView();
        return rootView;
    }
    @Override
    public void onResume() {
        // Nothing here restarts the video that onPause stopped.
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Unlike pauseVideo, this pauses without checking and always sets the paused state, even
        // if the video was not playing.
        videoView.pause();
        videoView.setTag(false);
        playButton.setBackgroundResource(R.mipmap.img_stop);
    }
}
