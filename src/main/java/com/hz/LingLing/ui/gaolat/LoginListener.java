/*
 * Callbacks from LoginDialog: a platform authorization's result, or a validated ID and password to
 * log in with.
 */
package com.hz.LingLing.ui.gaolat;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface LoginListener {
	
	public void afterLogin(SHARE_MEDIA share_MEDIA,boolean status);
	public void selectLoginWithGaolatId(String gaolatId,String passWord);

}
