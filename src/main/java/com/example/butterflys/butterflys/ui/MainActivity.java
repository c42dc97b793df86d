/*
 * Builds the main screen. Five tab fragments sit in a ViewPager that keeps all of them alive, with
 * a row of text buttons that switch pages and mirror the pager. The team bar is drawn from
 * TeamSession and then refreshed from the backend, the address comes from LocationHelper, and
 * MainSwitcherHandler ticks the circle-message switcher. initWidget publishes this instance in
 * three static fields for tab switching, badges and counts, and registers MainMessageReceiver for
 * five local broadcasts; onDestroy undoes both and drops pending ticks.
 */
package com.example.butterflys.butterflys.ui;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.base.BaseActivity;
import com.example.butterflys.butterflys.fragment.MainTab01;
import com.example.butterflys.butterflys.fragment.MainTab02;
import com.example.butterflys.butterflys.fragment.MainTab03;
import com.example.butterflys.butterflys.fragment.MainTab04;
import com.example.butterflys.butterflys.fragment.MainTab05;
import com.example.butterflys.butterflys.http.HttpApi;
import com.example.butterflys.butterflys.http.HttpAppObjectCallBcak;
import com.example.butterflys.butterflys.mob.CircleMessage;
import com.example.butterflys.butterflys.mob.TeamVo;
import com.example.butterflys.butterflys.prefs.MessageState;
import com.example.butterflys.butterflys.prefs.TeamSession;
import com.example.butterflys.butterflys.prefs.UserSession;
import com.example.butterflys.butterflys.utils.DensityUtils;
import com.example.butterflys.butterflys.utils.LocationHelper;

import org.kymjs.kjframe.ui.BindView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * The main screen: the tabs MainTab01..MainTab05 in one pager with a tab bar, the address of the
 * device's location, the user's team, the new-message marks, and a switcher that shows the circle
 * messages ButterflyApplication holds, one every 4 s, and closes when there are none.
 */
public class MainActivity extends BaseActivity {

    /** Pager positions: the tab holding the user's messages, and the arena tab where the game starts. */
    public static final int messageTab = 2;
    public static final int fragment_gamefragment = 4;

    /**
     * The running main screen, null while there is none, in its three roles: switching tabs
     * (switchTo), the comment and apply badges, and the counts of new comments and applications.
     */
    public static MainActivity tabSwitcher;
    public static MainActivity messageBadges;
    public static MainActivity messageCounter;

    @BindView(id = R.id.img_new_message)
    View newMessageView;
    @BindView(id = R.id.img_message_dot)
    View messageDotView;
    @BindView(id = R.id.txt_comment_badge)
    View commentBadge;
    @BindView(id = R.id.txt_apply_badge)
    View applyBadge;
    @BindView(id = R.id.txt_address)
    TextView addressText;
    /** The team bar: opens the user's team (MyTerritoryActivity). */
    @BindView(id = R.id.layout_team, click = true)
    TextView teamLayout;
    @BindView(id = R.id.layout_no_team)
    View noTeamLayout;
    @BindView(id = R.id.view_switcher)
    ViewSwitcher viewSwitcher;
    @BindView(id = R.id.main_pager)
    ViewPager viewPager;
    @BindView(id = R.id.layout_tabs)
    LinearLayout tabBar;

