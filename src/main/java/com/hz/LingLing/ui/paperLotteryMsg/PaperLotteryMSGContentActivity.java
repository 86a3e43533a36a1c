/*
 * Shows a swipeable series of paper lottery messages passed in by Intent, one page per message,
 * and shares the current one. onCreate reads the list and the starting position, and the inner
 * pager adapter builds each page. Each page gets its draw serial and numbers from the local
 * lottery database, its text fields from the message, and its compressed picture through the
 * shared image loader. Sharing reads the pager's current index and sends either the message's full
 * picture URL or a watermarked snapshot of the page. The snapshot path finds the page by the view
 * id the adapter assigns.
 */
package com.hz.LingLing.ui.paperLotteryMsg;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.privanix.paintpad.utils.BitMapUtils;
import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;
import com.hz.LingLing.uibase.LingLingBarBaseActivity;
import com.hz.lottery.common.bean.Lotterynumbers;
import com.hz.lottery.common.bean.PaperLotteryMsg;
import com.hz.lottery.constant.Adconstant;
import com.hz.lottery.constant.LotteryConstant;
import com.hz.lottery.constant.SnsConstant;
import com.hz.lottery.database.LotteryNumbersDbOperater;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.umeng.socialize.media.UMImage;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public class PaperLotteryMSGContentActivity extends LingLingBarBaseActivity {

	/**
	 * Intent extra keys: the list of PaperLotteryMsg parcelables and the index of the page to open
	 * first.
	 */
	public static final String EXTRA_PAPERMSGLIST = "EXTRA_papermsglist";
	public static final String EXTRA_IMAGE = "extra_image";

	private static final String STATE_POSITION = "STATE_POSITION";

	ViewPager pager;
	/**
	 * Page index to show first; a saved instance state takes precedence over the Intent value.
	 */
	int mExtraCurrentItem;
	/**
	 * Replaced in onCreate by the Intent's parcelable list; every page, the page count and sharing
	 * index into it.
	 */
	List<PaperLotteryMsg> list = new ArrayList<>();
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Placeholders for an empty URI or a failed load, with memory and disk caching so
		// revisited pages do not download again.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.ic_empty)
		.showImageOnFail(R.drawable.ic_error)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.build();
		
		Intent intent = getIntent();
		mExtraCurrentItem = intent.getIntExtra(EXTRA_IMAGE, 0);
		list = intent.getParcelableArrayListExtra(EXTRA_PAPERMSGLIST);
		// After recreation the saved pager position overrides the Intent's position.
		if (savedInstanceState != null) {
			mExtraCurrentItem = savedInstanceState.getInt(STATE_POSITION);
		}
		
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new paperMsgPagerAdapter());
		pager.setCurrentItem(mExtraCurrentItem);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(STATE_POSITION, pager.getCurrentItem());
	}

	/**
	 * Inflates one page per list entry; each page view is its own key object.
	 */
	private class paperMsgPagerAdapter extends PagerAdapter {

		private LayoutInflater inflater;

		paperMsgPagerAdapter() {
			inflater = getLayoutInflater();
		}

		/**
		 * Removes the same view that instantiateItem added and returned.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			View imageLayout = inflater.inflate(
					R.layout.paperlotterymsgcontent, view, false);
			// The page id equals its list index, so getShareBitmap can find the current page with
			// pager.findViewById(currentItem).
			imageLayout.setId(position);
			
			final PaperLotteryMsg paperLotteryMsg = list.get(position);
			
			ImageView imageView = (ImageView)imageLayout.findViewById(R.id.lottery_msg_item_pic);
			TextView title = (TextView) imageLayout.findViewById(R.id.paper_msg_title);
			TextView source = (TextView) imageLayout.findViewById(R.id.paper_msg_source);
			TextView created = (TextView) imageLayout.findViewById(R.id.paper_msg_created);
			TextView content = (TextView) imageLayout.findViewById(R.id.paper_msg_content);
			final TextView click_tips = (TextView) imageLayout.findViewById(R.id.click_tips);
			final TextView click_reload = (TextView) imageLayout.findViewById(R.id.click_reload);
			final TextView columnist = (TextView) imageLayout.findViewById(R.id.paper_msg_columnist);
			final TextView seria_TextView = (TextView) imageLayout.findViewById(R.id.paper_msg_localserial);
			final TextView numbersTextView = (TextView) imageLayout.findViewById(R.id.paper_msg_numbers);

			int paperSerial = paperLotteryMsg.getLocalserial();

			// Looks up draw numbers of type 1 whose ext matches the message's local serial.
			Lotterynumbers nums = LotteryNumbersDbOperater.instance(LingLingApplication.instance()).getNumbersWithExt(1, paperLotteryMsg.getLocalserial());
			if(nums != null) {
				seria_TextView.setText(nums.getSerial()+"期");
				numbersTextView.setText(nums.getNumbersString());
			} else {
                int topExt = Integer.valueOf(LotteryNumbersDbOperater.instance(LingLingApplication.instance()).getTopExt(1));
                // With no match, a message whose serial is one past the top stored ext is treated
                // as the next, undrawn issue. For example, top ext 100, paper serial 101 and max
                // serial 2050 display issue 2051 with a not-yet-drawn note; any other serial shows
                // a no-issue message.
                if(paperSerial == topExt+1) {
                    int max = Integer.valueOf(LotteryNumbersDbOperater.instance(LingLingApplication.instance()).getMaxSerial(1));
                    seria_TextView.setText((max+1)+"期");
                    numbersTextView.setText("还没有开奖");
                } else {
                    seria_TextView.setText("没有期数信息");
                    numbersTextView.setText("");
                }
			}

			title.setText(paperLotteryMsg.getTitle());
			String text = paperLotteryMsg.getText();
			content.setText(text!=null?text:"");
			int sourceVal = paperLotteryMsg.getSource();
			String sourceStr = null;
			// Source 1 and source 2 get fixed labels, and any other value gets a network label.
			// Source 2 also retitles the activity, and this happens when the page is built, not
			// when it is shown.
			switch(sourceVal) {
			case 1:
				sourceStr = "南国都市报";
				break;
			case 2:
				setTitle(R.string.activity_label_papermsgcontent_changtiao);
				setTitleBarText(getTitle());
				sourceStr = "够力长条";
				break;
			default:
				sourceStr = "网络";
				break;
			}
			source.setText(sourceStr);
			columnist.setText(paperLotteryMsg.getColumnist());
			// The page shows the compressed picture, while sharing and the reload button use the
			// full picture name.
			String imageName = paperLotteryMsg.getPicNameCompress();
			String imageUrl = LotteryConstant.getUrlForCacheServer(imageName);

			// created holds epoch milliseconds as a string and is formatted in the device locale.
			Date date =	new Date(Long.valueOf(paperLotteryMsg.getCreated()));
			created.setText(date.toLocaleString()+"");

			// Tapping the tip or the picture opens ImageDetailActivity2 with this message.
			View.OnClickListener clickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(PaperLotteryMSGContentActivity.this, ImageDetailActivity2.class);
					intent.putExtra("extra_papermsg", paperLotteryMsg);
					startActivity(intent);
				}
			};

			click_tips.setOnClickListener(clickListener);
			imageView.setOnClickListener(clickListener);
			// Evicts the full picture from the memory and disk caches before opening the detail
			// screen, so that screen loads it again.
			click_reload.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String url = LotteryConstant.getUrlForCacheServer(paperLotteryMsg.getPicName());
					MemoryCacheUtils.removeFromCache(url, imageLoader.getMemoryCache());
					DiskCacheUtils.removeFromCache(url, imageLoader.getDiskCache());
					Intent intent = new Intent(PaperLotteryMSGContentActivity.this, ImageDetailActivity2.class);
					intent.putExtra("extra_papermsg", paperLotteryMsg);
					startActivity(intent);
				}
			});
			imageLoader.displayImage(imageUrl, imageView, options, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {

				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					// Maps the loader's failure type to a short message shown as a toast.
					String message = null;
					switch (failReason.getType()) {
						case IO_ERROR:
							message = "下载错误";
							break;
						case DECODING_ERROR:
							message = "图片解码错误";
							break;
						case NETWORK_DENIED:
							message = "网络延迟，下载失败";
							break;
						case OUT_OF_MEMORY:
							message = "内存不足";
							break;
						case UNKNOWN:
							message = "未知错误";
							break;
					}
					Toast.makeText(PaperLotteryMSGContentActivity.this, message, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

				}
			});

			prepareView(imageLayout, paperLotteryMsg);
			// ViewPager places pages by position, not by child order, so the insertion index does
			// not affect layout.
			view.addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so identity comparison is enough.
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {
		}
		
	}


	@Override
	protected View initContentvView() {
		return getLayoutInflater().inflate(R.layout.papermsg_content_pager, null);
	}

	@Override
	protected void initActionBarView() {
		super.initActionBarView();
		// The share button is disabled for one second after a tap, so repeated taps in that window
		// start no second share.
		final View shareView = findViewById(R.id.actionbar_share_bt);
		shareView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareView.setClickable(false);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						shareView.setClickable(true);
					}
				}, 1000);
				sharetosns();
			}
		});
	}

	private void sharetosns() {

		// Shares the page the pager is showing. If no snapshot bitmap is produced, the share opens
		// with no media.
		int current = pager.getCurrentItem();
		PaperLotteryMsg paper = list.get(current);
		UMImage umimge = null;
		if(shareImage(paper)) {
			String imageName = paper.getPicName();
			String imageUrl = LotteryConstant.getUrlForCacheServer(imageName);
			umimge = new UMImage(PaperLotteryMSGContentActivity.this, imageUrl);
		} else {
			Bitmap bitmap = getShareBitmap();
			if(bitmap != null) {
				umimge = new UMImage(PaperLotteryMSGContentActivity.this, BitMapUtils.Bitmap2Bytes(bitmap));
			}
		}

		SnsConstant.getShareAction(this).
				withMedia(umimge).
				open();
	}

	// 长条来源或短文字时分享原图，否则分享页面截图
	private boolean shareImage(PaperLotteryMsg paper) {
		// Sharing uses the original picture when the source is 2 or the text is null or under 60
		// characters. A 45-character message shares the picture, and a 200-character one from
		// source 1 shares a page snapshot.
		if(2 == paper.getSource()) {
			return true;
		}

		String text = paper.getText();
		return text == null || text.length() < 60;
	}

	@Override
	protected Bitmap getShareBitmap() {
		int current = pager.getCurrentItem();
		// Relies on the id set in instantiateItem. The container must already be laid out, or its
		// width and height are zero.
		View container = pager.findViewById(current).findViewById(R.id.paper_msg_container);
		// RGB_565 has no alpha channel. The watermark is drawn over the page content.
		Bitmap bitmap = Bitmap.createBitmap(container.getWidth(), container.getHeight(), Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		container.draw(canvas);
		BitMapUtils.drawWatermark(canvas);
		return bitmap;
	}

	/**
	 * 生成分享文字并创建预加载图片的任务
	 * @param view
	 * @param paperLotteryMsg
     */
	private void prepareView(View view, PaperLotteryMsg paperLotteryMsg) {
		// Share text joins the tool descriptions and the creation timestamp with backslashes.
		String text = SnsConstant.tabToolsDescrption+"\\"+SnsConstant.toolPaperMSGDescription+"\\"+paperLotteryMsg.getCreated();
		SnsAsytask snsAsytask = new SnsAsytask();
	}

	private class SnsAsytask extends AsyncTask<Object, Void, Void> {

		@Override
		protected Void doInBackground(Object... params) {
			// Expects a PaperLotteryMsg as the first parameter. It loads the full picture
			// synchronously so the loader's caches hold it for later use.
			PaperLotteryMsg paperLotteryMsg = (PaperLotteryMsg)params[0];
			String imageName = paperLotteryMsg.getPicName();
			String imageUrl = LotteryConstant.getUrlForCacheServer(imageName);
			try {
				imageLoader.loadImageSync(imageUrl);
			} catch(Exception e) {

			}

			return null;
		}
	}

	@Override
	protected int showBannerAdNo() {
		// Selects the banner ad slot for this screen.
		return Adconstant.Ad_NO_PaperLotteryMSGContent;
	}
	
}
