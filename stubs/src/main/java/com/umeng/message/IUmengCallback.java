/* Stand-in for the Umeng push SDK, which is not rebuilt: answer of PushAgent.enable. */
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String code, String message);
}