    /** The tabs in pager order, one line each. */
    public final List<Fragment> tabs = new ArrayList<>();
    /** While false (the screen is paused) the switcher's ticks change nothing. */
    boolean isThread;
    /** 1: the next tick shows its message with the "next" transition, 0: with the "previous" one. */
    int viewSwitcherState;
    /**
     * Its first tick is posted 4 s after initWidget, and all its messages are cleared in
     * onDestroy.
     */
    final MainSwitcherHandler handlerSwitcher = new MainSwitcherHandler(this);
    int commentCount;
    int applyCount;
    /**
     * Kept so that onDestroy unregisters the same instance it registered.
     */
    private MainMessageReceiver receiver;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The add order fixes the pager positions, so messageTab (2) is MainTab03 and
        // fragment_gamefragment (4) is MainTab05.
        tabs.add(new MainTab01());
        tabs.add(new MainTab02());
        tabs.add(new MainTab03());
        tabs.add(new MainTab04());
        tabs.add(new MainTab05());
        // Every tab stays built, so that each tab's receiver keeps listening.
        viewPager.setOffscreenPageLimit(4);
        // FragmentPagerAdapter asks getItem only for a position whose fragment the manager does
        // not already hold, and then gets the instance kept in tabs.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabs.get(position);
            }

            @Override
            public int getCount() {
                return tabs.size();
            }
        });
        // The main_tabs array needs at least as many entries as there are tabs, or titles[i]
        // throws for the extra tabs.
        String[] titles = getResources().getStringArray(R.array.main_tabs);
        for (int i = 0; i < tabs.size(); i++) {
            TextView button = new TextView(this);
            button.setText(titles[i]);
            button.setGravity(Gravity.CENTER);
            button.setTextColor(getResources().getColorStateList(R.color.main_tab_text));
            // The tag carries the tab index, so one listener shape serves every button; the third
            // button holds 2 and opens the message tab.
            button.setTag(i);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchTo((Integer) v.getTag());
                }
            });
            // Width 0 with weight 1 splits the bar into five equal parts.
            tabBar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < tabBar.getChildCount(); i++) {
                    // Only the button at the new position is selected, which picks its color from
                    // the state list; this runs for swipes and for switchTo alike.
                    tabBar.getChildAt(i).setSelected(i == position);
                }
            }
        });
        // onPageSelected does not run for the starting page, so the first button is selected here
        // by hand.
        tabBar.getChildAt(0).setSelected(true);
        // Published only after the pager and tab bar are set up, so anyone calling switchTo
        // through these fields finds them ready.
        tabSwitcher = this;
        messageBadges = this;
        messageCounter = this;

        // The dot follows the stored flag, so a message that came while this screen was not
        // running still shows.
        newMessageView.setVisibility(MessageState.hasNewMessage() ? View.VISIBLE : View.GONE);
        // Drawn first from the stored team, so the bar is right before loadTeamData's reply
        // updates it.
        showTeam();
        loadTeamData();
        viewSwitcher.setFactory(new MainViewFactory(this));
        viewSwitcher.setTag(true);
        // The first switcher tick comes 4000 ms after the screen is built.
        handlerSwitcher.sendEmptyMessageDelayed(0, 4000);
        LocationHelper.locate(this, new MainLocationCallback(this));
        // The alias is set from the stored user id here as well, so it is set even when this
        // screen opens without passing through sign-in.
        JPushInterface.setAlias(this, UserSession.getUserId(), new MainAliasCallback(this));

        receiver = new MainMessageReceiver(this);
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{"my_new_message", "comments_message", "shenqing_message",
                "comments_message_diandian", "shenqing_yes"}) {
            filter.addAction(action);
        }
        // Local broadcasts stay inside the app; the receiver is registered once for all five
        // actions and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ticks may change the switcher again once the screen is back in front.
        isThread = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isThread = false;
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        // A null token removes every pending tick and callback, so none runs against a destroyed
        // activity.
        handlerSwitcher.removeCallbacksAndMessages(null);
        // Cleared only while they still point at this instance, so a newer MainActivity that has
        // already published itself is not wiped.
        if (tabSwitcher == this) {
            tabSwitcher = null;
            messageBadges = null;
            messageCounter = null;
        }
        super.onDestroy();
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Any bound click opens the team, since teamLayout is the only view bound with click =
        // true.
        startActivity(new Intent(this, MyTerritoryActivity.class));
    }

    public void switchTo(int index) {
        // This also fires the pager's page listener, which moves the tab-button selection.
        viewPager.setCurrentItem(index);
    }

    public void setCommentBadgeVisibility(int visibility) {
        commentBadge.setVisibility(visibility);
    }

    public void setApplyBadgeVisibility(int visibility) {
        applyBadge.setVisibility(visibility);
    }

    public void setCommentCount(int count) {
        commentCount = count;
    }

    public void setApplyCount(int count) {
        applyCount = count;
    }

    /** Loads the user's team into TeamSession, shows it, and tags the push alias with it. */
    void loadTeamData() {
        HttpApi.getMyTeam(new HttpAppObjectCallBcak<TeamVo>(TeamVo.class, this) {
            @Override
            public void onSuccess(TeamVo team) {
                // A null team id is stored as empty, which showTeam reads as no team; the name is
                // stored as it arrives.
                TeamSession.save(team.id == null ? "" : team.id, team.name);
                showTeam();
                // The tag set is empty when there is no team and otherwise holds only the team id:
                // team id "7" gives the tags {"7"}.
                JPushInterface.setAliasAndTags(aty, UserSession.getUserId(), team.id == null
                        ? Collections.<String>emptySet() : new HashSet<>(Collections.singleton(team.id)),
                        new MainTagAliasCallback(MainActivity.this));
            }

            @Override
            public void onFailures(int errorNo, String strMsg) {
            }
        });
    }

    /** The team layout with the team's name, or the no-team layout. */
    private void showTeam() {
        // TextUtils.isEmpty treats null and empty alike, and both mean no team.
        boolean inTeam = !TextUtils.isEmpty(TeamSession.getTeamId());
        // The name is set even while the bar is hidden, so the text is ready when the bar shows.
        teamLayout.setText(getString(R.string.main_team, TeamSession.getTeamName()));
        teamLayout.setVisibility(inTeam ? View.VISIBLE : View.GONE);
        noTeamLayout.setVisibility(inTeam ? View.GONE : View.VISIBLE);
    }

    void setAddress(String address) {
        addressText.setText(address);
    }

    /** Grows the collapsed switcher to its height. */
    void animateOpen(View view) {
        view.setVisibility(View.VISIBLE);
        // The target height is 40 dp, turned into pixels by DensityUtils.dp2px.
        ValueAnimator animator = ValueAnimator.ofInt(0, DensityUtils.dp2px(this, 40));
        animator.addUpdateListener(new MainHeightAnimator(this, view));
        animator.addUpdateListener(new MainAnimationListener(this));
        animator.start();
    }

    /** Shrinks the switcher to nothing, then hides it. */
    void animateClose(View view) {
        // Starts from the current laid-out height, so a close that begins part-way through an open
        // shrinks from that point.
        ValueAnimator animator = ValueAnimator.ofInt(view.getHeight(), 0);
        animator.addUpdateListener(new MainHeightAnimator(this, view));
        animator.addListener(new MainFadeOutListener(this, view));
        animator.start();
    }

    /** Shows the message, coming in from below. */
    void setAddViewSwitcherNext(CircleMessage item) {
        // RELATIVE_TO_SELF makes 1 mean the view's own height: the new message rises from one
        // height below while the old one leaves upward.
        viewSwitcher.setInAnimation(slide(1, 0));
        viewSwitcher.setOutAnimation(slide(0, -1));
        // The hidden child is filled before showNext, so it comes in already showing the new text.
        fill(viewSwitcher.getNextView(), item);
        viewSwitcher.showNext();
    }

    /** Shows the message, coming in from above. */
    void setAddViewSwitcherPrevious(CircleMessage item) {
        viewSwitcher.setInAnimation(slide(-1, 0));
        viewSwitcher.setOutAnimation(slide(0, 1));
        fill(viewSwitcher.getNextView(), item);
        // A ViewSwitcher has two children, so showPrevious and showNext both bring in the other
        // one; only the direction of the slides differs.
        viewSwitcher.showPrevious();
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        // Each slide lasts 300 ms, well inside the 4 s between messages.
        animation.setDuration(300);
        return animation;
    }

    /**
     * Each switcher child must contain both text ids, or findViewById returns null here.
     */
    private static void fill(View view, CircleMessage item) {
        ((TextView) view.findViewById(R.id.txt_circle_name)).setText(item.circleName);
        ((TextView) view.findViewById(R.id.txt_circle_content)).setText(item.content);
    }
}
