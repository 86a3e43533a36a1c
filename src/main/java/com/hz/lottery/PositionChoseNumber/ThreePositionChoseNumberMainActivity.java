/*
 * Hosts a swipeable row of embedded child activities where three-position number conditions are
 * set, and turns those conditions into one result list. onCreate finds the views, measures the tab
 * indicator, then builds the pager and the join spinner. That order matters because the page
 * listener reads offset and screenW, which are computed earlier. Tapping a tab or swiping moves
 * the pager and slides the indicator image under the matching tab. The generate button checks the
 * five condition pages, runs Task off the UI thread to build the collection and store it through
 * static setters on GenNumberResultActivity, and mHandler shows and hides the loading dialog and
 * opens the result screen.
 */
package com.hz.lottery.PositionChoseNumber;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.hz.LingLing.ui.R;
import com.hz.LingLing.ui.gennumbers.GenNumberResultActivity;
import com.hz.LingLing.uibase.LingLingBarActivityGroup;
import com.hz.lottery.AdChoseNumber.NullActivity;
import com.hz.lottery.constant.Adconstant;
import com.hz.lottery.util.LotteryUtil;

import java.util.ArrayList;

public class ThreePositionChoseNumberMainActivity extends LingLingBarActivityGroup implements View.OnClickListener {

    private ViewPager mViewPager = null;
    TextView txt1;
    TextView txt2;
    TextView txt3;
    TextView txt4;
    TextView txt5;
    TextView txt6;
    /**
     * Tab indicator image that slides horizontally under the selected tab.
     */
    ImageView img;
    /**
     * Free space in one tab slot: one sixth of the screen minus the image width. Half of it
     * centres the image in a slot.
     */
    int offset;
    int imgW;
    int screenW;
    /**
     * Index of the selected real page (1 to 6) and the starting slot of the next indicator
     * animation. It starts at 1 because the pager opens there and index 0 is a blank placeholder.
     */
    int currentItem = 1;
    private ArrayList<String> joinList = new ArrayList<String>();
    private Spinner spinner_join;
    private ArrayAdapter<String> adapter;

    static final String ACTIVITY0TAG = "activity00";
    static final String ACTIVITY1TAG = "activity01";
    static final String ACTIVITY2TAG = "activity02";
    static final String ACTIVITY3TAG = "activity03";
    static final String ACTIVITY4TAG = "activity04";
    static final String ACTIVITY5TAG = "activity05";
    static final String ACTIVITY6TAG = "activity06";

    /**
     * Message codes for mHandler: STARTCALNUMBERS shows the loading dialog, ENDCALNUMBERS
     * dismisses it and SHOWGENRESULT opens the result screen.
     */
    static final int STARTCALNUMBERS = 4;

    static final int ENDCALNUMBERS = 5;

    static final int SHOWGENRESULT = 6;

    /**
     * Join modes passed to calColletion. joinValueArray lines them up with joinArray, so spinner
     * index 0 gives false and index 1 gives true.
     */
    static final boolean intersection = false;
    static final boolean union = true;

    private final static String[] joinArray = {
            "同时满足",
            "至少满足一组"
    };

    private static final boolean[] joinValueArray = {
            intersection,
            union
    };

