/*
 * Scratch-card style lottery number generator screen that draws random numbers for one of eight
 * lottery types and hands them to Text_Rubbler views to be revealed. A spinner selects the type,
 * whose position is saved under "rubblelotterycategory" in the application's SharedPreferences.
 * onceMore() re-reads that saved position on every draw to pick a generator. Each generator fills
 * mNumbers, and for two-part games also mNumbers_after and the two tip labels. The share helpers
 * reuse the drawn text and a screenshot of the main layout.
 */
package com.hz.LingLing.ui.rubble;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.privanix.paintpad.utils.BitMapUtils;
import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;
import com.hz.LingLing.ui.widget.Text_Rubbler;
import com.hz.LingLing.uibase.LingLingBarBaseActivity;
import com.hz.lottery.adapter.SpinnerArrayAdapter;
import com.hz.lottery.constant.Adconstant;
import com.hz.lottery.constant.SnsConstant;

import java.util.Random;

public class RubbleActivity extends LingLingBarBaseActivity {

    Spinner lotterySpinner;

    Text_Rubbler mNumbers;
    Text_Rubbler mNumbers_after;

    TextView tips_beforeTextView;
    TextView tips_afterTextView;

    Button mButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The spinner's saved position is restored from preferences here, so the list shows the
        // type that onceMore() will read back from the same key.
        lotterySpinner = (Spinner) findViewById(R.id.lottery_spinner);
        mStringArray = this.getResources().getStringArray(
                R.array.lotterycategoryforshake);

        mAdapter = new SpinnerArrayAdapter(this, mStringArray);

        lotterySpinner.setAdapter(mAdapter);

        lotterySpinner.setOnItemSelectedListener(new ItemSelectedListenerImpl());

        int lotterycategory = LingLingApplication.instance().getmSettings()
                .getInt("rubblelotterycategory", 0);

        lotterySpinner.setSelection(lotterycategory);

        // All views are looked up before the first onceMore() call at the end of onCreate, because
        // every generator writes into mNumbers and the two-part ones also into mNumbers_after and
        // the tip labels.
        mNumbers = (Text_Rubbler) findViewById(R.id.numbers);
        mNumbers_after = (Text_Rubbler) findViewById(R.id.numbers_after);

        tips_beforeTextView = (TextView) findViewById(R.id.tips_before);
        tips_afterTextView = (TextView) findViewById(R.id.tips_after);

