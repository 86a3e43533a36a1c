/*
 * Replacement for the community UI library: NullPresenter, the presenter type of fragments that
 * load nothing themselves.
 */
package com.umeng.common.ui.presenter.impl;

import com.umeng.common.ui.presenter.BaseFragmentPresenter;

public class NullPresenter extends BaseFragmentPresenter<Void> {
}
