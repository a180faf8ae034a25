/*
 * Instrumentation that may replace the activity being created with AgreementSplashActivity, and
 * records the requested class name in the intent.
 */
package com.pridevio;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.fragment.AgreementSplashActivity;

public class SplashInstrumentation extends Instrumentation {
    // Instrumentation.newActivity()  创建Activity的时候会走这个方法
    // ClassLoader cl   classload
    // String className  类名
    // Intent intent   intent
    public   SplashInstrumentation(Instrumentation  mInstrumentation){

    }
    @Override
    public  Activity  newActivity(ClassLoader cl, String className, Intent intent) throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        try{
            intent.setExtrasClassLoader(cl);
            // Stored under mainActivityName before any swap, so the replacement activity can read
            // which activity was requested.
            intent.putExtra("mainActivityName", className);
            if(YLManager.getInstance().isSplash){
                // 目标Activity 变成 闪屏页
                return super.newActivity(cl, AgreementSplashActivity.class.getName(), intent);
            }

        }catch (Exception   e){
            e.printStackTrace();
        }
        // Reached when isSplash is false or an exception occurred, and creates the requested
        // class.
        return super.newActivity(cl, className, intent);
    }
}