        mButton = (Button) findViewById(R.id.once_more);
        mButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onceMore();

            }
        });

        onceMore();

    }

    @Override
    protected View initContentvView() {
        // Inflated with a null parent; as an override, this is the hook through which the base
        // activity obtains this screen's content view.
        return getLayoutInflater().inflate(R.layout.rubble_lottery, null);

    }

    @Override
    protected int showBannerAdNo() {
        return Adconstant.Ad_NO_RubbleActivity;
    }

    /**
     * Returns only the main number row; the second row in mNumbers_after is not part of the
     * result.
     */
    private String getCurrentNumbers() {
        CharSequence numbers = mNumbers.getText();
        String result = numbers.toString();
        return result;
    }

    protected String getDescription() {
        return SnsConstant.Rubbler;
    }

    protected String getShareContent() {

        // The title, a fixed phrase and the main numbers are joined into one string before
        // SnsConstant formats it for sharing.
        String shareContent = SnsConstant.generateShareContent(getTitle()
                .toString() + "\n好手气，刮到了" + getCurrentNumbers());
        return shareContent;
    }

    protected Bitmap getShareBitmap() {
        // Renders the laid-out main layout into a bitmap of its current size, then adds a
        // watermark; Bitmap.createBitmap rejects a zero width or height, so this only works once
        // the view has been measured.
        View view = findViewById(R.id.mainlayout);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        BitMapUtils.drawWatermark(canvas);
        return bitmap;

    }

    private void onceMore() {
        // The category is read from preferences rather than from the spinner, so the listener must
        // commit the new position before calling this; a value outside 0..7 matches no case and
        // leaves the previous numbers on screen.
        int lotterycategory = LingLingApplication.instance().getmSettings()
                .getInt("rubblelotterycategory", 0);
        switch (lotterycategory) {
            case 0:
                oneMoreQiXingCai();
                break;

            case 1:
                oneMorePaiLieWu();
                break;
            case 2:
                oneMorePaiLieSan();
                break;

            case 3:
                oneMoreFuCai3D();
                break;
            case 4:
                oneMoreShuangSeQiu();
                break;
            case 5:
                oneMoreDaLeTou();
                break;
            case 6:
                oneMoreQiLeCai();
                break;
            case 7:
                onMoreLhc();
                break;
        }
    }

    private void hideView() {
        mNumbers_after.setVisibility(View.GONE);
        tips_beforeTextView.setVisibility(View.GONE);
        tips_afterTextView.setVisibility(View.GONE);

    }

    private void showView() {
        mNumbers_after.setVisibility(View.VISIBLE);
        tips_beforeTextView.setVisibility(View.VISIBLE);
        tips_afterTextView.setVisibility(View.VISIBLE);

    }

    /**
     * Games with a single number row hide the second row and its labels; games with two rows call
     * showView() instead.
     */
    private void oneMoreQiXingCai() {
        hideView();
        // Math.random() is below 1.0, so the cast gives 0..9999999 and never needs more than 7
        // digits; shorter values are left-padded with zeros, e.g. 42317 becomes "0042317".
        String result = "" + (long) (Math.random() * 10000000);
        int tmp = result.length();
        for (int i = 0; i < 7 - tmp; i++) {
            result = "0" + result;
        }
        mNumbers.setText(result);
        mNumbers.setTextColor(Color.RED);
        mNumbers.beginRubbler(Color.WHITE, 10, 1.0f);
    }

    private void oneMorePaiLieWu() {
        hideView();
        // Same scheme with 5 digits: 0..99999, padded, e.g. 7 becomes "00007".
        String result = "" + (long) (Math.random() * 100000);
        int tmp = result.length();
        for (int i = 0; i < 5 - tmp; i++) {
            result = "0" + result;
        }
        mNumbers.setText(result);
        mNumbers.setTextColor(Color.RED);
        mNumbers.beginRubbler(Color.WHITE, 10, 1.0f);
    }

    private void oneMorePaiLieSan() {
        hideView();
        // Same scheme with 3 digits, so 0..999 padded to width 3.
        String result = "" + (long) (Math.random() * 1000);
        int tmp = result.length();
        for (int i = 0; i < 3 - tmp; i++) {
            result = "0" + result;
        }
        mNumbers.setText(result);
        mNumbers.setTextColor(Color.RED);
        mNumbers.beginRubbler(Color.WHITE, 10, 1.0f);
    }

    private void oneMoreFuCai3D() {
        hideView();
        // Produces the same 3-digit form as oneMorePaiLieSan().
        String result = "" + (long) (Math.random() * 1000);
        int tmp = result.length();
        for (int i = 0; i < 3 - tmp; i++) {
            result = "0" + result;
        }
        mNumbers.setText(result);
        mNumbers.setTextColor(Color.RED);
        mNumbers.beginRubbler(Color.WHITE, 10, 1.0f);
    }

    private void oneMoreQiLeCai() {

        // 1-30 种子数员

        hideView();
        // The pool holds "01".."30"; the two-digit zero padding lets sortArray's string comparison
        // give numeric order, since "09" sorts before "10" while "9" would sort after it.
        String[] buff = new String[30];
        for (int i = 1; i < 10; i++) {
            buff[i - 1] = "0" + i;

        }
        for (int i = 10; i <= buff.length; i++) {
            buff[i - 1] = i + "";

        }

        String[] result = new String[7];

        // Draws 7 numbers without repeats: after each pick the chosen element is dropped by
        // copying the rest into a pool one shorter. For example, with 30 entries and nextInt 4,
        // "05" is taken, and tmp keeps indices 0..3 and then 5..29 shifted down, 29 entries in
        // all.
        for (int i = 0; i < result.length; i++) {
            Random random = new Random();
            int nextInt = random.nextInt(buff.length);
            result[i] = buff[nextInt];

            String[] tmp = new String[buff.length - 1];
            for (int j = 0; j < nextInt; j++) {
                tmp[j] = buff[j];
            }
            for (int j = nextInt; j < buff.length - 1; j++) {
                tmp[j] = buff[j + 1];
            }
            buff = tmp;

        }

        sortArray(result);

        String results = "";
        // Each number is followed by a space, so the text ends with a trailing space.
        for (int i = 0; i < result.length; i++) {
            results = results + result[i] + " ";

        }

        mNumbers.setText(results);
        mNumbers.setTextColor(Color.RED);
        mNumbers.beginRubbler(Color.WHITE, 10, 1.0f);

    }

    private void oneMoreShuangSeQiu() {

        // 1-33 种子数员前区
        // 1-16 蓝球
        showView();
        // Front area: 6 distinct numbers from "01".."33", using the same remove-after-pick draw
        // and sort as above.
        String[] buff = new String[33];
        for (int i = 1; i < 10; i++) {
            buff[i - 1] = "0" + i;

        }
        for (int i = 10; i <= buff.length; i++) {
            buff[i - 1] = i + "";

        }

        String[] result = new String[6];

        for (int i = 0; i < result.length; i++) {
            Random random = new Random();
            int nextInt = random.nextInt(buff.length);
            result[i] = buff[nextInt];

            String[] tmp = new String[buff.length - 1];
            for (int j = 0; j < nextInt; j++) {
                tmp[j] = buff[j];
            }
            for (int j = nextInt; j < buff.length - 1; j++) {
                tmp[j] = buff[j + 1];
            }
            buff = tmp;

        }

        sortArray(result);

        String results = "";
        for (int i = 0; i < result.length; i++) {
            results = results + result[i] + " ";

        }

        mNumbers.setText(results);
        mNumbers.setTextColor(Color.RED);
        mNumbers.beginRubbler(Color.WHITE, 10, 1.0f);

        // 蓝球
        String[] buff2 = new String[16];
        for (int i = 1; i < 10; i++) {
            buff2[i - 1] = "0" + i;

        }
        for (int i = 10; i <= buff2.length; i++) {
            buff2[i - 1] = i + "";

        }
        Random random2 = new Random();
        String result2 = buff2[random2.nextInt(buff2.length)];
        mNumbers_after.setText(result2);
        mNumbers_after.beginRubbler(Color.WHITE, 10, 1.0f);

        tips_beforeTextView.setText("红球区");
        tips_afterTextView.setText("蓝球区");
    }

    private void onMoreLhc() {
        showView();
        // Draws 6 distinct numbers from "01".."49" in the same way.
        String[] buff = new String[49];
        for (int i = 1; i < 10; i++) {
            buff[i - 1] = "0" + i;

        }
        for (int i = 10; i <= buff.length; i++) {
            buff[i - 1] = i + "";

        }

        String[] result = new String[6];

        for (int i = 0; i < result.length; i++) {
            Random random = new Random();
            int nextInt = random.nextInt(buff.length);
            result[i] = buff[nextInt];

            String[] tmp = new String[buff.length - 1];
            for (int j = 0; j < nextInt; j++) {
                tmp[j] = buff[j];
            }
            for (int j = nextInt; j < buff.length - 1; j++) {
                tmp[j] = buff[j + 1];
            }
            buff = tmp;

        }

        sortArray(result);

        String results = "";
        for (int i = 0; i < result.length; i++) {
            results = results + result[i] + " ";

        }

        mNumbers.setText(results);
        mNumbers.setTextColor(Color.RED);
        mNumbers.beginRubbler(Color.WHITE, 10, 1.0f);

        // 特殊
        Random random2 = new Random();
        // The special number is taken from the pool left after the six draws (43 entries), so it
        // can never repeat one of the six.
        String result2 = buff[random2.nextInt(buff.length)];
        mNumbers_after.setText(result2);
        mNumbers_after.beginRubbler(Color.WHITE, 10, 1.0f);

        tips_beforeTextView.setText("平");
        tips_afterTextView.setText("特");
    }

    private void oneMoreDaLeTou() {

        // 1-35 種子数員前 5位数
        // 1,12 後2位数
        showView();
        // Front area: 5 distinct numbers from "01".."35".
        String[] buff = new String[35];
        for (int i = 1; i < 10; i++) {
            buff[i - 1] = "0" + i;

        }
        for (int i = 10; i <= buff.length; i++) {
            buff[i - 1] = i + "";

        }

        String[] result = new String[5];

        for (int i = 0; i < result.length; i++) {
            Random random = new Random();
            int nextInt = random.nextInt(buff.length);
            result[i] = buff[nextInt];

            String[] tmp = new String[buff.length - 1];
            for (int j = 0; j < nextInt; j++) {
                tmp[j] = buff[j];
            }
            for (int j = nextInt; j < buff.length - 1; j++) {
                tmp[j] = buff[j + 1];
            }
            buff = tmp;

        }

        sortArray(result);

        String results = "";
        for (int i = 0; i < result.length; i++) {
            results = results + result[i] + " ";

        }

        mNumbers.setText(results);
        mNumbers.setTextColor(Color.RED);
        mNumbers.beginRubbler(Color.WHITE, 10, 1.0f);

        // 后2位数
        String[] buff2 = new String[12];
        for (int i = 1; i < 10; i++) {
            buff2[i - 1] = "0" + i;

        }
        for (int i = 10; i <= buff2.length; i++) {
            buff2[i - 1] = i + "";

        }
        // Back area: 2 distinct numbers from "01".."12", drawn by the same removal loop so they
        // can never be equal.
        String[] result2 = new String[2];

        for (int i = 0; i < result2.length; i++) {
            Random random2 = new Random();
            int nextInt = random2.nextInt(buff2.length);
            result2[i] = buff2[nextInt];

            String[] tmp = new String[buff2.length - 1];
            for (int j = 0; j < nextInt; j++) {
                tmp[j] = buff2[j];
            }
            for (int j = nextInt; j < buff2.length - 1; j++) {
                tmp[j] = buff2[j + 1];
            }
            buff2 = tmp;

        }
        sortArray(result2);
        String results2 = "";
        // The two back numbers are joined with no separator, e.g. "03" and "11" give "0311"; the
        // two-digit padding keeps each one recoverable.
        for (int i = 0; i < result2.length; i++) {
            results2 = results2 + result2[i];
        }

        mNumbers_after.setText(results2);
        mNumbers_after.beginRubbler(Color.WHITE, 10, 1.0f);

        tips_beforeTextView.setText("前区");
        tips_afterTextView.setText("后区");

        String[] contents = new String[]{"06", "05", "04", "03", "02", "01"};
        sortArray(contents);

    }

    /**
     * Sorts the array in place into ascending String.compareTo order with a bubble sort, where
     * pass i stops before the last i elements, which are already placed. Arrays of length 0 or 1
     * run no passes.
     */
    private void sortArray(String[] contents) {
        for (int i = 0; i < contents.length - 1; i++) {
            for (int j = 0; j < contents.length - 1 - i; j++) {
                if (contents[j].compareTo(contents[j + 1]) > 0) {
                    String tmp = contents[j + 1];
                    contents[j + 1] = contents[j];
                    contents[j] = tmp;
                }
            }
        }

    }

    // spinner
    private String[] mStringArray;
    /**
     * mAdapter wraps mStringArray, the category names from R.array.lotterycategoryforshake;
     * spinner positions index into it and are the values onceMore() switches on.
     */
    private ArrayAdapter<String> mAdapter;

    /**
     * Bridges the spinner and the draw logic: each selection is persisted and then immediately
     * redrawn.
     */
    private class ItemSelectedListenerImpl implements AdapterView.OnItemSelectedListener {

        public void onItemSelected(AdapterView<?> parent, View view,
                                   int position, long id) {
            SharedPreferences.Editor editor = LingLingApplication.instance()
                    .getmSettings().edit();
            editor.putInt("rubblelotterycategory", position);
            // commit() writes synchronously, so the onceMore() call on the next line reads the new
            // position rather than the old one.
            editor.commit();
            onceMore();

        }

        public void onNothingSelected(AdapterView<?> parent) {

        }

    }

}
