/*
 * Gives a page its shared frame: onCreateView inflates a layout with a title bar, an action bar, a
 * content container and an ad area, then asks the subclass for its title and content through
 * getTitle and initContentvView. The action bar buttons for sharing, saving and opening the
 * download record are wired around the getShareBitmap hook, and initActionBarView lets subclasses
 * adjust the bar last. Analytics page start and end are reported from setUserVisibleHint, not from
 * onResume and onPause. The banner placed in the ad area is destroyed in onDestroy.
 */
package com.hz.LingLing.uibase;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privanix.paintpad.interfaces.EditTextDialogListener;
import com.privanix.paintpad.interfaces.OnClickOkListener;
import com.privanix.paintpad.utils.BitMapUtils;
import com.privanix.paintpad.view.OkDialog;
import com.privanix.paintpad.view.SaveDialog;
import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.gaolat.GaolatHowDowloadActivity;
import com.hz.lottery.constant.Adconstant;
import com.hz.lottery.constant.SnsConstant;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.ui.R;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;

import java.io.File;

/**
 * @ClassName: GaolatbarbaseFragment
 * @Description: 抽取框架，承载子类的内容
 */
public abstract class GaolatbarbaseFragment extends Fragment {

    /**
     * Null until onCreateView; setActionbarView returns early while it is null.
     */
    protected View mRootView = null;
    /**
     * 放置内容的视图 子类需要将自己的ContentView添加到该视图
     */
    protected LinearLayout mContentView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
    }

    /**
     * Visibility changes that arrive before onCreate report nothing.
     */
    protected boolean isCreated = false;
    /**
     * An end is reported only after a matching start, so hiding a page that was never shown sends
     * no page end.
     */
    private boolean isPageStarted = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isCreated && isVisibleToUser) {
            Log.d("MobclickAgent", getClass().getName() + "——>onPageStart");
            // Start is reported when the page becomes visible and end when it is hidden, so the
            // page duration covers the time it is shown.
            MobclickAgent.onResume(getContext());
            MobclickAgent.onPageStart(getClass().getName());
            isPageStarted = true;
        } else if (isCreated && isPageStarted) {
            isPageStarted = false;
            Log.d("MobclickAgent", getClass().getName() + "——>onPageEnd");
            MobclickAgent.onPause(getContext());
            MobclickAgent.onPageEnd(getClass().getName());

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        mRootView = inflater.inflate(
                R.layout.activity_singlepane_empty, null);
        ((TextView) mRootView.findViewById(R.id.topbar_title)).setText(getTitle());

        // 设置Actionbar
        setActionbarView();
        mContentView = (LinearLayout) mRootView.findViewById(R.id.root_container);
        // Order matters to subclasses: getTitle and the action bar, including their
        // initActionBarView, run before initContentvView, and the ad area is added after it.
        View contentView = initContentvView();
        try {
            // A null content view, or one that already has a parent, makes addView throw; the user
            // gets a toast instead of a crash.
            mContentView.addView(contentView);
        } catch (Exception e) {
            makeTextShort("抱歉，出现错误！");
        }

        // 设置广告区域
        addAdBannerView();

        return mRootView;
    }

    /**
     * 获取Title
     * 
     * @return
     */
    protected abstract String getTitle();

    /**
     * 设置Actionbar的显示状态
     */
    public void setActionbarView() {

        if (mRootView == null) {
            return;
        }
        View topBar = mRootView.findViewById(R.id.actionbar_area);

        if (topBar != null)
        {
            // The "no_actionbar_mode" setting hides the bar, which is shown by default; the
            // buttons are wired either way.
            if (LingLingApplication.instance().getmSettings()
                    .getBoolean("no_actionbar_mode", false))
            {
                topBar.setVisibility(View.GONE);
            } else
            {
                topBar.setVisibility(View.VISIBLE);
            }
            initActionBar();
        }
    }

    protected abstract View initContentvView();
    
    private LinearLayout mAdLayout;
    
    /**
     * The ad is added only while the fragment is attached and the layout has an ad area;
     * showBannerAdNo picks which ad.
     */
    private void addAdBannerView() {
        mAdLayout = (LinearLayout) mRootView.findViewById(R.id.root_adlayout);
        if(getActivity()!=null && mAdLayout!=null) {
            Adconstant.showAdBannerToAdLayoutView(getActivity(), mAdLayout, showBannerAdNo());
        }
    }

    /**
     * 设置Actionbar处的文字
     * 
     * @param text 要显示的文字
     */
    protected void setTitleBarText(CharSequence text) {
        ((TextView) mRootView.findViewById(R.id.topbar_title)).setText(text);
    }

    /**
     * 设置按钮
     */
    private void initActionBar() {
        // Left Top Button设置
        View leftButton = mRootView.findViewById(R.id.actionbar_back_bt);
        // Hidden by default; a subclass can show it in initActionBarView, and a tap finishes the
        // host activity.
        leftButton.setVisibility(View.GONE);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View e) {
                getActivity().finish();
            }
        });

        Button kandian = (Button) mRootView.findViewById(R.id.actionbar_setting_bt);
        // Shown here but hidden again by initActionBarView when ads are off.
        kandian.setVisibility(View.VISIBLE);
        if(Adconstant.isShowUrldInActionbar()) {
            kandian.setText("看点");
        }
        kandian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View e) {
                Adconstant.processActionKandianClick(getActivity());
            }
        });

        // 转发设置
        final View shareView = mRootView.findViewById(R.id.actionbar_share_bt);
        // Created during onCreateView, so the delayed re-enable runs on the main thread.
        final Handler handler = new Handler();
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View e){
            	try {
	                // With the default getShareBitmap returning null no share panel opens, yet the
	                // button is still disabled for a second.
	                Bitmap bm = getShareBitmap();
	                UMImage umImage = null;
	                if(bm != null) {
	                	umImage = new UMImage(getActivity(),BitMapUtils.Bitmap2Bytes(bm));
	                }
	
	                // Disabling the button for 1000 ms stops repeated taps from opening several
	                // share panels.
	                shareView.setClickable(false);
	                handler.postDelayed(new Runnable() {
	
	                    @Override
	                    public void run() {
	                        shareView.setClickable(true);
	                    }
	                }, 1000);
	                if(umImage != null) {
	                	SnsConstant.getShareAction(getActivity()).withMedia(umImage).open();		
	                }
            	} catch (Exception ee) {
            		
            	}

            }
        });

        // 保存
        View btnSave = mRootView.findViewById(R.id.actionbar_save_bt);
        btnSave.setVisibility(View.GONE);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View e) {

                // Without mounted external storage only a message dialog appears; otherwise a
                // dialog asks for a file name.
                if (!Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    OkDialog dl = new OkDialog(getActivity(),
                            new OnClickOkListener() {

                                @Override
                                public void onClickOk() {

                                }
                            });
                    dl.show();
                    dl.setMessage("请插入存储卡");
                } else {
                    SaveDialog sd = new SaveDialog(getActivity(),
                            new EditTextDialogListener() {

                                @Override
                                public void getDialogText(String result) {

                                    String name = result;
                                    // The entered name is used as is: "draw" becomes the GaoLat
                                    // folder path plus "draw.png".
                                    String filepath = getDirPath() + name
                                            + ".png";
                                    Bitmap bitmap = null;
                                    try {
                                        bitmap = getShareBitmap();
                                    } catch (Exception e) {

                                    }

                                    // Nothing is written when the subclass supplies no bitmap.
                                    if (bitmap != null) {
                                        BitMapUtils.saveToSdCard(filepath,
                                                bitmap);
                                        // Scanning the new file lets gallery apps list it.
                                        sendUpdateBroadCast(filepath);
                                    }
                                }
                            });
                    sd.show();
                }
            }

        });
        
        // 查看下载记录
        View btnRecord = mRootView
                .findViewById(R.id.actionbar_record_bt);
        btnRecord.setVisibility(View.GONE);
        btnRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View e) {
            	Intent intent = new Intent(getActivity().getApplicationContext(),
                        GaolatHowDowloadActivity.class);
                startActivity(intent);
            }
        });
        
        // Runs last, so an override sees every button already configured and can change it.
        initActionBarView();
    }

    protected void initActionBarView() {
        // Runs after initActionBar made this button visible, so it is hidden again when ads are
        // off.
        if (!Adconstant.isShowAd()) {
            mRootView.findViewById(R.id.actionbar_setting_bt).setVisibility(View.GONE);
        }
    }

    private String getDirPath() {
        // Creates the folder on external storage if it is missing; when creation fails a dialog
        // reports it, but the path is still returned.
        String dirPath = Environment.getExternalStorageDirectory().getPath()
                + "/" + "GaoLat" + "/";
        File dir = new File(dirPath);
        if (!dir.exists()) {
            boolean isSuccess = dir.mkdirs();
            if (!isSuccess) {
                OkDialog dl = new OkDialog(getActivity(),
                        new OnClickOkListener() {

                            @Override
                            public void onClickOk() {

                            }
                        });
                dl.show();
                dl.setMessage("无法在sd卡中创建目录/" + "GaoLat" + ", \n请检查SDCard");
            }
        }
        return dirPath;
    }

    /**
     * 将指定文件名的文件通知媒体库更新
     * 
     * @param filename
     */
    private void sendUpdateBroadCast(String filename) {
        try {
            // Null MIME types let the scanner judge the type from the file extension, and the null
            // listener means no completion callback; failures are ignored.
            MediaScannerConnection.scanFile(getActivity(),
                    new String[] { filename }, null, // mimeTypes
                    null);

        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so that share flows started from this fragment receive their activity results.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
        Log.d("result", "onActivityResult");
    }

    /**
     * Default hook for subclasses; returning null means share opens nothing and save writes
     * nothing.
     */
    protected Bitmap getShareBitmap() {
        return null;
    }

    protected String getDescription() {
    	return "Lotteryplatform";
    }
    
    /**
     * Ad choice passed to Adconstant when the banner is added; the default is AD_NO_NULL.
     */
    protected int showBannerAdNo() {
    	return Adconstant.AD_NO_NULL;
    };
    
    protected String getShareContent() {		
		return "够力七星彩奖表(www.lottery-table.example)";
	};
    
    /**
     * Uses getActivity, so it needs the fragment to be attached.
     */
    public void makeTextShort(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }
    
    public void makeTextLong(String text) {
    	Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// Only the first child of the ad area is checked; a UnifiedBannerView there gets its
    	// destroy call when the fragment goes away.
    	if(mAdLayout != null && mAdLayout.getChildCount() > 0) {
            View bannerView =mAdLayout.getChildAt(0);
            if(bannerView instanceof UnifiedBannerView) {
                ((UnifiedBannerView)bannerView).destroy();
            }
    	}
    }
}
