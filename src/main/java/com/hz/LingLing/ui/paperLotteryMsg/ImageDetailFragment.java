/*
 * Shows one lottery message's picture, loaded with Universal Image Loader from the cache server,
 * and lets the user save it as a PNG file. The message travels in the fragment arguments from
 * newInstance into onCreate. onActivityCreated starts the load when the host is an
 * ImageDetailActivity2. Saving goes through a permission request, then a name dialog, then a
 * synchronous reload of the bitmap. The bitmap is then written under the GaoLat folder on external
 * storage and passed to a media scan.
 */
package com.hz.LingLing.ui.paperLotteryMsg;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.privanix.paintpad.interfaces.EditTextDialogListener;
import com.privanix.paintpad.interfaces.OnClickOkListener;
import com.privanix.paintpad.utils.BitMapUtils;
import com.privanix.paintpad.view.OkDialog;
import com.privanix.paintpad.view.SaveDialog;
import com.hz.LingLing.ui.R;
import com.hz.lottery.common.bean.PaperLotteryMsg;
import com.hz.lottery.common.util.PermissionUtils;
import com.hz.lottery.constant.LotteryConstant;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;

/**
 * Shows the picture of a {@link PaperLotteryMsg} inside {@link ImageDetailActivity2} and lets the user save it.
 */
public class ImageDetailFragment extends Fragment {
    private static final String IMAGE_DATA_EXTRA = "papermsg";
    private ImageView mImageView;

    private PaperLotteryMsg mPaperlotteryMsg;
    private View mProgressBar;

    /**
     * The process-wide loader singleton; it must have been initialised before displayImage runs.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    private DisplayImageOptions options;

    /**
     * Factory method to generate a new instance of the fragment for a lottery message.
     *
     * @param papermsg The message whose picture is shown
     * @return A new instance of ImageDetailFragment with the message as argument
     */
    public static ImageDetailFragment newInstance(PaperLotteryMsg papermsg) {
        final ImageDetailFragment f = new ImageDetailFragment();

        final Bundle args = new Bundle();
        args.putParcelable(IMAGE_DATA_EXTRA, papermsg);
        f.setArguments(args);

        return f;
    }

    /**
     * Empty constructor, required as per {@link Fragment} docs.
     */
    public ImageDetailFragment() {
    }

    /**
     * Reads the message from the arguments, use the convenience factory method {@link ImageDetailFragment#newInstance(PaperLotteryMsg)} to create this fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the fragment falls back to a newly built message instead of null, so
        // later getPicName calls still have an object.
        mPaperlotteryMsg = getArguments() != null ? (PaperLotteryMsg) getArguments().getParcelable(IMAGE_DATA_EXTRA) : new PaperLotteryMsg();
        // Placeholders cover an empty URL and a failed load. ImageScaleType.NONE keeps the image
        // at its decoded size, and ARGB_8888 keeps full colour. Results go to both the memory
        // cache and the disk cache.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
    }

    /**
     * Inflate the fragment's layout and wire up the save button.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        mImageView = (ImageView) v.findViewById(R.id.imageView);
        mProgressBar = v.findViewById(R.id.progressBar);
        View saveButton = v.findViewById(R.id.savebutton);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is saved here. Saving waits for mPermissionGrant, which is passed both
                // here and in onRequestPermissionsResult under request code 8.
                PermissionUtils.requestPermission(getActivity(), 8, mPermissionGrant);
            }
        });
        return v;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system's answer to PermissionUtils with the same grant callback used when
        // requesting.
        PermissionUtils.requestPermissionsResult(getActivity(), requestCode, permissions, grantResults, mPermissionGrant);
    }


    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            // savepic only opens a dialog or returns early, so the progress bar is hidden before
            // any file is written.
            savepic();
            mProgressBar.setVisibility(View.INVISIBLE);
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The image loads only under ImageDetailActivity2; under any other host the view stays
        // empty. Exceptions from building the URL or starting the load are ignored.
        if (ImageDetailActivity2.class.isInstance(getActivity())) {
            try {

                String url = LotteryConstant.getUrlForCacheServer(mPaperlotteryMsg.getPicName());
                imageLoader.displayImage(url, mImageView, options, null);
            } catch (Exception e) {
            }
        }
        if (View.OnClickListener.class.isInstance(getActivity())) {
            mImageView.setOnClickListener((View.OnClickListener) getActivity());
        }
    }

    private Bitmap getShareBitmap(){
        String url = null;
        // Uses the same URL as the displayed image. loadImageSync blocks the calling thread until
        // the bitmap is decoded or loading fails, and the caller checks for null.
        url = LotteryConstant.getUrlForCacheServer(mPaperlotteryMsg.getPicName());
        return imageLoader.loadImageSync(url);
    }

    /**
     * Clears the picture and releases the ImageView.
     */
    public void cancelWork() {
        // After this call mImageView is null, so nothing that touches the view may run afterwards.
        mImageView.setImageDrawable(null);
        mImageView = null;
    }

