/*
 * OkHttp interceptor that retries a failed call, sending the first retry to a backup server and
 * recording in UtilTools whether that backup worked. intercept makes the first attempt and then
 * loops: it sleeps retryInterval, closes the failed response and retries. Retry 1 goes through
 * switchServer, and later retries resend the original request. The Type chosen by switchServer
 * decides, after the loop, which backup flag is set, or whether all four flags are cleared for a
 * request that was already on the backup base. Instances come from Builder, and concurrent calls
 * on one instance share the status field.
 */
package com.hz.lottery.util;

import com.hz.lottery.constant.LotteryConstant;
import com.umeng.comm.core.utils.Log;

import java.io.IOException;
import java.io.InterruptedIOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class GaolatOkHttpRetryInterceptor implements Interceptor {
    /**
     * Public and mutable. With executionCount n the loop makes up to n+1 retries, so up to n+2
     * attempts in all.
     */
    public int executionCount;
    private long retryInterval;
    private Type status = Type.NONE;
    public enum Type{
    	NONE,NORMAL,LOGIN,CACHE,CONFIG,BACK;
    }
    /**
     * Package-private, so instances are created through Builder.build.
     */
    GaolatOkHttpRetryInterceptor(Builder builder) {
        this.executionCount = builder.executionCount;
        this.retryInterval = builder.retryInterval;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = doRequest(chain, request);
        // status is set by switchServer during the first retry and copied to callStatus, which is read after the loop.
        Type callStatus = Type.NONE;
        int retryNum = 0;
        String url = request.url().toString();
        // Trace with the default executionCount of 1: the first attempt fails, retry 1 goes to the
        // backup, retry 2 resends the original request, and the loop then stops with retryNum 2
        // whatever the result.
        while ((response == null || !response.isSuccessful())&& retryNum <= executionCount ) {
            Log.d("intercept","intercept Request is not successful - {}"+ retryNum);
            final long nextInterval = getRetryInterval();
            try {
                Log.d("intercept","Wait for {}"+ nextInterval );
                Thread.sleep(nextInterval);
            } catch (final InterruptedException e) {
                // Restores the interrupt flag before turning the interruption into an IOException
                // that OkHttp callers can handle.
                Thread.currentThread().interrupt();
                throw new InterruptedIOException();
            }
            if (response != null) {
                // The failed response is closed before it is replaced, which releases its body and
                // connection.
                response.close();
            }
            retryNum++;
            if(retryNum == 1){
            	// 第一次重试切换到备份服务器
            	synchronized (this) {
            		status = Type.NONE;
            		url = switchServer(url);
            		callStatus = status;
            	}
            	 response = doRequest(chain, request.newBuilder().url(url).build());
            }else{
            	url = request.url().toString();
                response = doRequest(chain, request);
            }
        }
        switch (callStatus) {
		case LOGIN:
			// retryNum == 1 means the loop stopped right after the backup attempt, which happens
			// only if the backup answered successfully.
			if(response != null && response.isSuccessful() && retryNum == 1){
				//保存login服务备份可用状态为true
				UtilTools.resetUseLoginBackUrlStatus(true);
			}
			break;
		case CACHE:
			if(response != null && response.isSuccessful() && retryNum == 1){
				//保存cache服务备份可用状态为true
				UtilTools.resetUseCahceBackUrlStatus(true);
			}
			break;
		case CONFIG:
			if(response != null && response.isSuccessful() && retryNum == 1){
				//保存config服务备份可用状态为true
				UtilTools.resetUseConfigBackUrlStatus(true);
			}
			break;
		case NORMAL:
			if(response != null && response.isSuccessful() && retryNum == 1){
				//保存普通服务备份可用状态为true
				UtilTools.resetUseServerBackUrlStatus(true);
			}
			break;
		case BACK://调用主备服务线路
			// A request already aimed at the backup that still fails after every retry clears all
			// four backup flags.
			if(response == null || !response.isSuccessful()){
				//都重试失败，回归正常
				UtilTools.resetUseCahceBackUrlStatus(false);
				UtilTools.resetUseServerBackUrlStatus(false);
				UtilTools.resetUseConfigBackUrlStatus(false);
				UtilTools.resetUseLoginBackUrlStatus(false);
			}
			break;
		default:
			break;
		}
        // When every attempt threw, the request is sent once more outside doRequest, so this time
        // the exception reaches the caller.
        return response == null ? chain.proceed(request) : response;
    }

    /**
     * Order matters: the main, login, cache and config bases are checked in turn, and the first one the
     * URL contains is replaced. With no backup configured the URL is returned unchanged and status
     * stays NONE.
     */
    private String switchServer(String url){
    	String backServerBaseUrl = LotteryConstant.getGaolatBackUrl();
		if(UtilTools.isNullString(backServerBaseUrl)) return url;
    	String defaultServerBaseUrl = LotteryConstant.getUrlFor("");
    	if(url.contains(defaultServerBaseUrl)){
    		// String.replace substitutes every occurrence of the base, not only a leading one.
    		url = url.replace(defaultServerBaseUrl, backServerBaseUrl);
    		status = Type.NORMAL;
    		return url;
    	}
    	defaultServerBaseUrl = LotteryConstant.getUrlForLoginServer("");
    	if(url.contains(defaultServerBaseUrl)){
    		url = url.replace(defaultServerBaseUrl, backServerBaseUrl);
    		status = Type.LOGIN;
    		return url;
    	}
    	defaultServerBaseUrl = LotteryConstant.getUrlForCacheServer("");
    	if(url.contains(defaultServerBaseUrl)){
    		url = url.replace(defaultServerBaseUrl, backServerBaseUrl);
    		status = Type.CACHE;
    		return url;
    	}
    	defaultServerBaseUrl = LotteryConstant.getConfigUrlFor("");
    	if(url.contains(defaultServerBaseUrl)){
    		url = url.replace(defaultServerBaseUrl, backServerBaseUrl);
    		status = Type.CONFIG;
    		return url;
    	}
    	if(url.contains(backServerBaseUrl)){
    		status = Type.BACK;
    	}
		return url;
    }
    private Response doRequest(Chain chain, Request request) {
        Response response = null;
        try {
            // Any exception is swallowed and reported as null, which the retry loop treats the
            // same as an unsuccessful response.
            response = chain.proceed(request);
        } catch (Exception e) {
            //any error will be viewed as retryable
        	
        }
        return response;
    }

    public long getRetryInterval() {
        return retryInterval;
    }

    public static final class Builder {
        /**
         * Defaults: one extra round of retries (three attempts in all) with a one-second pause
         * before each retry.
         */
        private int executionCount = 1;
        private long retryInterval = 1000L;

        public Builder executionCount(int val) {
            executionCount = val;
            return this;
        }

        public Builder retryInterval(long val) {
            retryInterval = val;
            return this;
        }

        public GaolatOkHttpRetryInterceptor build() {
            return new GaolatOkHttpRetryInterceptor(this);
        }
    }

}
