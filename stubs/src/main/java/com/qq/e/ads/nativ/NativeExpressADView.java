/* Stand-in for the GDT ad SDK, which is not rebuilt: the view of a loaded native ad; none is ever
   loaded, so none is made. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    private NativeExpressADView(Context context) {
        super(context);
    }

    public void render() {
    }
}
