/*
 * Feeds a RecyclerView with newspaper lottery message cards, with ad rows mixed in when
 * Adconstant.isShowAdInListview() is true. getItemCount adds the ad controller's slot count to the
 * message count, and getItemViewType asks the same controller whether a position is an ad slot.
 * onCreateViewHolder inflates the ad or message layout to match. onBindViewHolder hands ad rows to
 * the controller; for message rows it converts the adapter position into a list index, fills the
 * card and looks up draw numbers in the local database by the message's local serial. Tapping a
 * card opens the detail activity with the whole list and the tapped index.
 */
package com.hz.lottery.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;
import com.hz.LingLing.ui.paperLotteryMsg.PaperLotteryMSGContentActivity;
import com.hz.LingLing.ui.widget.AdViewHolder;
import com.hz.lottery.common.bean.Lotterynumbers;
import com.hz.lottery.common.bean.PaperLotteryMsg;
import com.hz.lottery.constant.Adconstant;
import com.hz.lottery.constant.LotteryConstant;
import com.hz.lottery.database.LotteryNumbersDbOperater;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public class PaperLotteryMsgRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    protected Activity mParentActivity;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private ImageLoadingListener animateFirstListener;
    private LayoutInflater inflater;
    /**
     * setList replaces this reference and getList returns it as is, so edits made through getList
     * need a notifyDataSetChanged call to appear.
     */
    private List<PaperLotteryMsg> list = new ArrayList<>();
    /**
     * The one ad controller used by getItemCount, getItemViewType and onBindViewHolder, so all
     * three work from the same slot layout.
     */
    private Adconstant.ShowADToListView adControl ;

    /**
     * Codes returned by getItemViewType that onCreateViewHolder switches on to pick a layout and
     * holder class.
     */
    static final int TYPE_DATA = 0;
    static final int TYPE_AD   = 1;

    public PaperLotteryMsgRecyclerAdapter(DisplayImageOptions options, LayoutInflater inflater, Activity parentActivity, ImageLoadingListener animateFirstListener){
        this.options = options;
        this.inflater = inflater;
        this.mParentActivity = parentActivity;
        this.animateFirstListener = animateFirstListener;
        adControl = new Adconstant.ShowADToListView();
    }

    public List<PaperLotteryMsg> getList() {
        return list;
    }

    /**
     * Stores the caller's list itself, not a copy, then rebinds every row.
     */
    public void setList(List<PaperLotteryMsg> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public Adconstant.ShowADToListView getAdControl() {
        return adControl;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = viewType == TYPE_AD ? R.layout.item_express_ad : R.layout.paperlotterymsg_item;
        // Inflates from the parent's context rather than the stored inflater; attachToRoot is
        // false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        if(viewType == TYPE_AD) {
            return new AdViewHolder(view);
        } else {
            return new NormalViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(TYPE_AD ==  getItemViewType(position)) {
            AdViewHolder viewHolder = (AdViewHolder) holder;
            adControl.addAdViewToListView(mParentActivity, viewHolder.container, position);
            return;
        }
        // With ads on, adapter positions count the ad rows too, so the position is mapped back to
        // an index into list before list.get; otherwise every message after an ad would be
        // shifted.
        if(Adconstant.isShowAdInListview()) {
            position = adControl.adjustPositoin(position);
        }

        NormalViewHolder viewHolder = (NormalViewHolder) holder;
        PaperLotteryMsg item = list.get(position);

        // Queries the draw record for lottery code 1 whose ext matches the message's local serial;
        // null means no draw is stored for it.
        Lotterynumbers lotterynumbers = LotteryNumbersDbOperater.instance(LingLingApplication.instance()).getNumbersWithExt(1, item.getLocalserial());
        if (lotterynumbers != null) {
            viewHolder.mPaper_msg_localserial_tv.setText(lotterynumbers.getSerial()+"期");
            // Shows the draw serial with an issue suffix and the numbers as formatted by
            // Lotterynumbers.getNumbersString.
            viewHolder.mPaper_msg_numbers_tv.setText(lotterynumbers.getNumbersString());
        } else {
            // With no stored draw, a message exactly one past the highest stored ext gets the
            // upcoming issue and a not-yet-drawn text; e.g. top ext 120, message serial 121 and
            // max serial 355 show "356期". Any other serial shows a no-issue text and blanks the
            // numbers.
            int local_serial_top = Integer.valueOf(LotteryNumbersDbOperater.instance(LingLingApplication.instance()).getTopExt(1));
            if(item.getLocalserial() == local_serial_top+1) {
                int nextIssue = Integer.valueOf(LotteryNumbersDbOperater.instance(LingLingApplication.instance()).getMaxSerial(1)) + 1;
                viewHolder.mPaper_msg_localserial_tv.setText(nextIssue+"期");
                viewHolder.mPaper_msg_numbers_tv.setText("还没有开奖");
            } else {
                viewHolder.mPaper_msg_localserial_tv.setText("没有期数信息");
                viewHolder.mPaper_msg_numbers_tv.setText("");
            }
        }

        String title = item.getTitle();
        viewHolder.mPaper_msg_title_tv.setText(title);

        String text = item.getText();
        // Keeps at most the first 80 characters and always appends the dots, so a 200-character
        // text shows 80 characters plus "......" and a null text shows only "......".
        text = text != null ? text.substring(0,  text.length() > 80 ? 80 : text.length()) :"";
        text = text + "......";
        viewHolder.mPaper_msg_content_tv.setText(text);

        int source = item.getSource();
        String sourcetext;
        // Source codes 1 and 2 get fixed labels; every other value falls back to the default
        // label.
        switch (source) {
            case 1:
                sourcetext = "南国都市报";
                break;
            case 2:
                sourcetext = "够力长条";
                break;
            default:
                sourcetext = "网络";
                break;
        }
        viewHolder.mPaper_msg_source_tv.setText(sourcetext);

        viewHolder.mPaper_msg_columnist_tv.setText(item.getColumnist());

        // Builds the thumbnail URL from the compressed picture name; ImageLoader loads it
        // asynchronously with the options and listener passed to the constructor.
        String imageUri = LotteryConstant.getUrlForCacheServer(item.getPicNameCompress());
        // created must hold epoch milliseconds as a decimal string, since Long.valueOf throws on
        // null or non-numeric text; the date is then shown in the device locale.
        Date date = new Date(Long.valueOf(item.getCreated()));
        viewHolder.mPaper_msg_created_tv.setText(date.toLocaleString());
        imageLoader.displayImage(imageUri, viewHolder.mLottery_msg_item_pic_Imgv, options, animateFirstListener);

        // Captures the already adjusted list index, so the detail screen opens on the tapped
        // message and not on an ad-shifted position.
        final int pos_temp = position;
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mParentActivity, PaperLotteryMSGContentActivity.class);
                // The cast requires the list given to setList to be an ArrayList, or the click
                // throws ClassCastException; the index travels under the "extra_image" key.
                intent.putParcelableArrayListExtra("EXTRA_papermsglist", (ArrayList) list);
                intent.putExtra("extra_image", pos_temp);
                mParentActivity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Passes the last adapter index along with the position; adCount only ever reaches 0 or 1,
        // so TYPE_AD is returned exactly when isAdIndex returns true.
        if(Adconstant.isShowAdInListview()) {
            int adCount = 0;
            if(adControl.isAdIndex(position, getItemCount() -1))
                adCount++;

            if(adCount > 0) {
                return TYPE_AD;
            } else {
                return TYPE_DATA;
            }
        }
        return TYPE_DATA;
    }

    @Override
    public int getItemCount() {
        // Row count is messages plus ad slots, e.g. 20 messages and 2 slots give 22 rows; with ads
        // off it is just the list size.
        int adCount = 0;
        if(Adconstant.isShowAdInListview())
            adCount = adControl.getAdCountToListView();
        return list.size() + adCount;
    }


    /**
     * Caches the views of the message layout once per created row, so binding does no findViewById
     * lookups.
     */
    public static class NormalViewHolder extends RecyclerView.ViewHolder {
        TextView mPaper_msg_title_tv;
        TextView mPaper_msg_source_tv;
        TextView mPaper_msg_created_tv;
        TextView mPaper_msg_content_tv;
        TextView mPaper_msg_columnist_tv;
        TextView mPaper_msg_localserial_tv;
        TextView mPaper_msg_numbers_tv;
        ImageView mLottery_msg_item_pic_Imgv;

        public NormalViewHolder(View itemView) {
            super(itemView);
            mPaper_msg_title_tv = itemView.findViewById(R.id.paper_msg_title);
            mPaper_msg_source_tv = itemView.findViewById(R.id.paper_msg_source);
            mPaper_msg_created_tv = itemView.findViewById(R.id.paper_msg_created);
            mPaper_msg_content_tv = itemView.findViewById(R.id.paper_msg_content);
            mPaper_msg_columnist_tv = itemView.findViewById(R.id.paper_msg_columnist);

            mPaper_msg_localserial_tv = itemView.findViewById(R.id.paper_msg_localserial);
            mPaper_msg_numbers_tv = itemView.findViewById(R.id.paper_msg_numbers);

            mLottery_msg_item_pic_Imgv = itemView.findViewById(R.id.lottery_msg_item_pic);
        }
    }

}