    private void savepic() {
        // 如果不存在存储设备不保存
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            OkDialog mWarnDialog = new OkDialog(getActivity(), new OnClickOkListener() {
                @Override
                public void onClickOk() {
                }
            });
            mWarnDialog.show();
            mWarnDialog.setMessage("请插入存储卡");
            return;
        }
        new SaveDialog(getActivity(), new EditTextDialogListener() {
            @Override
            public void getDialogText(String bdBmpName) {
                // The typed name becomes the file name: entering lotto gives the external storage
                // root plus /GaoLat/lotto.png. getDirPath creates the folder first if needed.
                String bdBmpPath = getDirPath() + bdBmpName + ".png";
                Bitmap bdBmp = null;
                try {
                    // Any exception while reloading leaves bdBmp null, which shows the load-failed
                    // warning instead of writing a file.
                    bdBmp = getShareBitmap();
                } catch (Exception e) {
                }
                if (bdBmp != null) {
                    BitMapUtils.saveToSdCard(bdBmpPath, bdBmp);
                    // Runs after the write so the media scanner sees the finished file.
                    sendUpdateBroadCast(bdBmpPath);
                } else {
                    OkDialog mWarnDialog = new OkDialog(getActivity(), new OnClickOkListener() {
                        @Override
                        public void onClickOk() {
                        }
                    });
                    mWarnDialog.show();
                    mWarnDialog.setMessage("图片加载失败，无法保存");
                }
            }
        }).show();
    }

    /**
     * 得到自定义的图片存储的目录。
     */
    private String getDirPath() {
        // 外存储存在，获得外存储路径
        String desDirPath = Environment.getExternalStorageDirectory().getPath() + "/GaoLat/";
        // 创建文件
        File desFileDir = new File(desDirPath);
        // 如果不存在目录，创建目录
        if (!desFileDir.exists() && !desFileDir.mkdirs()) {
            // A failed mkdirs only shows this warning. The path is still returned, so the caller
            // goes on to write into the folder anyway.
            OkDialog mWarnDialog = new OkDialog(getActivity(), new OnClickOkListener() {
                @Override
                public void onClickOk() {
                }
            });
            mWarnDialog.show();
            mWarnDialog.setMessage("无法在sd卡中创建目录/GaoLat, \n请检查SDCard");
        }
        return desDirPath;
    }

    /**
     * Called after the file was written; lets the media scanner pick up the new file.
     *
     * @param path String
     */
    private void sendUpdateBroadCast(String path) {
        try {
            // Scans the single path with no MIME type and no completion callback. Any exception is
            // swallowed, so a failed scan is silent.
            MediaScannerConnection.scanFile(getActivity(), new String[]{path}, null, null);
        } catch (Exception e) {
        }
    }
}
