/*
 * Shows one user's imitate lottery contents in a pull-to-refresh list that can also load older
 * entries. The TigerHero passed in the intent supplies the user id and is handed to the adapter.
 * Refresh runs Task, which asks the server for entries after the time of the first stored row,
 * lets HotStatistic save them, then re-reads rows from the database; load more runs a plain thread
 * that asks for entries before the last shown item and appends them. Both background paths report
 * only through handler messages, so every view and adapter change happens on the thread that owns
 * the handler.
 */
package com.hz.LingLing.ui.hotstatistic;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;
import com.hz.LingLing.uibase.LingLingBarBaseActivity;
import com.hz.lottery.common.bean.ImitateLotteryContent;
import com.hz.lottery.common.bean.TigerHero;
import com.hz.lottery.database.ImitateLotteryContentDbOperator;
import com.hz.lottery.util.LotteryUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class ImitateContentMainActivity extends LingLingBarBaseActivity {

	private static final String TAG="ImitateContentMainActivity";

	/**
	 * Message codes that background code sends to handler instead of touching views directly.
	 */
	static final int POPLOADING = 1;
	static final int CANCELLOADING = 2;
	static final int UPDATECONTENTVIEW = 3;
	static final int NETWORKERROR = 4;
	static final int NODATA=5;
	static final int UPDATECONTENTVIEWLOADMORE=6;
	static final int ONLOAD=7;
	protected List<ImitateLotteryContent> list;
	private TigerHero tigerHero;
	XRecyclerView lv;
	Task task;
	ImitateLotteryContentsRecyclerAdapter mAdapter;
	
	private RecyclerView.LayoutManager mLayoutManager;
	/**
	 * Built with the no-argument constructor during field initialisation, so it is bound to the
	 * looper of the thread constructing the activity, the main thread.
	 */
	Handler handler=new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case POPLOADING:
				LotteryUtil.popLoadingDialog(ImitateContentMainActivity.this,getTitle().toString(), "请稍候。。。");
				break;
			case CANCELLOADING:
				LotteryUtil.dismissLoadingDialog();
				break;
			case UPDATECONTENTVIEW:
				// A null payload is skipped rather than clearing the list.
				if(msg.obj!=null){
					List<ImitateLotteryContent> list=(List<ImitateLotteryContent>)msg.obj;
					updateImtateLotteryContentView(list);
				}
				break;
			case UPDATECONTENTVIEWLOADMORE:
				if(msg.obj!=null){
					List<ImitateLotteryContent> list=(List<ImitateLotteryContent>)msg.obj;
					updateImtateLotteryContentViewForLoardMore(list);
				}
				break;
			case NETWORKERROR:
				makeTextShort("网络连接错误");
				break;
			case ONLOAD:
				onLoad();
				break;	
			case NODATA:
				makeTextShort("没有新数据");
				break;	
			}
		};
	};



	@Override
	protected View initContentvView() {
		return getLayoutInflater().inflate(R.layout.imitate_content_main, null);
	}

	@Override
	protected void initActionBarView() {		
		super.initActionBarView();
		findViewById(R.id.actionbar_share_bt).setVisibility(View.GONE);
		findViewById(R.id.actionbar_setting_bt).setVisibility(View.GONE);
		View refresh_bt=findViewById(R.id.actionbar_refresh_bt);
		refresh_bt.setVisibility(View.VISIBLE);
		refresh_bt.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				startTask();
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.actionbar_share_bt).setVisibility(View.INVISIBLE);
		// The extra stored under "userid" must be a TigerHero because it is cast directly; the
		// adapter and both fetch paths read its user id.
		Object object=getIntent().getSerializableExtra("userid");
		tigerHero=(TigerHero)object;
		// The adapter must exist before the first Task posts UPDATECONTENTVIEW, whose handling
		// calls mAdapter.
		initRecyclerView();
		task=new Task();
		task.execute();
	}

	private void initRecyclerView() {
		lv=(XRecyclerView) findViewById(R.id.imitate_content_list);
		
		mLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
		lv.setLayoutManager(mLayoutManager);
		lv.setLoadingMoreEnabled(true);
		lv.setLoadingListener(new XRecyclerView.LoadingListener() {
			
			@Override
			public void onRefresh() {
				onMyRefresh();
			}
			
			@Override
			public void onLoadMore() {
				onMyLoadMore();
			}
		});
		mAdapter=new ImitateLotteryContentsRecyclerAdapter(this,tigerHero);
		lv.setAdapter(mAdapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancel(true) interrupts the background work, and messages already queued on the handler
		// are dropped, so the loading dialog is closed here.
		if(task!=null)
			task.cancel(true);
		handler.removeCallbacksAndMessages(null);
		LotteryUtil.dismissLoadingDialog();
	}
	
	/**
	 * Ends both the refresh and the load-more indicator, since either path may have started one.
	 */
	private void onLoad(){
		lv.refreshComplete();
        lv.loadMoreComplete();
	}

	public void onMyRefresh() {
		startTask();
	}

	/**
	 * An AsyncTask instance can execute only once, so a fresh one is created each time after the
	 * previous one is asked to cancel.
	 */
	private void startTask() {
		if(task!=null)
			task.cancel(true);
		task=new Task();
		task.execute();
	}

	public void onMyLoadMore() {
		// A plain thread is used because the fetch blocks on the network; results come back only
		// through handler.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					// Precondition: list is set only by updateImtateLotteryContentView, so a
					// refresh must have delivered data first; with an empty list the time sent
					// stays 0.
					long time=0;
					if(list.size()!=0)
						time=list.get(list.size()-1).getTime();
					List<ImitateLotteryContent> imitateLotteryContents=HotStatistic.fetchImitateLotteryContentsBeforeTimeFromServer(tigerHero.getUserid(),time);
					if(imitateLotteryContents.size()==0){
						handler.sendEmptyMessage(NODATA);
					}
					else {
						Message message=new Message();
						message.what=UPDATECONTENTVIEWLOADMORE;
						message.obj=imitateLotteryContents;
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(NETWORKERROR);
				}
				// Sent whether the fetch succeeded or threw an Exception, so the load-more
				// indicator is stopped in both cases.
				handler.sendEmptyMessage(ONLOAD);
			}
		}).start();
	}

	private class Task extends AsyncTask<Void, Void, Void>{

		@Override
		protected void onPreExecute() {
			handler.sendEmptyMessage(POPLOADING);
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// ONLOAD is queued before CANCELLOADING, so the list indicators stop before the dialog
			// closes; a cancelled AsyncTask gets onCancelled instead of this method, so neither
			// message is sent for it.
			handler.sendEmptyMessage(ONLOAD);
			handler.sendEmptyMessage(CANCELLOADING);
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			updateImitateContents();
			return null;
		}
		
	}
	
	private void updateImitateContents() {
		try {
			long time_new=0;
			List<ImitateLotteryContent> list = ImitateLotteryContentDbOperator.instance(LingLingApplication.instance()).
					getImitateLotteryContents(0, 5,tigerHero.getUserid(),0);
		
			if(list.size()!=0)
				time_new=list.get(0).getTime();
			list = HotStatistic.fetchImitateLotteryContentsAfterTimeFromServer(tigerHero.getUserid(),time_new);
			if(list.size()==0){
				// NODATA only shows a toast; the flow continues and still reloads from the
				// database.
				handler.sendEmptyMessage(NODATA);
			}
			// Re-read after the fetch has stored new entries, so the view reflects the database
			// rather than just the server's reply.
			List<ImitateLotteryContent> list_new=ImitateLotteryContentDbOperator.instance(LingLingApplication.instance()).getImitateLotteryContents(0, 5, tigerHero.getUserid(), 0);
			Message message=new Message();
			message.what=UPDATECONTENTVIEW;
			message.obj=list_new;
			handler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(NETWORKERROR);
		}
	}
	
	private void updateImtateLotteryContentView(List<ImitateLotteryContent> list){
		// Replaces the backing list; later load-more results are appended into this same object.
		this.list=list;
		mAdapter.setList(this.list);
		mAdapter.notifyDataSetChanged();
		
	}

	private void updateImtateLotteryContentViewForLoardMore(List<ImitateLotteryContent> list) {
			// Mutates the list the adapter already holds, then sets it again and redraws the whole
			// list.
			this.list.addAll(list);
			mAdapter.setList(this.list);
			mAdapter.notifyDataSetChanged();
		
	}
	
}