    /**
     * Created while the activity is constructed on the UI thread, so handleMessage runs there even
     * when calCollection sends from the background thread; that is why the dialog calls and
     * startActivity go through it.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STARTCALNUMBERS:
                    LotteryUtil.popLoadingDialog(
                            ThreePositionChoseNumberMainActivity.this,
                            getTitle().toString(),
                            "正在生成总结果。。。");
                    break;
                case ENDCALNUMBERS:
                    LotteryUtil.dismissLoadingDialog();
                    break;
                case SHOWGENRESULT: {
                    // onDestroy cancels the task, and this check keeps a finished computation from
                    // opening the result screen after that.
                    if (task != null && task.isCancelled()) {
                        break;
                    }
                    Intent mintent = new Intent(
                            ThreePositionChoseNumberMainActivity.this,
                            GenNumberResultActivity.class);
                    startActivity(mintent);
                }
                break;
                default:
                    break;
            }
        }
    };


    /**
     * Latest generation job, kept so onDestroy can cancel it and mHandler can check whether it was
     * cancelled.
     */
    private Task task;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getViews must run first because initSomeData animates img and init uses mViewPager and
        // spinner_join.
        super.onCreate(savedInstanceState);
        getViews();
        initSomeData();
        init();
    }

    @Override
    protected View initContentvView() {
        return getLayoutInflater().inflate(
                R.layout.adgennum_main, null);
    }

    @Override
    protected void initActionBarView() {
        super.initActionBarView();
        // Hides the share button that the base action bar provides.
        findViewById(com.umeng.comm.ui.R.id.actionbar_share_bt).setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // cancel(true) also interrupts a running doInBackground; onCancelled then sends
        // ENDCALNUMBERS so the loading dialog is dismissed.
        if (task != null) task.cancel(true);
        super.onDestroy();
    }

    private void getViews() {

        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        txt1 = (TextView) findViewById(R.id.txt_1);
        txt1.setOnClickListener(this);
        txt2 = (TextView) findViewById(R.id.txt_2);
        txt2.setOnClickListener(this);
        txt3 = (TextView) findViewById(R.id.txt_3);
        txt3.setOnClickListener(this);
        txt4 = (TextView) findViewById(R.id.txt_4);
        txt4.setOnClickListener(this);
        txt5 = (TextView) findViewById(R.id.txt_5);
        txt5.setOnClickListener(this);
        txt6 = (TextView) findViewById(R.id.txt_6);
        txt6.setOnClickListener(this);

        img = (ImageView) findViewById(R.id.img);

        spinner_join = (Spinner) findViewById(R.id.spinner_join);

        Button bt_gennum = (Button) findViewById(R.id.gennummain);
        bt_gennum.setOnClickListener(this);
    }

    private void initSomeData() {

        // The drawable is decoded only to read its width. Example: screenW 720 and imgW 60 give
        // offset 60, so the image moves 30 px right and is centred in the first sixth.
        imgW = BitmapFactory.decodeResource(getResources(), R.drawable.a).getWidth();
        screenW = getWindowManager().getDefaultDisplay().getWidth();
        offset = (screenW / 6 - imgW);

        Animation animation = new TranslateAnimation(0, offset / 2, 0, 0);
        animation.setFillAfter(true);/* 动画执行完后是否停留在执行完的状态 */
        animation.setDuration(100);/* 动画持续时间 */
        img.startAnimation(animation);

    }


    private void init() {
        initViewpager();
        initSpinner();
    }

    private void initSpinner() {
        for (int i = 0; i < joinArray.length; i++) {
            joinList.add(joinArray[i]);
        }

        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, joinList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_join.setAdapter(adapter);
        spinner_join.setSelection(0);
    }

    private void initViewpager() {

        // Pager layout: blank page, five condition pages, help page, blank page. The blanks at
        // both ends exist only so onPageSelected can bounce away from them.
        Intent blankintent = new Intent(this, NullActivity.class);

        View view0 = getLocalActivityManager().startActivity(ACTIVITY0TAG, blankintent).getDecorView();
        Intent intent1 = new Intent(this, ThreePositionPaiLieActivity.class);
        View view1 = getLocalActivityManager().startActivity(ACTIVITY1TAG, intent1).getDecorView();
        Intent intent2 = new Intent(this, ThreePositionQuandaoActivity.class);
        View view2 = getLocalActivityManager().startActivity(ACTIVITY2TAG, intent2).getDecorView();
        Intent intent3 = new Intent(this, ThreePositionHeshuActivity.class);
        View view3 = getLocalActivityManager().startActivity(ACTIVITY3TAG, intent3).getDecorView();
        Intent intent4 = new Intent(this, ThreePositionChashuActivity.class);
        View view4 = getLocalActivityManager().startActivity(ACTIVITY4TAG, intent4).getDecorView();
        Intent intent5 = new Intent(this, ThreePositionChongshuActivity.class);
        View view5 = getLocalActivityManager().startActivity(ACTIVITY5TAG, intent5).getDecorView();

        // The help page is inflated as a plain layout, not started as a child activity. Its place
        // at index 6 means tab txt6 opens it.
        View view7 = getLayoutInflater().inflate(R.layout.adgennum_helpinfo, null);

        Intent blankintent1 = new Intent(this, NullActivity.class);
        View view6 = getLocalActivityManager().startActivity(ACTIVITY6TAG, blankintent1).getDecorView();


        // Declared final so the adapter and the page listener below can capture it.
        final ArrayList<View> listViews = new ArrayList<View>();

        listViews.add(view0);
        listViews.add(view1);
        listViews.add(view2);
        listViews.add(view3);
        listViews.add(view4);
        listViews.add(view5);
        listViews.add(view7);
        listViews.add(view6);

        mViewPager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return listViews.size();
            }

            // Pages are prebuilt and kept in listViews, so the same View is added and removed each
            // time. Returning that View makes the identity check in isViewFromObject match.
            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(listViews.get(position));
                return listViews.get(position);
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView(listViews.get(position));
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void finishUpdate(View arg0) {

            }

            @Override
            public void restoreState(Parcelable arg0, ClassLoader arg1) {

            }

            // No pager state is saved; the pages are rebuilt in onCreate.
            @Override
            public Parcelable saveState() {
                return null;
            }

            @Override
            public void startUpdate(View arg0) {

            }
        });

        // Set before the listener is attached, so this first selection fires no onPageSelected;
        // initSomeData places the indicator under tab 1 instead.
        mViewPager.setCurrentItem(currentItem);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Indicator x offsets for tabs 1 to 6, each one sixth of the screen apart and starting
            // at the centring margin. With screenW 720 and offset 60 they are 30, 150, 270, 390,
            // 510 and 630.
            int one = offset / 2;
            int two = one + screenW / 6;
            int three = one + screenW * 2 / 6;
            int four = one + screenW * 3 / 6;
            int five = one + screenW * 4 / 6;
            int six = one + screenW * 5 / 6;

            @Override
            public void onPageScrollStateChanged(int i) {
                Log.i("onPageScrollStateChanged", i + "");

            }

            @Override
            public void onPageScrolled(int i, float v, int i2) {
                Log.i("onPageScrolled", "--" + i + "--" + v + "--" + i2);
            }

            @Override
            public void onPageSelected(int position) {

                // The first and last pages are placeholders; bounce back to the neighbouring page
                if (position == listViews.size() - 1 || position == 0) {
                    // Swiping onto index 0 selects 1, and index 7 selects 6. That selection calls
                    // this method again, and when currentItem already equals the new position no
                    // animation is built.
                    if (position == 0)
                        mViewPager.setCurrentItem(position + 1);
                    else
                        mViewPager.setCurrentItem(position - 1);
                    return;
                }

                // Animates from the old tab slot to the new one. It stays null when position
                // equals currentItem, and then the indicator does not move.
                Animation animation = null;
                switch (position) {
                    case 1:
                        if (currentItem == 2) {
                            // Example with the widths above: going from tab 2 back to tab 1 moves
                            // the image from 150 to 30.
                            animation = new TranslateAnimation(two, one, 0, 0);
                        } else if (currentItem == 3) {
                            animation = new TranslateAnimation(three, one, 0, 0);
                        } else if (currentItem == 4) {
                            animation = new TranslateAnimation(four, one, 0, 0);
                        } else if (currentItem == 5) {
                            animation = new TranslateAnimation(five, one, 0, 0);
                        } else if (currentItem == 6) {
                            animation = new TranslateAnimation(six, one, 0, 0);
                        }
                        break;
                    case 2:
                        if (currentItem == 1) {
                            animation = new TranslateAnimation(one, two, 0, 0);
                        } else if (currentItem == 3) {
                            animation = new TranslateAnimation(three, two, 0, 0);
                        } else if (currentItem == 4) {
                            animation = new TranslateAnimation(four, two, 0, 0);
                        } else if (currentItem == 5) {
                            animation = new TranslateAnimation(five, two, 0, 0);
                        } else if (currentItem == 6) {
                            animation = new TranslateAnimation(six, two, 0, 0);
                        }
                        break;
                    case 3:
                        if (currentItem == 1) {
                            animation = new TranslateAnimation(one, three, 0, 0);
                        } else if (currentItem == 2) {
                            animation = new TranslateAnimation(two, three, 0, 0);
                        } else if (currentItem == 4) {
                            animation = new TranslateAnimation(four, three, 0, 0);
                        } else if (currentItem == 5) {
                            animation = new TranslateAnimation(five, three, 0, 0);
                        } else if (currentItem == 6) {
                            animation = new TranslateAnimation(six, three, 0, 0);
                        }
                        break;
                    case 4:
                        if (currentItem == 1) {
                            animation = new TranslateAnimation(one, four, 0, 0);
                        } else if (currentItem == 2) {
                            animation = new TranslateAnimation(two, four, 0, 0);
                        } else if (currentItem == 3) {
                            animation = new TranslateAnimation(three, four, 0, 0);
                        } else if (currentItem == 5) {
                            animation = new TranslateAnimation(five, four, 0, 0);
                        } else if (currentItem == 6) {
                            animation = new TranslateAnimation(six, four, 0, 0);
                        }
                        break;
                    case 5:
                        if (currentItem == 1) {
                            animation = new TranslateAnimation(one, five, 0, 0);
                        } else if (currentItem == 2) {
                            animation = new TranslateAnimation(two, five, 0, 0);
                        } else if (currentItem == 3) {
                            animation = new TranslateAnimation(three, five, 0, 0);
                        } else if (currentItem == 4) {
                            animation = new TranslateAnimation(four, five, 0, 0);
                        } else if (currentItem == 6) {
                            animation = new TranslateAnimation(six, five, 0, 0);
                        }
                        break;
                    case 6:
                        if (currentItem == 1) {
                            animation = new TranslateAnimation(one, six, 0, 0);
                        } else if (currentItem == 2) {
                            animation = new TranslateAnimation(two, six, 0, 0);
                        } else if (currentItem == 3) {
                            animation = new TranslateAnimation(three, six, 0, 0);
                        } else if (currentItem == 4) {
                            animation = new TranslateAnimation(four, six, 0, 0);
                        } else if (currentItem == 5) {
                            animation = new TranslateAnimation(five, six, 0, 0);
                        }
                        break;
                }
                // Updated only after the animation is chosen, because the branches above key on
                // the old value.
                currentItem = position;
                if (animation != null) {
                    // fillAfter keeps the image drawn at the end slot. TranslateAnimation does not
                    // move the view's layout, so each later animation starts from the stored slot
                    // value rather than from the view's position.
                    animation.setFillAfter(true);
                    animation.setDuration(300);
                    img.startAnimation(animation);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {

        // Tabs map to pager indexes 1 to 6. Setting the index triggers onPageSelected, which moves
        // the indicator.
        if (v == txt1) {
            mViewPager.setCurrentItem(1);
        } else if (v == txt2) {
            mViewPager.setCurrentItem(2);
        } else if (v == txt3) {
            mViewPager.setCurrentItem(3);
        } else if (v == txt4) {
            mViewPager.setCurrentItem(4);
        } else if (v == txt5) {
            mViewPager.setCurrentItem(5);
        } else if (v == txt6) {
            mViewPager.setCurrentItem(6);
        } else if (v.getId() == R.id.gennummain) {
            onGenNumMainBtClick();
        }
    }

    private void onGenNumMainBtClick() {


        /*
            排列、全导、和数、差数、重数五个页面中
            任一页面存在条件时 trueItems 为 true
        * */
        boolean trueItems = false;

        // The || short-circuits, so once one page reports a condition, hasCondition is not called
        // on the remaining pages.
        trueItems = trueItems || ThreePositionPaiLieActivity.currentInstance().hasCondition();
        trueItems = trueItems || ThreePositionQuandaoActivity.currentInstance().hasCondition();
        trueItems = trueItems || ThreePositionHeshuActivity.currentInstance().hasCondition();
        trueItems = trueItems || ThreePositionChashuActivity.currentInstance().hasCondition();
        trueItems = trueItems || ThreePositionChongshuActivity.currentInstance().hasCondition();


        if (trueItems) {

            // A new Task is made on each click. The field then points to the newest one, and only
            // that one is cancelled in onDestroy.
            task = new Task();
            task.execute();
        } else {
            // When no page has a condition, only an info dialog is shown and no task runs.
            LotteryUtil.popInfoDialog(this, "请添加条件！");
        }
    }

    /**
     * onPreExecute runs on the UI thread and asks for the loading dialog, doInBackground builds
     * the collection, and both onPostExecute and onCancelled ask for the dialog to be dismissed.
     */
    private class Task extends AsyncTask<Void, Void, Void> {
        protected void onPreExecute() {
            mHandler.sendEmptyMessage(STARTCALNUMBERS);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            calCollection();
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            mHandler.sendEmptyMessage(ENDCALNUMBERS);
        }

        @Override
        protected void onCancelled() {
            mHandler.sendEmptyMessage(ENDCALNUMBERS);
        }

    }


    private void calCollection() {

        ThreePositionGenNumMainCollection collection = new ThreePositionGenNumMainCollection(null);

        // The spinner index selects the join mode; for example, index 1 passes true.
        collection.calColletion(joinValueArray[spinner_join.getSelectedItemPosition()]);

        // Results are handed over through static setters before the result screen starts, because
        // the Intent built in mHandler carries no extras.
        GenNumberResultActivity.setResultCount(collection.getNumberCount());
        GenNumberResultActivity.setResultNumbersString(collection.genCollectionToString());

        // Sent from the background thread before doInBackground returns, so it is queued ahead of
        // the ENDCALNUMBERS message from onPostExecute, and the result screen is requested before
        // the dialog is dismissed.
        mHandler.sendEmptyMessage(SHOWGENRESULT);
    }

    @Override
    protected int showBannerAdNo() {
        // Banner ad slot number that the base class uses for this screen.
        return Adconstant.Ad_NO_ThreePositionChoseNumberMain;
    }
}
