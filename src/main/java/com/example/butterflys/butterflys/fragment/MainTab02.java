/*
 * Shows a tab holding a one-page ViewPager and a search icon that opens the search screen.
 * onCreateView initializes Fresco, inflates the layout and finds the pager and icon, then
 * initViewPager builds the pages and sets this fragment as the icon's click listener, so both
 * views must be found before initViewPager runs.
 */
package com.example.butterflys.butterflys.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.adapter.TabFragmentAdapter;
import com.example.butterflys.butterflys.base.BaseFragment;
import com.example.butterflys.butterflys.ui.SearchActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class MainTab02 extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private View rootView;
    private ViewPager viewPager;
    private ImageView searchImage;


    private void initViewPager() {
        List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new RecruitFragment());
        // The child fragment manager is used because the pages are fragments nested inside this
        // one; the list holds a single page.
        TabFragmentAdapter fragmentAdapter = new TabFragmentAdapter(this.getChildFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);
        // The offscreen limit equals the page count (1 here), so every page stays alive when it is
        // off screen.
        viewPager.setOffscreenPageLimit(fragments.size());
        searchImage.setImageResource(R.mipmap.img_sousuo);
        searchImage.setOnClickListener(this);
        searchImage.setTag(0);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the group's checked id rather than checkedId: radio_button01 selects page 0 and
        // radio_button03 selects page 1.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.radio_button01:
                viewPager.setCurrentItem(0);
                break;
            case R.id.radio_button03:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Every path falls through the switch to onClickEventExit, so each enter call is paired
        // with exactly one exit.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_img:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                getActivity().startActivity(intent);
                // The fade transition is set right after startActivity, which is when Android
                // applies it to the launch just made.
                getActivity().overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //初始化fresco
        Fresco.initialize(getActivity());
        //获得视图资源
        rootView = inflater.inflate(R.layout.main_tab_02, container, false);
        //初始化布局资源
        viewPager = (ViewPager) rootView.findViewById(R.id.id_content);
        searchImage = (ImageView) rootView.findViewById(R.id.btn_img);
        //初始化ViewPager
        initViewPager();
        return rootView;
    }

}
