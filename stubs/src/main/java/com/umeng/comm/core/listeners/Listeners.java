/*
 * Replacement for the community SDK core: the listener types the app's code implements.
 */
package com.umeng.comm.core.listeners;

import android.view.View;

import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.LoginResponse;
import com.umeng.comm.core.utils.CommonUtils;

public class Listeners {

    /** Gets a request's answer; both calls run on the main thread. */
    public interface FetchListener<T> {
        void onStart();

        void onComplete(T response);
    }

    public static abstract class SimpleFetchListener<T> implements FetchListener<T> {
        @Override
        public void onStart() {
        }
    }

    public interface CommListener extends FetchListener<Response> {
    }

    public interface OnResultListener {
        void onResult(int result);
    }

    public interface OnItemViewClickListener<T> {
        void onItemClick(int position, T item);
    }

    /** Runs doAfterLogin only once the community user is signed in. */
    public static abstract class LoginOnViewClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            CommonUtils.checkLoginAndFireCallback(v.getContext(), new SimpleFetchListener<LoginResponse>() {
                @Override
                public void onComplete(LoginResponse response) {
                    if (response != null && response.errCode == 0) {
                        doAfterLogin(v);
                    }
                }
            });
        }

        protected abstract void doAfterLogin(View v);
    }
}
