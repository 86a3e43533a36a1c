/* Stand-in for the Umeng push SDK, which is not rebuilt: the result type of tag calls. */
package com.umeng.message.common.inter;

public interface ITagManager {
    class Result {
    }
}
