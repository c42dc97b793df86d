/*
 * Builds a two-page ViewPager, teammates and teams, tied to two radio buttons. The radio buttons
 * move the pager, and MyTerritoryPageListener handles page changes. A ViewSwitcher with views from
 * MyTerritoryViewFactory shows circle messages. MyTerritoryHandler is started once from initWidget
 * and can reach the package-level fields and the open, close and show helpers below. onResume and
 * onPause flip isThread. The local receiver listens for "zd_jiesan". onDestroy drops the handler's
 * pending messages and unregisters the receiver, so neither outlives the screen.
 */
package com.example.butterflys.butterflys.ui;

import android.animation.ValueAnimator;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.base.BaseActivity;
import com.example.butterflys.butterflys.fragment.TeamMateMyFragment;
import com.example.butterflys.butterflys.fragment.ZdFragment;
import com.example.butterflys.butterflys.mob.CircleMessage;
import com.example.butterflys.butterflys.utils.DensityUtils;

import org.kymjs.kjframe.ui.BindView;

/**
 * 我的领地: two pages, the user's teammates and all teams, with a radio button each kept in step with
 * the page, and the switcher that shows the waiting circle messages one by one.
 */
public class MyTerritoryActivity extends BaseActivity {

    @BindView(click = true, id = R.id.radio_territory01)
    public RadioButton mRadioButton01;
    @BindView(click = true, id = R.id.radio_territory03)
    public RadioButton mRadioButton03;
    @BindView(id = R.id.viewpager_territory)
    public ViewPager mViewPager;
    @BindView(id = R.id.view_switcher)
    public ViewSwitcher viewSwitcher;
    @BindView(click = true, id = R.id.img_btn_back)
    public View back;

    /** While true the switcher handler shows messages; false while the screen is hidden. */
    boolean isThread;
    /** 1: the next message comes in through showNext, 0: through showPrevious. */
    int viewSwitcherState = 1;
    /**
     * Kept so that onDestroy can clear every message still queued on it.
     */
    Handler handlerSwitcher;
    /**
     * The same instance must be passed to unregisterReceiver in onDestroy.
     */
    private MyTerritoryReceiver receiver;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_my_territory);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Both fragments are made once and returned by getItem for their position: 0 teammates, 1
        // teams, matching radio buttons 01 and 03.
        final Fragment[] pages = {new TeamMateMyFragment(), new ZdFragment()};
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        mViewPager.addOnPageChangeListener(new MyTerritoryPageListener(this));
        viewSwitcher.setFactory(new MyTerritoryViewFactory(this));
        viewSwitcher.setTag(true);
        receiver = new MyTerritoryReceiver(this);
        // Registered with LocalBroadcastManager, so only broadcasts sent through the same manager
        // inside the app arrive here.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("zd_jiesan"));
        handlerSwitcher = new MyTerritoryHandler(this);
        // This first message starts the handler's cycle; before onResume sets isThread, the flag
        // is still false.
        handlerSwitcher.sendEmptyMessage(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isThread = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isThread = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message and runnable of this handler, so none of them
        // touches the views after destruction.
        handlerSwitcher.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.radio_territory01:
                // A radio click only moves the pager; the page listener handles page changes made
                // by swiping.
                mViewPager.setCurrentItem(0);
                break;
            case R.id.radio_territory03:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.img_btn_back:
                finish();
                break;
        }
    }

    /** Unfolds the collapsed switcher to its height. */
    void animateOpen(View view) {
        view.setVisibility(View.VISIBLE);
        // Height runs from 0 up to 40dp converted to pixels. The height listener applies each
        // value, and a second update listener gets the same ticks.
        ValueAnimator animator = ValueAnimator.ofInt(0, DensityUtils.dp2px(this, 40));
        animator.addUpdateListener(new MyTerritoryHeightAnimator(this, view));
        animator.addUpdateListener(new MyTerritoryAnimatorListener(this));
        animator.start();
    }

    /** Folds the switcher away; it is gone once folded. */
    void animateClose(View view) {
        // Starts from the current height, so a half-open switcher folds down from wherever it is.
        ValueAnimator animator = ValueAnimator.ofInt(view.getHeight(), 0);
        animator.addUpdateListener(new MyTerritoryHeightAnimator(this, view));
        animator.addListener(new MyTerritoryFadeOutListener(this, view));
        animator.start();
    }

    void setAddViewSwitcherNext(CircleMessage message) {
        // fill writes into the hidden child first, so the child that showNext brings in already
        // holds the new message.
        fill(message);
        // The next direction slides in from the left, while the previous direction below fades.
        viewSwitcher.setInAnimation(this, android.R.anim.slide_in_left);
        viewSwitcher.setOutAnimation(this, android.R.anim.slide_out_right);
        viewSwitcher.showNext();
    }

    void setAddViewSwitcherPrevious(CircleMessage message) {
        fill(message);
        viewSwitcher.setInAnimation(this, android.R.anim.fade_in);
        viewSwitcher.setOutAnimation(this, android.R.anim.fade_out);
        // With the switcher's two children, showPrevious also brings in the hidden child that fill
        // just wrote.
        viewSwitcher.showPrevious();
    }

    /** Writes the message into the switcher's hidden child. */
    private void fill(CircleMessage message) {
        // getNextView is the child not on screen. Every view the factory makes must contain both
        // text views, or this throws.
        View next = viewSwitcher.getNextView();
        ((TextView) next.findViewById(R.id.txt_circle_name)).setText(message.circleName);
        ((TextView) next.findViewById(R.id.txt_circle_content)).setText(message.content);
    }
}
