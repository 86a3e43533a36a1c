/* Stand-in for the GDT ad SDK, which is not rebuilt: loadAD answers onNoAD on the main thread. */
package com.qq.e.ads.nativ;

import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class NativeExpressAD {
    public interface NativeExpressADListener {
        void onNoAD(AdError adError);

        void onADLoaded(List<NativeExpressADView> adList);

        void onRenderFail(NativeExpressADView adView);

        void onRenderSuccess(NativeExpressADView adView);

        void onADExposure(NativeExpressADView adView);

        void onADClicked(NativeExpressADView adView);

        void onADClosed(NativeExpressADView adView);

        void onADLeftApplication(NativeExpressADView adView);

        void onADOpenOverlay(NativeExpressADView adView);

        void onADCloseOverlay(NativeExpressADView adView);
    }

    private final NativeExpressADListener mListener;

    /**
     * The context, size and ids are ignored here, while the GDT SDK uses them to request ads.
     */
    public NativeExpressAD(Context context, ADSize size, String appId, String placeId, NativeExpressADListener listener) {
        mListener = listener;
    }

    /**
     * The count is ignored here, while the GDT SDK asks for that many ads.
     */
    public void loadAD(int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                mListener.onNoAD(new AdError(5004, "no ad"));
            }
        });
    }
}
