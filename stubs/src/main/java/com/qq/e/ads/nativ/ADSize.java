/* Stand-in for the GDT ad SDK, which is not rebuilt: the asked ad size (unused). */
package com.qq.e.ads.nativ;

public class ADSize {
    public ADSize(int width, int height) {
    }
}
