/*
 * Application base that keeps a static handle to itself, counts started activities to track
 * foreground and background, and lazily builds a shared video proxy cache server and private
 * preferences. onCreate registers the instance as its own activity lifecycle listener and sets the
 * static instance, so getInstance, getColor2 and getProxyCacheServer depend on onCreate having
 * run. Subclasses supply onForeground and onBackground, which fire when the started count goes
 * from 0 to 1 and from 1 to 0.
 */
package com.dormeria.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import com.danikula.videocache.HttpProxyCacheServer;

public abstract class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks{
    /**
     * Activities currently between onActivityStarted and onActivityStopped; 0 means the app is in
     * the background.
     */
    public static int activityCount=0;
    private static BaseApplication sInstance;
    private static boolean foreground;
    private HttpProxyCacheServer proxyCache;
    private SharedPreferences preferences;
    protected boolean initialized=false;

    public static BaseApplication getInstance() {
        return sInstance;
    }

    public static int getColor2(int color_id){
        // Context.getColor exists only from API 23 (M), so older versions fall back to the
        // Resources call.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M?
                getInstance().getColor(color_id)
                :
                getInstance().getResources().getColor(color_id);
    }
    public static Application getApplication(){
        return sInstance;
    }
    // Lazily creates the shared video proxy cache server
    public static HttpProxyCacheServer getProxyCacheServer(){
        BaseApplication app = BaseApplication.getInstance();
        HttpProxyCacheServer proxy = app.proxyCache;
        if (proxy == null) {
            proxy = app.createProxyCacheServer();
            app.proxyCache = proxy;
        }
        return proxy;
    }

    public static boolean isForeground(){
        return foreground;
    }

    private HttpProxyCacheServer createProxyCacheServer() {
        return new HttpProxyCacheServer(this);
    }

    public SharedPreferences getPreferences() {
        if(preferences==null){
            // Created on the first call and reused afterwards; the file name is fixed and private
            // to the app.
            preferences=getSharedPreferences("app.independent",Context.MODE_PRIVATE);
        }
        return preferences;
    }


    public boolean isInitialized() {
        return initialized;
    }

    public void onInit(){

    }


    @Override
    public void onActivityStarted(Activity activity) {
        // Only the 0 to 1 step fires onForeground; when switching activities the new one starts
        // (count 2) before the old one stops (back to 1), so nothing fires.
        if(activityCount==0){
            foreground=true;
            onForeground();
        }
        activityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Decrementing before the check lets the last stop, 1 to 0, report onBackground.
        activityCount--;
        if(activityCount==0){
            foreground=false;
            onBackground();
        }
    }
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        sInstance=this;
    }

    abstract public void onForeground();
    abstract public void onBackground();
    /**
     * Defaults to 0; subclasses that know the signed-in user report its uid.
     */
    public  long getCurrentUid(){
        return 0;
    }
}
