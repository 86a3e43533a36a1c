/*
 * Keeps string configuration values in SharedPreferences and refreshes them from a remote server.
 * initConfig must run first; until then writes do nothing and reads return the caller's default.
 * updateConfig sends the stored config version and saves each returned key/value pair. It then
 * saves the new version and tells an optional listener. Other code reads the entries through
 * getConfigparams, for example GaolatUtil's "sensitiveWords".
 */
package com.hz.lottery.common.util;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * OnlineConfig : 远程设置 动态更新 本地配置参数
 *
 */
public class OnlineConfig {
	
    /**
     * Default endpoint; the three-argument initConfig replaces it.
     */
    private String config_server_url = "http://config.example/Config/fetchConfig";
    
    private String appid;
    private SharedPreferences setting;
    /**
     * Preference key under which the last received config version is kept.
     */
    private final String version = "configVersion";

    private static OnlineConfig instance;

    /**
     * Created lazily on first call; every caller shares this one instance and its preferences.
     */
    public static OnlineConfig instance()
    {
        if(null == instance)
            instance = new OnlineConfig();
        return instance;
    }

    private OnlineConfig()
    {

    }

    public void initConfig(String appid, SharedPreferences sp){
        this.appid = appid;
        this.setting = sp;
    }
    
    public void initConfig(String appid, SharedPreferences sp, String url){
        this.appid = appid;
        this.setting = sp;
        config_server_url = url;
    }

    public void setConfigparams(String key, String value){
        if(setting != null)
        {
            // commit writes synchronously before returning.
            SharedPreferences.Editor Editor = setting.edit();
            Editor.putString(key, value);
            Editor.commit();
        }
    }

    /**
     * getString is tried first. If the entry was stored as an int, getString throws and the int is
     * read instead, with the default parsed as the int default; a stored 5 comes back as "5". If
     * that also fails, the passed default is returned.
     */
    public String getConfigparams(String key, String defValue){
        if(setting != null) {
            try {
            		defValue = setting.getString(key, defValue);
            } catch (Exception e){
                try {
                    defValue = "" + setting.getInt(key, Integer.parseInt(defValue));
                } catch (Exception e2){
                    e2.printStackTrace();
                }
            }
        }
        return defValue;
    }
    
    public void test() {
    	// The response is cached for up to 1200 seconds. The GET sends only serial "0", ignores
    	// the body and prints errors.
    	CacheControl cache = new CacheControl.Builder()
    	 		.maxAge(1200, TimeUnit.SECONDS)
    			.build();
    	OkHttpUtils.get().url(config_server_url)
		 		.addParams("serial", "0")
		 		.cacheControl(cache)
		 		.build()
		 		.execute(new StringCallback(){
		 			@Override
		 			public void onError(Call call, Exception e, int id) {
		 				System.out.println(e.getMessage());
		 			}
		 			@Override
		 			public void onResponse(String response, int id) {
		 			}
		 		});
    }

    public void updateConfig(final UpdateConfigListner listner)
    {
        try{

            // Before any successful update no version is stored, so "0" is sent.
            String ver = getConfigparams(version, "0");
            
            OkHttpUtils.get().url(config_server_url)
             		.addParams("appid", appid)
             		.addParams("version", ver)
             		.build()
             		.execute(new StringCallback(){
             			@Override
             			public void onError(Call call, Exception e, int id) {
             				e.printStackTrace();
             				if(listner!=null){
             					listner.onError(e);
             				}
             			}
             			@Override
             			public void onResponse(String response, int id) {
             				try {
             					JSONObject json = new JSONObject(response);
             					// getString throws when configItems is absent. The catch below
             					// prints the error and the listener is not called.
             					String items = json.getString("configItems");
             
             					// An empty, "null" or "[]" item list returns early, so the stored
             					// version stays the same and the listener is not notified.
             					if(TextUtils.isEmpty(items) || "null".equals(items) || "[]".equals(items)) return;
             
             					JSONArray array = json.getJSONArray("configItems");
             					for (int i = 0; i < array.length(); i++)
             					{
             						JSONObject itemObj = array.getJSONObject(i);
             						String key = itemObj.getString("key");
             						String value = itemObj.getString("value");
     								Log.d("updateConfig", key+"----------->"+value);
             						// Entries are stored in array order, so a key that appears
             						// twice keeps its last value.
             						setConfigparams(key, value);
             					}
             					// The version is saved only after every item is stored. If an item
             					// lacks key or value, the loop aborts with earlier items kept and
             					// the version not advanced, so the next request sends the old
             					// version again.
             					if(array.length() > 0) {
             						String v = json.getString("version");
             						if(!TextUtils.isEmpty(v)) {
             							setConfigparams(version, v);
             						}
             						if(listner != null){
             							listner.onResponse(response);
             						}
             					}
             				} catch (Exception e) {
             					e.printStackTrace();
             				}
             			}
             		});
        } catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * onResponse receives the raw response text and is called only when at least one item was
     * applied. onError is called only for request failures.
     */
    public interface UpdateConfigListner{
        public void onResponse(String response);
        public void onError(Exception e);
    }
}
